/*
 * A transform tool for rotating; its constructor passes view, transform manager, scene and props
 * straight to AXformTool.
 */
package eltabex.mv.tools;

import eltabex.mv.ModelView;
import eltabex.mv.manip.TransformMgr;

import thunderheadeng.scene3d.nativebuffered.ModelScene;

/** Rotates the selected objects. */
public class RotateTool extends AXformTool {
	public RotateTool(ModelView view, TransformMgr xformMgr, ModelScene scene, DrawProps props) {
		super(view, xformMgr, scene, props);
	}
}
