package eltabex.domain.geom;

import java.util.Set;
import java.util.function.Predicate;

import eltabex.domain.boundcond.surf.Surface;

import thunderheadeng.geometry.AABox;

/** A solid box (FDS OBST) with the surface on its faces; null is the default surface. */
public class Obstruction implements IModelObj, IObstruction {
	private final AABox d_bounds;
	private final Surface d_surface;

	public Obstruction(AABox bounds, Surface surface) {
		// A copy, so the caller's box can't change the obstruction.
		d_bounds = new AABox(bounds);
		d_surface = surface;
	}

	public AABox getBounds() {
		return new AABox(d_bounds);
	}

	public Surface getSurface() {
		return d_surface;
	}

	/** The surfaces an obstruction may use: all but those that FDS reserves for vents. */
	public static Predicate<Surface> getSurfaceFilter() {
		// IDs are matched exactly, so "open" passes while "OPEN" doesn't.
		return s -> !VENT_ONLY_SURFACES.contains(s.getID());
	}

	private static final Set<String> VENT_ONLY_SURFACES = Set.of("OPEN", "MIRROR", "PERIODIC");
}
