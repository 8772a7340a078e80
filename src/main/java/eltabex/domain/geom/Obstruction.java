package eltabex.domain.geom;

import eltabex.domain.boundcond.surf.Surface;

import thunderheadeng.geometry.AABox;

/** A solid box (FDS OBST) with the surface on its faces; null is the default surface. */
public class Obstruction implements IModelObj {
	private final AABox d_bounds;
	private final Surface d_surface;

	public Obstruction(AABox bounds, Surface surface) {
		d_bounds = new AABox(bounds);
		d_surface = surface;
	}

	public AABox getBounds() {
		return new AABox(d_bounds);
	}

	public Surface getSurface() {
		return d_surface;
	}
}
