// Stands in for the outside library class thunderheadeng.geometry.Plane3d (placeholder so that the renderer stand-in compiles; replaced at merge).
package thunderheadeng.geometry;

/** The plane a*x + b*y + c*z + d = 0. */
public class Plane3d {
	private final double d_a, d_b, d_c, d_d;

	public Plane3d(double a, double b, double c, double d) {
		d_a = a;
		d_b = b;
		d_c = c;
		d_d = d;
	}
}
