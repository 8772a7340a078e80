package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws a line, and measures its length. */
public class MeasureTool extends ADrawTool {
	public MeasureTool(ModelView view, DrawProps props) {
		// Passes the Line props class, since the measured object is a line.
		super(view, props, DrawProps.Line.class);
	}
}
