package eltabex.mv.manip;

import eltabex.PyroMod;
import eltabex.mv.ModelView;
import eltabex.mv.displays.DisplayFilter;

import thunderheadeng.scene3d.manip.ManipMgr;
import thunderheadeng.scene3d.nativebuffered.ModelScene;

/**
 * Joins the view's manipulators to the model: the manipulators shown in the tool scene act on
 * the model's objects whose displays the filter shows. Manipulating with the mouse is the
 * renderer's; this hook holds what it joins.
 */
public class ManipHook {
	private final PyroMod d_model;
	private final ModelView d_view;
	private final ManipMgr d_manips;
	private final ModelScene d_toolScene;
	private final DisplayFilter d_filter;

	/**
	 * Only keeps the parts; it adds nothing to the scenes and registers no listener.
	 */
	public ManipHook(PyroMod model, ModelView view, ManipMgr manips, ModelScene toolScene, DisplayFilter filter) {
		d_model = model;
		d_view = view;
		d_manips = manips;
		d_toolScene = toolScene;
		d_filter = filter;
	}
}
