// Stands in for the outside library class thunderheadeng.gui.DecoratedIcon.
package thunderheadeng.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** An icon with a badge painted over one of its corners. */
public class DecoratedIcon implements Icon {
	private final Icon d_base;
	private final Icon d_badge;
	private final int d_position;

	/**
	 * @param badge the icon painted over the base; null paints the base alone
	 * @param position the corner of the badge: 0 top left, 1 top right, 2 bottom left, 3 bottom right
	 */
	public DecoratedIcon(Icon base, Icon badge, int position) {
		d_base = base;
		d_badge = badge;
		d_position = position;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		d_base.paintIcon(c, g, x, y);
		if (d_badge != null) {
			int bx = (d_position & 1) != 0 ? x + getIconWidth() - d_badge.getIconWidth() : x;
			int by = (d_position & 2) != 0 ? y + getIconHeight() - d_badge.getIconHeight() : y;
			d_badge.paintIcon(c, g, bx, by);
		}
	}

	public int getIconWidth() {
		return d_base.getIconWidth();
	}

	public int getIconHeight() {
		return d_base.getIconHeight();
	}
}
