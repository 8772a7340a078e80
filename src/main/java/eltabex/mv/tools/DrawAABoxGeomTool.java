/*
 * A draw tool of Box geometry, so LOCATION and HEIGHT are its lengths.
 */
package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws axis-aligned boxes. */
public class DrawAABoxGeomTool extends ADrawTool {
	public DrawAABoxGeomTool(ModelView view, DrawProps props) {
		super(view, props, DrawProps.Box.class);
	}
}
