package eltabex.mv.manip;

import eltabex.PyroMod;
import eltabex.mv.displays.DisplayManager;

/**
 * Moves, rotates and mirrors the model's objects for the transform tools. While objects are
 * being transformed, the transform displays show them where they were; until then they show
 * nothing. Transforming with the mouse is the renderer's; this manager holds what it uses.
 */
public class TransformMgr {
	private final PyroMod d_model;
	private final DisplayManager d_displays;
	private final DisplayManager d_xformDisplays;

	public TransformMgr(PyroMod model, DisplayManager displays, DisplayManager xformDisplays) {
		d_model = model;
		d_displays = displays;
		d_xformDisplays = xformDisplays;
		// Cleared here, so whatever the transform displays held before this manager is dropped.
		xformDisplays.removeAll();
	}
}
