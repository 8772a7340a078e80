// Stands in for the outside library class thunderheadeng.gui.Utils.
package thunderheadeng.gui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

public class Utils {
	/** Keeps the tool bar's buttons from taking the keyboard focus when they are clicked. */
	public static void noToolBarFocus(JToolBar tb) {
		for (Component c : tb.getComponents()) {
			if (c instanceof AbstractButton)
				c.setFocusable(false);
		}
	}
}
