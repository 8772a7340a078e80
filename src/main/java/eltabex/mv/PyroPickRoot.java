package eltabex.mv;

import eltabex.PyroMod;

/**
 * The root from which the view's picker picks: the model, and the view whose displays show it.
 * Picking with the mouse is the renderer's; this root only holds what it picks from.
 */
class PyroPickRoot {
	private final PyroMod d_model;
	private final ModelView d_view;

	/**
	 * Both arguments are held as given.
	 */
	PyroPickRoot(PyroMod model, ModelView view) {
		d_model = model;
		d_view = view;
	}
}
