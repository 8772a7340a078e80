// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.BoundsCalculator (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import thunderheadeng.geometry.AABox;

/** Unions the bounds of the visible objects added to it. */
public class BoundsCalculator {
	private final AABox d_bounds = new AABox();

	public void add(ModelScene scene) {
		for (Object3D obj : scene.d_objects)
			add(obj);
	}

	public void add(Object3D... objs) {
		for (Object3D obj : objs) {
			if (obj.isVisible())
				d_bounds.union(obj.getBounds());
		}
	}

	/** The union so far; empty when nothing visible was added. */
	public AABox getBounds() {
		return new AABox(d_bounds);
	}
}
