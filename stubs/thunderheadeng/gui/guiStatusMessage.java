// Stands in for the outside library class thunderheadeng.gui.guiStatusMessage.
package thunderheadeng.gui;

import javax.swing.JLabel;

/** The message label of a status bar; its text is the message shown. */
public class guiStatusMessage extends JLabel {
	public guiStatusMessage() {
		super(" "); // keeps the bar one line high while there's no message
	}
}
