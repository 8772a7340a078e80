package eltabex.mv.displays;

/** What the view must refresh after a batch of model events; its parts fill it in. */
public class EventResult {
	/**
	 * All three start false, so a batch that touches nothing asks the view to refresh nothing.
	 */
	public boolean d_groupBoxUpdateNeeded;
	public boolean d_selectionChanged;
	public boolean d_floorBoxResetNeeded;
}
