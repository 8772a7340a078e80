package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws the walls around a room. */
public class DrawRoomTool extends ADrawTool {
	/**
	 * Draws with Wall props, the same props class as DrawWallGeomTool.
	 */
	public DrawRoomTool(ModelView view, DrawProps props) {
		super(view, props, DrawProps.Wall.class);
	}
}
