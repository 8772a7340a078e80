// Stands in for the outside library class thunderheadeng.gui.MutuallyExclusiveAction.
package thunderheadeng.gui;

/**
 * A BooleanAction that belongs to an {@link ActionGroup}: selecting it deselects the others of
 * the group, and the selected one can't be deselected (another one has to be selected instead).
 */
public abstract class MutuallyExclusiveAction extends BooleanAction {
	private ActionGroup d_group;

	protected MutuallyExclusiveAction(String name, boolean selected) {
		super(name, selected);
	}

	void setGroup(ActionGroup group) {
		d_group = group;
	}

	@Override
	public void putValue(String key, Object value) {
		if (d_group == null || !SELECTED_KEY.equals(key)) {
			super.putValue(key, value);
		} else if (Boolean.TRUE.equals(value)) {
			d_group.select(this);
			super.putValue(key, value);
		} else if (d_group.getSelected() == this) {
			// Refused: tell the items made from this action, which may have deselected themselves.
			firePropertyChange(SELECTED_KEY, Boolean.FALSE, Boolean.TRUE);
		} else {
			super.putValue(key, value);
		}
	}
}
