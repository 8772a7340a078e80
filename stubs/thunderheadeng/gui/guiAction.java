// Stands in for the outside library class thunderheadeng.gui.guiAction.
package thunderheadeng.gui;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** An action with a name and an optional icon; subclasses say what it does. */
public abstract class guiAction extends AbstractAction {
	public guiAction(String name) {
		super(name);
	}

	public guiAction(String name, Icon icon) {
		super(name, icon);
	}
}
