package eltabex.mv.tools;

import eltabex.mv.ModelView;

/** Draws an axis-aligned plane through the meshes, on the axis its chooser picks. */
public class DrawPlaneGeomTool extends ADrawTool {
	private final boolean d_onMeshDivisions;
	private final boolean d_axisAligned;
	private final MeshAutoAxisChooser d_axisChooser;

	/**
	 * @param onMeshDivisions whether the plane lies on a division of the mesh grid
	 * @param axisAligned whether the plane is perpendicular to an axis
	 */
	public DrawPlaneGeomTool(ModelView view, DrawProps props, boolean onMeshDivisions, boolean axisAligned,
							 MeshAutoAxisChooser axisChooser) {
		// Plane geometry offers no length fields in the properties dialog.
		super(view, props, DrawProps.Plane.class);
		d_onMeshDivisions = onMeshDivisions;
		d_axisAligned = axisAligned;
		d_axisChooser = axisChooser;
	}
}
