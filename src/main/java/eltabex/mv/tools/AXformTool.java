package eltabex.mv.tools;

import eltabex.mv.ModelView;
import eltabex.mv.manip.TransformMgr;

import thunderheadeng.scene3d.nativebuffered.ModelScene;
import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.IToolFunction;

/**
 * A tool that transforms the selected objects through the transform manager, showing its
 * handles in its scene; the mouse handling is the renderer's.
 */
public abstract class AXformTool extends CursorTool {
	protected AXformTool(ModelView view, TransformMgr xformMgr, ModelScene scene, DrawProps props) {
		// The tool function overrides nothing, and the view's manager, scene and props are not
		// kept.
		super(view, new IToolFunction<CursorTool>() {});
	}
}
