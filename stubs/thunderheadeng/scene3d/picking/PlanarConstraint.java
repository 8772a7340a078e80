// Stands in for the outside library class thunderheadeng.scene3d.picking.PlanarConstraint (renderer stand-in).
package thunderheadeng.scene3d.picking;

import thunderheadeng.geometry.Plane3d;

/** Keeps picked points on a plane. */
public class PlanarConstraint implements ISnapConstraint {
	private final Plane3d d_plane;

	public PlanarConstraint(Plane3d plane) {
		d_plane = plane;
	}
}
