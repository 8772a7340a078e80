package eltabex.domain.geom;

import java.util.function.Predicate;

import eltabex.domain.boundcond.surf.Surface;

import thunderheadeng.util.Filters;

/** A vent (VENT): a surface patch on an obstruction or on a mesh boundary. */
public abstract class Vent implements FDSObject {
	/** The surfaces a vent may use: every one, the vent-only ones (OPEN, MIRROR) included. */
	public static Predicate<Surface> getSurfaceFilter() {
		// No ID is checked, unlike in Obstruction's filter.
		return Filters.acceptAll(Surface.class);
	}
}
