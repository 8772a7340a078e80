/*
 * Holds the model view, manipulator manager, geometry picker and scene that a cursor tool's
 * function works with. The constructor only stores them, and the class overrides none of
 * IToolFunction's methods.
 */
package eltabex.mv.tools;

import eltabex.mv.ModelView;

import thunderheadeng.scene3d.manip.ManipMgr;
import thunderheadeng.scene3d.nativebuffered.ModelScene;
import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.IToolFunction;
import thunderheadeng.scene3d.picking.GeomPicker;

/** Drags the manipulators of the selected objects, shown in the manipulator scene. */
public class ManipFunc implements IToolFunction<CursorTool> {
	private final ModelView d_view;
	private final ManipMgr d_manipMgr;
	private final GeomPicker d_picker;
	private final ModelScene d_scene;

	public ManipFunc(ModelView view, ManipMgr manipMgr, GeomPicker picker, ModelScene scene) {
		d_view = view;
		d_manipMgr = manipMgr;
		d_picker = picker;
		d_scene = scene;
	}
}
