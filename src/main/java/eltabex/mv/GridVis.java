package eltabex.mv;

import thunderheadeng.scene3d.nativebuffered.Object3D;

/**
 * The displays of a mesh. Each kind is also the class under which the view's filter hides or
 * shows that kind for every mesh.
 */
public interface GridVis {
	/** The lines between the mesh's cells. */
	class Divisions extends Object3D { }

	/** The faces of the mesh's box. */
	class Boundary extends Object3D { }

	/** The edges of the mesh's box. */
	class Outline extends Object3D { }
}
