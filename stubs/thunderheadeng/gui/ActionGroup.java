// Stands in for the outside library class thunderheadeng.gui.ActionGroup.
package thunderheadeng.gui;

import java.util.ArrayList;
import java.util.List;

/** A group of MutuallyExclusiveActions of which one at a time is selected. */
public class ActionGroup {
	private final List<MutuallyExclusiveAction> d_actions = new ArrayList<MutuallyExclusiveAction>();
	private MutuallyExclusiveAction d_selected;

	/** Adds the action; if it is selected, it becomes the group's selected action. */
	public void add(MutuallyExclusiveAction action) {
		d_actions.add(action);
		action.setGroup(this);
		if (action.isSelected())
			select(action);
	}

	MutuallyExclusiveAction getSelected() {
		return d_selected;
	}

	/** Makes the action the selected one and deselects the others. */
	void select(MutuallyExclusiveAction action) {
		d_selected = action;
		for (MutuallyExclusiveAction a : d_actions) {
			if (a != action)
				a.setSelected(false);
		}
	}
}
