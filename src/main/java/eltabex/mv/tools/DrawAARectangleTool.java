/*
 * A draw tool of Rect geometry; getPropTypes gives it LOCATION as its only length.
 */
package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws axis-aligned rectangles. */
public class DrawAARectangleTool extends ADrawTool {
	public DrawAARectangleTool(ModelView view, DrawProps props) {
		super(view, props, DrawProps.Rect.class);
	}
}
