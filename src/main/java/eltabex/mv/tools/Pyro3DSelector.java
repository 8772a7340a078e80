package eltabex.mv.tools;

import eltabex.gui.MouseSelectionLogic;

/** Hands what the selection function picks to the model's selection rules. */
public class Pyro3DSelector {
	private final MouseSelectionLogic d_logic;

	/**
	 * The selection rules stay in the given logic; this class only hands on the picks.
	 */
	public Pyro3DSelector(MouseSelectionLogic logic) {
		d_logic = logic;
	}
}
