/*
 * A draw tool of Box geometry, so LOCATION and HEIGHT are its lengths.
 */
package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws a mesh box. */
public class DrawGridGeomTool extends ADrawTool {
	public DrawGridGeomTool(ModelView view, DrawProps props) {
		super(view, props, DrawProps.Box.class);
	}
}
