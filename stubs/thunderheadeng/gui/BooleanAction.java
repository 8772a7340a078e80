// Stands in for the outside library class thunderheadeng.gui.BooleanAction.
package thunderheadeng.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * An action with a selected state, kept in Action.SELECTED_KEY: the toggle buttons and
 * check/radio menu items made from it follow that state and set it when they are clicked.
 * {@link #stateChanged()} runs on each change.
 */
public abstract class BooleanAction extends AbstractAction implements SelectableAction {
	/** The state that stateChanged() last ran for. */
	private boolean d_state;

	protected BooleanAction(String name, boolean selected) {
		this(name, selected, null);
	}

	protected BooleanAction(String name, boolean selected, Icon icon) {
		super(name, icon);
		putValue(SELECTED_KEY, Boolean.valueOf(selected));
		d_state = selected;
		addPropertyChangeListener(e -> {
			if (SELECTED_KEY.equals(e.getPropertyName()) && isSelected() != d_state) {
				d_state = isSelected();
				stateChanged();
			}
		});
	}

	public boolean isSelected() {
		return Boolean.TRUE.equals(getValue(SELECTED_KEY));
	}

	public void setSelected(boolean selected) {
		putValue(SELECTED_KEY, Boolean.valueOf(selected));
	}

	/** Runs after each change of the selected state. */
	protected abstract void stateChanged();

	/** A toggling item passes on its own state; a plain button or menu item flips the state. */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src instanceof AbstractButton && ((AbstractButton)src).getModel() instanceof JToggleButton.ToggleButtonModel)
			setSelected(((AbstractButton)src).isSelected());
		else
			setSelected(!isSelected());
	}

	public void itemStateChanged(ItemEvent e) {
		setSelected(e.getStateChange() == ItemEvent.SELECTED);
	}
}
