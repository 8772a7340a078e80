/*
 * A draw tool of Point geometry, with LOCATION as its one length.
 */
package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws points. */
public class DrawPointTool extends ADrawTool {
	public DrawPointTool(ModelView view, DrawProps props) {
		super(view, props, DrawProps.Point.class);
	}
}
