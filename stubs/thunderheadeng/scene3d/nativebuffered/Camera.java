// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.Camera (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import thunderheadeng.geometry.AABox;

/** A camera: where the eye is, the centre it looks at, which way is up, and its depth range. */
public abstract class Camera {
	protected final Point3d d_eye;
	protected final Point3d d_center;
	protected final Vector3d d_up;
	protected final double d_near;
	protected final double d_far;

	protected Camera(Point3d eye, Point3d center, Vector3d up, double near, double far) {
		d_eye = new Point3d(eye);
		d_center = new Point3d(center);
		d_up = new Vector3d(up);
		d_near = near;
		d_far = far;
	}

	/** The point the camera looks at. */
	public Point3d getCenter() {
		return new Point3d(d_center);
	}

	/** A camera of the same kind, in the same place, that changes apart from this one. */
	public abstract Camera createCopyCam();

	/**
	 * Makes the box usable by {@link #reset}: a box without extent (empty, or a point) grows by
	 * the pad on every side, around the origin when it is empty.
	 * @return the box, changed in place
	 */
	public AABox ensureValidForReset(AABox box, double pad) {
		if (box.isEmpty() || box.getSize().length() == 0) {
			Point3d c = box.isEmpty() ? new Point3d() : box.getCenter();
			box.union(new AABox(c.x - pad, c.x + pad, c.y - pad, c.y + pad, c.z - pad, c.z + pad));
		}
		return box;
	}

	/**
	 * Looks at the box's centre along the current direction, from where the box's bounding
	 * sphere fits into a view of the given size in pixels.
	 */
	public void reset(AABox box, int width, int height) {
		double radius = box.getSize().length() / 2;
		lookAt(box.getCenter(), fitSphere(radius, Math.max(width, 1), Math.max(height, 1)));
	}

	/** Fits the box's corners into a view of the given size in pixels, without turning. */
	public void fillView(AABox box, int width, int height) {
		Vector3d[] axes = viewAxes();
		Vector3d half = box.getSize();
		half.scale(0.5);
		double[][] corners = new double[8][3];
		for (int i = 0; i < 8; i++) {
			Vector3d v = new Vector3d((i & 1) == 0 ? -half.x : half.x, (i & 2) == 0 ? -half.y : half.y,
									  (i & 4) == 0 ? -half.z : half.z);
			for (int a = 0; a < 3; a++)
				corners[i][a] = v.dot(axes[a]);
		}
		lookAt(box.getCenter(), fitCorners(corners, half.length(), Math.max(width, 1), Math.max(height, 1)));
	}

	/**
	 * Sets what the camera needs to show a sphere about the centre in the view.
	 * @return the distance of the eye from the centre
	 */
	protected abstract double fitSphere(double radius, int width, int height);

	/**
	 * Sets what the camera needs to show the points about the centre in the view.
	 * @param corners the points as {right, up, forward} offsets from the centre
	 * @param radius the largest distance of a point from the centre
	 * @return the distance of the eye from the centre
	 */
	protected abstract double fitCorners(double[][] corners, double radius, int width, int height);

	/** The right, up and forward directions of the view. */
	private Vector3d[] viewAxes() {
		Vector3d f = new Vector3d();
		f.sub(d_center, d_eye);
		f.normalize();
		Vector3d r = new Vector3d();
		r.cross(f, d_up);
		r.normalize();
		Vector3d u = new Vector3d();
		u.cross(r, f);
		return new Vector3d[] { r, u, f };
	}

	private void lookAt(Point3d center, double distance) {
		Vector3d f = viewAxes()[2];
		d_center.set(center);
		d_eye.scaleAdd(-distance, f, center);
	}
}
