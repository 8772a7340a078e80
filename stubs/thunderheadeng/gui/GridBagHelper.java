// Stands in for the outside library class thunderheadeng.gui.GridBagHelper.
package thunderheadeng.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Lays out a container in rows on a GridBagLayout. A row lists its cells: a String becomes a
 * label and a Component is itself a cell; the values after a cell modify it: an Integer is its
 * fill (a GridBagConstraints fill constant), a Double its x weight, a double[] its x and y
 * weights, and an int[] its width and height in cells (0 = the rest of the row or column).
 */
public class GridBagHelper {
	/** Horizontal gap between the columns, in pixels. */
	public int d_colSpace;
	private final int d_rowSpace;
	private final boolean d_fill;
	private final Container d_pane;
	private int d_row = 0;
	private double d_weightY = 0;

	/** Rows of cells that fill their grid cells, 6 pixels apart. */
	public GridBagHelper(Container pane) {
		this(pane, true, 6, 6);
	}

	/**
	 * @param fill whether cells fill their grid cells unless a row says otherwise
	 * @param colSpace the gap between the columns
	 * @param rowSpace the gap between the rows
	 */
	public GridBagHelper(Container pane, boolean fill, int colSpace, int rowSpace) {
		d_pane = pane;
		d_fill = fill;
		d_colSpace = colSpace;
		d_rowSpace = rowSpace;
		pane.setLayout(new GridBagLayout());
	}

	public void addRow(Object... items) {
		Component comp = null;
		GridBagConstraints gbc = null;
		int col = 0;
		for (Object item : items) {
			if (item instanceof String || item instanceof Component) {
				if (comp != null)
					col += add(comp, gbc);
				comp = item instanceof String ? new JLabel((String) item) : (Component) item;
				gbc = cell(col);
				if (item instanceof String)
					gbc.fill = GridBagConstraints.NONE;
			} else if (item instanceof Integer) {
				gbc.fill = (Integer) item;
			} else if (item instanceof Double) {
				gbc.weightx = (Double) item;
			} else if (item instanceof double[]) {
				gbc.weightx = ((double[]) item)[0];
				gbc.weighty = ((double[]) item)[1];
			} else if (item instanceof int[]) {
				gbc.gridwidth = span(((int[]) item)[0]);
				gbc.gridheight = span(((int[]) item)[1]);
			}
		}
		if (comp != null)
			add(comp, gbc);
		d_row++;
	}

	/** A row of one component that spans the row and fills it horizontally. */
	public void addFilledRow(Component c) {
		GridBagConstraints gbc = cell(0);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(c, gbc);
		d_row++;
	}

	/** Ends the layout: when no row takes extra height, a filler below the rows keeps them at the top. */
	public void finalizeRows() {
		if (d_weightY > 0)
			return;
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = d_row;
		gbc.weighty = 1;
		d_pane.add(new JLabel(), gbc);
	}

	private GridBagConstraints cell(int col) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = col;
		gbc.gridy = d_row;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = d_fill ? GridBagConstraints.BOTH : GridBagConstraints.NONE;
		gbc.insets = new Insets(d_row > 0 ? d_rowSpace : 0, col > 0 ? d_colSpace : 0, 0, 0);
		return gbc;
	}

	/** Adds a cell; returns the number of columns it takes. */
	private int add(Component comp, GridBagConstraints gbc) {
		d_pane.add(comp, gbc);
		d_weightY += gbc.weighty;
		return Math.max(gbc.gridwidth, 1);
	}

	private static int span(int n) {
		return n == 0 ? GridBagConstraints.REMAINDER : n;
	}
}
