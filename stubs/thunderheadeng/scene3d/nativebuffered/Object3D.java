// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.Object3D (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import thunderheadeng.geometry.AABox;

/** Something a scene holds: it has bounds and can be hidden. */
public class Object3D {
	private AABox d_bounds = new AABox();
	private boolean d_visible = true;

	public AABox getBounds() {
		return d_bounds;
	}

	public void setBounds(AABox bounds) {
		d_bounds = bounds;
	}

	public boolean isVisible() {
		return d_visible;
	}

	public void setVisible(boolean visible) {
		d_visible = visible;
	}
}
