// Stands in for the outside library class thunderheadeng.gui.table.guiDefaultTableModel.
package thunderheadeng.gui.table;

import javax.swing.table.DefaultTableModel;

/**
 * A table model with typed columns and a row count kept between a minimum and a maximum.
 * Setting a cell one row past the end appends a row of empty (null) cells.
 */
public class guiDefaultTableModel extends DefaultTableModel {
	private final Class<?>[] d_columnTypes;
	private final int d_minRows;
	private final int d_maxRows;
	private final int d_editableColumns;

	/** @param editableColumns a bit mask: bit i set makes column i editable */
	public guiDefaultTableModel(String[] columnNames, Class<?>[] columnTypes, int minRows, int maxRows, int editableColumns) {
		super(columnNames, 0);
		d_columnTypes = columnTypes;
		d_minRows = minRows;
		d_maxRows = maxRows;
		d_editableColumns = editableColumns;
	}

	public int getMinRows() {
		return d_minRows;
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return d_columnTypes[col];
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return (d_editableColumns & (1 << col)) != 0;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		if (row == getRowCount() && row < d_maxRows)
			addRow(new Object[getColumnCount()]);
		super.setValueAt(value, row, col);
	}
}
