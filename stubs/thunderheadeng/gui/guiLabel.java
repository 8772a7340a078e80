// Stands in for the outside library class thunderheadeng.gui.guiLabel.
package thunderheadeng.gui;

import javax.swing.Icon;
import javax.swing.JLabel;

public class guiLabel extends JLabel {
	public guiLabel(Icon icon) {
		super(icon);
	}

	public guiLabel(String text) {
		super(text);
	}
}
