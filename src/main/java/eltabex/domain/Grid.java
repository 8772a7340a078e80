package eltabex.domain;

import thunderheadeng.geometry.AABox;

/** A computational mesh (FDS MESH): its cell counts in x, y and z, over its box. */
public class Grid implements IPyroGeomSrc {
	private final int[] d_ijk;
	private final AABox d_bounds;

	public Grid(int[] ijk, AABox bounds) {
		// Copies, so later changes to the caller's array or box don't move the mesh.
		d_ijk = ijk.clone();
		d_bounds = new AABox(bounds);
	}

	public int[] getIJK() {
		// A copy; changing it doesn't change the mesh.
		return d_ijk.clone();
	}

	public AABox getBounds() {
		return new AABox(d_bounds);
	}
}
