package eltabex.domain.rasterization;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;

import eltabex.PyroMod;
import eltabex.domain.Grid;
import eltabex.domain.IPyroGeomSrc;

import thunderheadeng.geometry.AABox;

/**
 * The FDS preview of the model's geometry: FDS moves each face of an object to the nearest
 * cell face of every mesh that the object lies in.
 */
public class FDSRasterization {
	private final PyroMod d_model;

	public FDSRasterization(PyroMod model) {
		d_model = model;
	}

	/** The object's box as FDS sees it, one box for each mesh that it lies in. */
	public List<AABox> rasterize(IPyroGeomSrc obj) {
		AABox box = obj.getBounds();
		List<AABox> boxes = new ArrayList<AABox>();
		// An empty box gives no preview at all, whatever the meshes.
		if (box.isEmpty())
			return boxes;
		for (Grid grid : d_model.getGridManager().flatten()) {
			// Taken afresh for each mesh, as the loop below overwrites lo and hi.
			double[] lo = toArray(box.getMin()), hi = toArray(box.getMax());
			double[] gLo = toArray(grid.getBounds().getMin()), gHi = toArray(grid.getBounds().getMax());
			int[] ijk = grid.getIJK();
			boolean inside = true;
			// Stops at the first axis outside the mesh; the partly snapped box is then dropped.
			for (int d = 0; d < 3 && inside; d++) {
				// a thin object may lie on the mesh boundary; a thick one must overlap the mesh
				inside = lo[d] == hi[d] ? lo[d] >= gLo[d] && lo[d] <= gHi[d] : lo[d] < gHi[d] && hi[d] > gLo[d];
				// For example, a mesh from 0 to 10 with 20 cells has cells of 0.5.
				double cell = (gHi[d] - gLo[d]) / ijk[d];
				// Clamped to the mesh, then snapped: in that mesh, 1.3 becomes 1.5.
				lo[d] = snap(Math.max(lo[d], gLo[d]), gLo[d], cell);
				hi[d] = snap(Math.min(hi[d], gHi[d]), gLo[d], cell);
			}
			// An object that spans several meshes yields one box in each.
			if (inside)
				boxes.add(new AABox(lo[0], hi[0], lo[1], hi[1], lo[2], hi[2]));
		}
		return boxes;
	}

	private static double snap(double x, double origin, double cell) {
		// Math.round rounds halves up, so 1.25 with 0.5 cells becomes 1.5.
		return origin + Math.round((x - origin) / cell) * cell;
	}

	private static double[] toArray(Point3d p) {
		return new double[] { p.x, p.y, p.z };
	}
}
