/*
 * A transform tool for moving; its constructor passes view, transform manager, scene and props
 * straight to AXformTool.
 */
package eltabex.mv.tools;

import eltabex.mv.ModelView;
import eltabex.mv.manip.TransformMgr;

import thunderheadeng.scene3d.nativebuffered.ModelScene;

/** Moves the selected objects. */
public class TranslateTool extends AXformTool {
	public TranslateTool(ModelView view, TransformMgr xformMgr, ModelScene scene, DrawProps props) {
		super(view, xformMgr, scene, props);
	}
}
