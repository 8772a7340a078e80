/*
 * A transform tool for mirroring; its constructor passes view, transform manager, scene and props
 * straight to AXformTool.
 */
package eltabex.mv.tools;

import eltabex.mv.ModelView;
import eltabex.mv.manip.TransformMgr;

import thunderheadeng.scene3d.nativebuffered.ModelScene;

/** Mirrors the selected objects. */
public class MirrorTool extends AXformTool {
	public MirrorTool(ModelView view, TransformMgr xformMgr, ModelScene scene, DrawProps props) {
		super(view, xformMgr, scene, props);
	}
}
