package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws blocks on the grid cells. */
public class DrawGridCellTool extends ADrawTool {
	public DrawGridCellTool(ModelView view, DrawProps props) {
		// Box geometry, so the same lengths as the box tool.
		super(view, props, DrawProps.Box.class);
	}
}
