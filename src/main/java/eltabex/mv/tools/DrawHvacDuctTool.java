package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws HVAC ducts between points. */
public class DrawHvacDuctTool extends ADrawTool {
	public DrawHvacDuctTool(ModelView view, DrawProps props) {
		// Line geometry, so only LOCATION is offered as a length.
		super(view, props, DrawProps.Line.class);
	}
}
