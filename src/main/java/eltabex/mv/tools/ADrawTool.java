package eltabex.mv.tools;

import eltabex.mv.ModelView;

import thunderheadeng.scene3d.navtools.SnapMode;
import thunderheadeng.scene3d.picking.DefaultFilter;

/** A tool that draws model objects of one kind of geometry. */
public abstract class ADrawTool extends APyroTool {
	private final Class<?> d_geomType;
	private SnapMode d_snapMode;
	private DefaultFilter d_snapFilter;

	/** @param geomType the kind of geometry drawn: one of the DrawProps geometry interfaces */
	protected ADrawTool(ModelView view, DrawProps props, Class<?> geomType) {
		super(view, props);
		// Selects the length fields in DrawProps.getPropTypes; a type with no entry there gets
		// none.
		d_geomType = geomType;
	}

	public Class<?> getGeomType() {
		return d_geomType;
	}

	/** How the tool snaps to the geometry under the pointer, and to which geometry. */
	public void setSnapInfo(SnapMode mode, DefaultFilter filter) {
		// Only kept here; either may be null.
		d_snapMode = mode;
		d_snapFilter = filter;
	}
}
