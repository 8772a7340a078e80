// Stands in for the outside library class thunderheadeng.gui.table.guiTable.
package thunderheadeng.gui.table;

import java.awt.Color;
import java.awt.Component;
import java.text.ParseException;
import java.util.Collections;

import javax.measure.unit.Unit;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.Global;

/**
 * A table whose edits end when it loses the focus. UnitDouble cells show in the unit of the
 * UnitDouble editor set for them, or else in their own unit.
 */
public class guiTable extends JTable {
	public guiTable(TableModel model) {
		super(model);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		setRowHeight(getFontMetrics(getFont()).getHeight() + 8);
		setDefaultRenderer(UnitDouble.class, new DefaultTableCellRenderer() {
			@Override
			protected void setValue(Object value) {
				TableCellEditor ed = getDefaultEditor(UnitDouble.class);
				UnitDouble v = (UnitDouble) value;
				if (v != null && ed instanceof UnitDoubleEditor)
					v = v.convert(((UnitDoubleEditor) ed).d_unit);
				setText(v == null ? "" : Global.format(v));
			}
		});
	}

	/** Sorts the rows ascending by the model column, also after edits. */
	public void setSortOrder(int modelColumn) {
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(getModel());
		sorter.setSortsOnUpdates(true);
		sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(modelColumn, SortOrder.ASCENDING)));
		setRowSorter(sorter);
	}

	/** Widens each column to fit its header and cells, up to maxWidth pixels. */
	public void autoSizeColumns(int maxWidth) {
		for (int col = 0; col < getColumnCount(); col++) {
			TableColumn tc = getColumnModel().getColumn(col);
			int w = getTableHeader().getDefaultRenderer()
				.getTableCellRendererComponent(this, tc.getHeaderValue(), false, false, -1, col).getPreferredSize().width;
			for (int row = 0; row < getRowCount(); row++)
				w = Math.max(w, prepareRenderer(getCellRenderer(row, col), row, col).getPreferredSize().width);
			tc.setPreferredWidth(Math.min(w + 2 * getIntercellSpacing().width + 8, maxWidth));
		}
	}

	/** Edits UnitDouble cells as numbers in one unit; an empty cell edits to null. */
	@SuppressWarnings("rawtypes")
	public static class UnitDoubleEditor extends DefaultCellEditor {
		private final Unit d_unit;
		private final JTextField d_field;

		public UnitDoubleEditor(Unit unit) {
			super(new JTextField());
			d_unit = unit;
			d_field = (JTextField) getComponent();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
			d_field.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			d_field.setText(value == null ? "" : Global.format(((UnitDouble) value).convert(d_unit)));
			return d_field;
		}

		@Override
		public Object getCellEditorValue() {
			try {
				return d_field.getText().trim().isEmpty() ? null : Global.parse(d_field.getText(), d_unit);
			} catch (ParseException e) {
				return null;
			}
		}

		/** Keeps editing, with a red border, while the text is not a number. */
		@Override
		public boolean stopCellEditing() {
			String text = d_field.getText().trim();
			if (!text.isEmpty()) {
				try {
					Global.parse(text, d_unit);
				} catch (ParseException e) {
					d_field.setBorder(BorderFactory.createLineBorder(Color.RED));
					return false;
				}
			}
			return super.stopCellEditing();
		}
	}
}
