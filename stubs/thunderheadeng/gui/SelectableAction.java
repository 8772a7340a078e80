// Stands in for the outside library class thunderheadeng.gui.SelectableAction.
package thunderheadeng.gui;

import java.awt.event.ItemListener;

import javax.swing.Action;

/** An action with a selected state, which listens to the items (toggle buttons, menu items) made from it. */
public interface SelectableAction extends Action, ItemListener {
}
