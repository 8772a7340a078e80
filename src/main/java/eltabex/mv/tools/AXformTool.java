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
	private final TransformMgr d_xformMgr;
	private final ModelScene d_scene;
	private final DrawProps d_props;

	protected AXformTool(ModelView view, TransformMgr xformMgr, ModelScene scene, DrawProps props) {
		super(view, new IToolFunction<CursorTool>() {});
		d_xformMgr = xformMgr;
		d_scene = scene;
		d_props = props;
	}

	public TransformMgr getTransformMgr() {
		return d_xformMgr;
	}

	/** The props whose drawing location the transformed points snap to. */
	public DrawProps getProps() {
		return d_props;
	}
}
