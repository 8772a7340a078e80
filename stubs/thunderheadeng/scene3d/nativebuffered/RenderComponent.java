// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.RenderComponent (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The Swing panel that shows the layers of its root panel. This stand-in paints only the
 * background colour of the colour layer; it draws no 3D.
 */
public class RenderComponent extends JPanel {
	private final RootPanel d_rootPanel = new RootPanel();
	private int d_pauseCount;
	private boolean d_repaintHeld;

	public RootPanel getRootPanel() {
		return d_rootPanel;
	}

	/** Holds repaints until the matching {@link #resumeRender()}. */
	public void pauseRender() {
		d_pauseCount++;
	}

	public void resumeRender() {
		if (d_pauseCount > 0 && --d_pauseCount == 0 && d_repaintHeld) {
			d_repaintHeld = false;
			repaint();
		}
	}

	@Override
	public void repaint(long tm, int x, int y, int width, int height) {
		if (d_pauseCount > 0)
			d_repaintHeld = true;
		else
			super.repaint(tm, x, y, width, height);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Color c = d_rootPanel.getClearColor();
		if (c == null) {
			super.paintComponent(g);
			return;
		}
		g.setColor(c);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
