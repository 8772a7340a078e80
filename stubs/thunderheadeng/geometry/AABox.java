// Stands in for the outside library class thunderheadeng.geometry.AABox.
package thunderheadeng.geometry;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/** An axis-aligned box. A new box is empty until something is unioned into it. */
public class AABox {
	private final Point3d d_min;
	private final Point3d d_max;

	public AABox() {
		double inf = Double.POSITIVE_INFINITY;
		d_min = new Point3d(inf, inf, inf);
		d_max = new Point3d(-inf, -inf, -inf);
	}

	/** A box in FDS XB order: x1, x2, y1, y2, z1, z2. */
	public AABox(double x1, double x2, double y1, double y2, double z1, double z2) {
		d_min = new Point3d(Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2));
		d_max = new Point3d(Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2));
	}

	public AABox(AABox other) {
		d_min = new Point3d(other.d_min);
		d_max = new Point3d(other.d_max);
	}

	public boolean isEmpty() {
		return d_min.x > d_max.x || d_min.y > d_max.y || d_min.z > d_max.z;
	}

	public Point3d getMin() {
		return new Point3d(d_min);
	}

	public Point3d getMax() {
		return new Point3d(d_max);
	}

	/** Grows this box to hold the other one; returns this box. */
	public AABox union(AABox other) {
		if (!other.isEmpty()) {
			d_min.set(Math.min(d_min.x, other.d_min.x), Math.min(d_min.y, other.d_min.y), Math.min(d_min.z, other.d_min.z));
			d_max.set(Math.max(d_max.x, other.d_max.x), Math.max(d_max.y, other.d_max.y), Math.max(d_max.z, other.d_max.z));
		}
		return this;
	}

	public Point3d getCenter() {
		Point3d c = new Point3d(d_min);
		c.interpolate(d_max, 0.5);
		return c;
	}

	public Vector3d getSize() {
		Vector3d s = new Vector3d(d_max);
		s.sub(d_min);
		return s;
	}

	@Override
	public String toString() {
		return "[" + d_min + " - " + d_max + "]";
	}
}
