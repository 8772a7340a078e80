// Stands in for the outside library class thunderheadeng.gui.guiButtonGroup.
package thunderheadeng.gui;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/** A ButtonGroup made from its buttons. */
public class guiButtonGroup extends ButtonGroup {
	public guiButtonGroup(AbstractButton... buttons) {
		for (AbstractButton b : buttons)
			add(b);
	}
}
