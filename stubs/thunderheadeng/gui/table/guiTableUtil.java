// Stands in for the outside library class thunderheadeng.gui.table.guiTableUtil.
package thunderheadeng.gui.table;

/** Makes the library's tables. */
public class guiTableUtil {
	/**
	 * A table of fixed columns over an empty {@link guiDefaultTableModel}.
	 * @param editableColumns a bit mask: bit i set makes column i editable
	 */
	public static guiTable fixedColumnTable(String[] columnNames, Class<?>[] columnTypes, int minRows, int maxRows, int editableColumns) {
		guiTable table = new guiTable(new guiDefaultTableModel(columnNames, columnTypes, minRows, maxRows, editableColumns));
		table.getTableHeader().setReorderingAllowed(false);
		return table;
	}
}
