package eltabex.mv.displays;

import javax.measure.unit.SI;
import javax.vecmath.Point3d;

import eltabex.domain.Floor;
import eltabex.domain.ModelImage;

import thunderheadeng.geometry.AABox;
import thunderheadeng.scene3d.nativebuffered.ModelScene;
import thunderheadeng.scene3d.nativebuffered.Object3D;

/**
 * Shows the floors' background images, and clips the model's displays to the view's current
 * floor: with a floor chosen, only what lies within it, and only its image, is shown.
 */
public class FloorDisplayMgr extends ADisplayMgr<Floor> {
	/** Extents that overlap by no more than this (in metres) only touch. */
	private static final double TOLERANCE = 1e-9;

	/**
	 * Null while all floors are shown; clipping then keeps every box and every image.
	 */
	private Floor d_clipFloor;

	FloorDisplayMgr(DisplayManager owner, ModelScene scene) {
		super(owner, scene);
	}

	/** Clips the displays to the view's current floor, or to none while all floors are shown. */
	public void updateFloorClipping() {
		// The floor is read once here, so every display clips to the same floor until the next
		// call.
		d_clipFloor = d_owner.d_view.getCurrentFloor();
		d_owner.updateAll();
	}

	boolean isShown(Floor floor) {
		// Compared by identity, so an equal but distinct Floor object is not the current floor.
		return d_clipFloor == null || d_clipFloor == floor;
	}

	boolean isShown(AABox box) {
		// With no clip floor, only a box that is already empty is hidden.
		return !clip(box, d_clipFloor).isEmpty();
	}

	@Override
	Object3D[] create(Floor floor) {
		return new Object3D[] { new Object3D() };
	}

	@Override
	void update(Floor floor, Object3D[] displays) {
		ModelImage image = floor.getBgImage();
		displays[0].setVisible(image != null && isShown(floor) && d_owner.d_dispFilter.isShown(ModelImage.class, image));
	}

	/**
	 * The part of the box that lies within the floor, from its slab bottom to its ceiling: empty if
	 * the box only touches the floor, unless the box is flat. A null floor keeps the whole box.
	 */
	public static AABox clip(AABox box, Floor floor) {
		// An empty box is returned as it is rather than rebuilt.
		if (floor == null || box.isEmpty())
			return box;
		double lo = floor.getSlabBottom().getValue(SI.METER);
		double hi = floor.getCeilingLoc().getValue(SI.METER);
		Point3d min = box.getMin(), max = box.getMax();
		// A flat box at z = 3, on a floor from 0 to 3, is inside. A solid box from 3 to 6 only
		// touches that floor and is dropped.
		boolean in = min.z == max.z ? min.z >= lo && min.z <= hi : min.z < hi - TOLERANCE && max.z > lo + TOLERANCE;
		// Only z is cut to the floor's span; x and y are kept whole.
		return in ? new AABox(min.x, max.x, min.y, max.y, Math.max(min.z, lo), Math.min(max.z, hi)) : new AABox();
	}
}
