// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.PerspectiveCamera (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/** A camera with perspective; the field of view is the vertical angle in degrees. */
public class PerspectiveCamera extends Camera {
	private final double d_fovDeg;

	public PerspectiveCamera(Point3d eye, Point3d center, Vector3d up, double near, double far, double fovDeg) {
		super(eye, center, up, near, far);
		d_fovDeg = fovDeg;
	}

	@Override
	public Camera createCopyCam() {
		return new PerspectiveCamera(d_eye, d_center, d_up, d_near, d_far, d_fovDeg);
	}

	@Override
	protected double fitSphere(double radius, int width, int height) {
		double tanV = Math.tan(Math.toRadians(d_fovDeg) / 2);
		double tanH = tanV * width / height;
		return radius / Math.sin(Math.atan(Math.min(tanV, tanH)));
	}

	@Override
	protected double fitCorners(double[][] corners, double radius, int width, int height) {
		double tanV = Math.tan(Math.toRadians(d_fovDeg) / 2);
		double tanH = tanV * width / height;
		double dist = d_near + radius;
		for (double[] p : corners)
			dist = Math.max(dist, Math.max(Math.abs(p[0]) / tanH, Math.abs(p[1]) / tanV) - p[2]);
		return dist;
	}
}
