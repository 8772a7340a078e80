package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws slabs: polygons extruded by the thickness. */
public class DrawExtrudedPolyTool extends ADrawTool {
	public DrawExtrudedPolyTool(ModelView view, DrawProps props) {
		// Slab geometry: LOCATION, and THICKNESS labelled "Slab Thickness".
		super(view, props, DrawProps.Slab.class);
	}
}
