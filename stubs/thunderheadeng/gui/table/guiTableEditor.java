// Stands in for the outside library class thunderheadeng.gui.table.guiTableEditor.
package thunderheadeng.gui.table;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A table in a scroll pane, with the row-editing buttons that the flags choose (2 = Delete Row). */
public class guiTableEditor extends JPanel {
	private static final int DELETE_ROWS = 2;

	public guiTableEditor(guiTable table, int flags) {
		super(new BorderLayout(0, 6));
		add(new JScrollPane(table), BorderLayout.CENTER);
		if ((flags & DELETE_ROWS) == 0)
			return;
		guiDefaultTableModel model = (guiDefaultTableModel) table.getModel();
		JButton delete = new JButton("Delete Row");
		delete.addActionListener(e -> {
			if (table.isEditing())
				table.getCellEditor().cancelCellEditing();
			int[] rows = table.getSelectedRows();
			for (int i = 0; i < rows.length; i++)
				rows[i] = table.convertRowIndexToModel(rows[i]);
			Arrays.sort(rows);
			for (int i = rows.length - 1; i >= 0 && model.getRowCount() > model.getMinRows(); i--)
				model.removeRow(rows[i]);
		});
		Runnable update = () -> delete.setEnabled(table.getSelectedRowCount() > 0 && model.getRowCount() > model.getMinRows());
		table.getSelectionModel().addListSelectionListener(e -> update.run());
		model.addTableModelListener(e -> update.run());
		update.run();
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		buttons.add(delete);
		add(buttons, BorderLayout.SOUTH);
	}
}
