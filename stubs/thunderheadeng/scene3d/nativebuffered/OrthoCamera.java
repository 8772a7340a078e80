// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.OrthoCamera (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/** A camera without perspective; its scale is pixels per model unit. */
public class OrthoCamera extends Camera {
	private double d_scale;

	public OrthoCamera(Point3d eye, Point3d center, Vector3d up, double near, double far, double scale) {
		super(eye, center, up, near, far);
		d_scale = scale;
	}

	@Override
	public Camera createCopyCam() {
		return new OrthoCamera(d_eye, d_center, d_up, d_near, d_far, d_scale);
	}

	@Override
	protected double fitSphere(double radius, int width, int height) {
		d_scale = Math.min(width, height) / (2 * radius);
		return d_near + 2 * radius;
	}

	@Override
	protected double fitCorners(double[][] corners, double radius, int width, int height) {
		double right = 0;
		double up = 0;
		for (double[] p : corners) {
			right = Math.max(right, Math.abs(p[0]));
			up = Math.max(up, Math.abs(p[1]));
		}
		if (right == 0 && up == 0)	//seen end-on: a line along the view
			return fitSphere(radius, width, height);
		d_scale = Math.min(width / (2 * right), height / (2 * up));
		return d_near + 2 * radius;
	}
}
