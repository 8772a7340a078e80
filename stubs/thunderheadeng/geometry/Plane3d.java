// Stands in for the outside library class thunderheadeng.geometry.Plane3d.
package thunderheadeng.geometry;

/** The plane a*x + b*y + c*z + d = 0. */
public class Plane3d {
	public final double a;
	public final double b;
	public final double c;
	public final double d;

	public Plane3d(double a, double b, double c, double d) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}
}
