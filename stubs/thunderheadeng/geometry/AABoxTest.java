// Stands in for the outside library class thunderheadeng.geometry.AABoxTest.
package thunderheadeng.geometry;

import javax.vecmath.Point3d;

/** A search test: whether a box meets a given box, within a tolerance. */
public class AABoxTest {
	private final AABox d_box;
	private final double d_tolerance;

	public AABoxTest(AABox box, double tolerance) {
		d_box = box;
		d_tolerance = tolerance;
	}

	/** Whether the other box overlaps this test's box grown by the tolerance on every side. */
	public boolean intersects(AABox other) {
		if (d_box.isEmpty() || other.isEmpty())
			return false;
		Point3d min = d_box.getMin(), max = d_box.getMax();
		Point3d omin = other.getMin(), omax = other.getMax();
		double t = d_tolerance;
		return omin.x <= max.x + t && omax.x >= min.x - t
			&& omin.y <= max.y + t && omax.y >= min.y - t
			&& omin.z <= max.z + t && omax.z >= min.z - t;
	}
}
