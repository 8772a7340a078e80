package eltabex.mv.displays;

import java.util.ArrayList;
import java.util.List;

import eltabex.PyroMod;
import eltabex.domain.Floor;
import eltabex.domain.Grid;
import eltabex.mv.GridVis;
import eltabex.mv.ModelView;

import thunderheadeng.geometry.AABox;
import thunderheadeng.scene3d.nativebuffered.ModelScene;
import thunderheadeng.scene3d.nativebuffered.Object3D;

/**
 * Shows each mesh by its divisions, boundary and outline, cut to the active floor. The filter
 * hides each kind; the divisions also show while the model grids are the snapping grid of a 2D view.
 */
public class GridDisplayMgr extends ADisplayMgr<Grid> {
	/**
	 * Kept so that setScene can move the snappers' lines along with the meshes.
	 */
	private final List<Object3D> d_snapLines = new ArrayList<Object3D>();
	private Floor d_floor;

	GridDisplayMgr(DisplayManager owner, ModelScene scene) {
		super(owner, scene);
	}

	public PyroMod getModel() {
		return d_owner.d_model;
	}

	/** Keeps a snapper's lines in the scene of the meshes. */
	public void addSnapLines(Object3D lines) {
		d_snapLines.add(lines);
		d_scene.addRenderableObjects(lines);
	}

	@Override
	public void setScene(ModelScene scene) {
		// The lines leave the current scene and join the new one before the meshes' displays
		// follow.
		Object3D[] lines = d_snapLines.toArray(new Object3D[0]);
		d_scene.removeRenderableObjects(lines);
		scene.addRenderableObjects(lines);
		super.setScene(scene);
	}

	/** @param floor null shows the meshes whole */
	public void setActiveFloor(Floor floor) {
		d_floor = floor;
		// Every mesh is clipped again to the new floor.
		updateAll();
	}

	@Override
	Object3D[] create(Grid grid) {
		return new Object3D[] { new GridVis.Divisions(), new GridVis.Boundary(), new GridVis.Outline() };
	}

	@Override
	void update(Grid grid, Object3D[] displays) {
		AABox box = FloorDisplayMgr.clip(grid.getBounds(), d_floor);
		boolean snapLines = d_owner.d_view.getCurrentSnapper() == ModelView.SNAPPER_MODEL_GRIDS;
		for (Object3D d : displays) {
			d.setBounds(box);
			// The divisions show for the snapping grid even when the filter hides them, but never
			// once the mesh lies outside the floor.
			d.setVisible(!box.isEmpty() && (d_owner.d_dispFilter.isShown(d.getClass(), grid) ||
											d instanceof GridVis.Divisions && snapLines));
		}
	}
}
