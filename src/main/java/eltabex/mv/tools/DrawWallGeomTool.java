/*
 * A draw tool of Wall geometry: LOCATION, HEIGHT and THICKNESS are its lengths.
 */
package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws walls. */
public class DrawWallGeomTool extends ADrawTool {
	public DrawWallGeomTool(ModelView view, DrawProps props) {
		super(view, props, DrawProps.Wall.class);
	}
}
