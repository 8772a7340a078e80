package eltabex.mv.tools.constraint;

import javax.vecmath.Vector3d;

import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.scene3d.picking.PlanarConstraint;

/** Picks a point on a plane, then moves it by an offset. */
public class OffsetPointConstraint implements ISnapConstraint {
	private final PlanarConstraint d_plane;
	private final Vector3d d_offset;

	public OffsetPointConstraint(PlanarConstraint plane, Vector3d offset) {
		d_plane = plane;
		// Copied, so later changes to the caller's vector do not move the offset.
		d_offset = new Vector3d(offset);
	}
}
