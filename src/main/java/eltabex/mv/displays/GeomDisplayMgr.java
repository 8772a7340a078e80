package eltabex.mv.displays;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;

import eltabex.domain.IPyroGeomSrc;
import eltabex.domain.geom.IHole;
import eltabex.domain.geom.IObstruction;
import eltabex.mv.PyroDrawProps;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.AABoxTest;
import thunderheadeng.scene3d.nativebuffered.ModelScene;
import thunderheadeng.scene3d.nativebuffered.Object3D;

/**
 * Shows each object of the obstruction tree by the box of what is drawn of it: its FDS blocks
 * while the FDS preview is on, and an obstruction without its holes while holes are cut.
 */
public class GeomDisplayMgr extends ADisplayMgr<IPyroGeomSrc> {
	GeomDisplayMgr(DisplayManager owner, ModelScene scene) {
		super(owner, scene);
	}

	@Override
	Object3D[] create(IPyroGeomSrc obj) {
		return new Object3D[] { new Object3D() };
	}

	@Override
	void update(IPyroGeomSrc obj, Object3D[] displays) {
		AABox box = getShownBox(obj);
		displays[0].setBounds(box);
		displays[0].setVisible(d_owner.d_floorDispMan.isShown(box) && d_owner.d_dispFilter.isShown(obj.getClass(), obj));
	}

	private AABox getShownBox(IPyroGeomSrc obj) {
		PyroDrawProps props = d_owner.d_view.getDrawProps();
		if (props == null)	//the view is still being built
			return obj.getBounds();
		List<AABox> pieces = props.getBoxes(obj);
		if (props.cutHoles() && obj instanceof IObstruction) {
			// Every hole box cuts every piece in turn, and the pieces left by one hole box are
			// what the next one cuts.
			for (IHole hole : d_owner.d_model.getObstructions().flatten(IHole.class)) {
				for (AABox h : props.getBoxes(hole)) {
					List<AABox> left = new ArrayList<AABox>();
					for (AABox p : pieces)
						cut(p, h, left);
					pieces = left;
				}
			}
		}
		// A union of no pieces stays empty, so a fully cut obstruction fails isShown and is
		// hidden.
		AABox box = new AABox();
		for (AABox p : pieces)
			box.union(p);
		return box;
	}

	/** Adds the boxes that make up what is left of the box once the hole is cut from it. */
	private static void cut(AABox box, AABox hole, List<AABox> left) {
		// The negative margin shrinks the hole, so a hole that only touches the box leaves it
		// whole.
		if (!new AABoxTest(hole, -1e-9).intersects(box)) {
			left.add(box);
			return;
		}
		double[] lo = xyz(box.getMin()), hi = xyz(box.getMax());
		double[] hLo = xyz(hole.getMin()), hHi = xyz(hole.getMax());
		// For each axis, the slab below the hole and the slab above it are split off, and the box
		// is then narrowed to the hole. What is left after z lies inside the hole and is dropped.
		// Example: box x 0..10 and hole x 4..6 give 0..4 and 6..10, and the y and z slabs span
		// only 4..6.
		for (int d = 0; d < 3; d++) {
			if (hLo[d] > lo[d]) {
				double[] to = hi.clone();
				to[d] = hLo[d];
				left.add(new AABox(lo[0], to[0], lo[1], to[1], lo[2], to[2]));
				lo[d] = hLo[d];
			}
			if (hHi[d] < hi[d]) {
				double[] from = lo.clone();
				from[d] = hHi[d];
				left.add(new AABox(from[0], hi[0], from[1], hi[1], from[2], hi[2]));
				hi[d] = hHi[d];
			}
		}
	}

	private static double[] xyz(Point3d p) {
		return new double[] { p.x, p.y, p.z };
	}
}
