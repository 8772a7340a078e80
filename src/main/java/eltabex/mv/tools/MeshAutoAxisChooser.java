package eltabex.mv.tools;

import eltabex.PyroMod;

/** Chooses the axis of a plane drawn through the model's meshes, from the meshes. */
public class MeshAutoAxisChooser {
	private final PyroMod d_model;
	private final boolean d_selectedMeshesOnly;

	/** @param selectedMeshesOnly whether only the selected meshes count */
	public MeshAutoAxisChooser(PyroMod model, boolean selectedMeshesOnly) {
		d_model = model;
		// With false, every mesh of the model counts, not only the selected ones.
		d_selectedMeshesOnly = selectedMeshesOnly;
	}
}
