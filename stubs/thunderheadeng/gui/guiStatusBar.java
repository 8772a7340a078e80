// Stands in for the outside library class thunderheadeng.gui.guiStatusBar.
package thunderheadeng.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** A status bar along the bottom of a window that shows a status message. */
public class guiStatusBar extends JPanel {
	/** Label border kind: a lowered bevel. */
	public static final int BEVEL_BORDER = 1;

	private Border d_labelBorder;
	private guiStatusMessage d_message;

	public guiStatusBar() {
		super(new BorderLayout());
	}

	/** Sets the border of the bar's labels: {@link #BEVEL_BORDER}, or none for any other kind. */
	public void setLabelBorder(int kind) {
		d_labelBorder = kind == BEVEL_BORDER ? BorderFactory.createLoweredBevelBorder() : null;
		if (d_message != null)
			d_message.setBorder(d_labelBorder);
	}

	public void setStatusMessage(guiStatusMessage message) {
		if (d_message != null)
			remove(d_message);
		d_message = message;
		message.setBorder(d_labelBorder);
		add(message, BorderLayout.CENTER);
		revalidate();
	}
}
