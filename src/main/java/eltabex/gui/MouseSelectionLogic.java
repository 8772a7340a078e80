package eltabex.gui;

import eltabex.PyroMod;

import thunderheadeng.scene3d.nativebuffered.RenderComponent;

/**
 * The rules by which mouse clicks in the render component select model objects. The clicks
 * themselves come from the renderer's mouse handling.
 */
public class MouseSelectionLogic {
	private final PyroMod d_model;
	private final RenderComponent d_renderComp;

	/**
	 * Both are kept for the selection rules; nothing here changes either of them.
	 */
	public MouseSelectionLogic(PyroMod model, RenderComponent renderComp) {
		d_model = model;
		d_renderComp = renderComp;
	}
}
