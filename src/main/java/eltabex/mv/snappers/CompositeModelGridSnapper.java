package eltabex.mv.snappers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import eltabex.PyroMod;
import eltabex.domain.Floor;
import eltabex.domain.Grid;
import eltabex.mv.displays.FloorDisplayMgr;
import eltabex.mv.displays.GridDisplayMgr;

import thunderheadeng.geometry.AABox;
import thunderheadeng.scene3d.nativebuffered.Object3D;
import thunderheadeng.util.Events;

/**
 * Snapping to the meshes' grids, within the active floor. Its lines are the meshes' divisions,
 * kept in the scene of the meshes' displays; its bounds are the meshes' boxes cut to the floor.
 */
public class CompositeModelGridSnapper extends Object3D implements IGridSnapper {
	private final List<Grid> d_grids = new ArrayList<Grid>();
	private PyroMod d_model;
	private Floor d_floor;

	public CompositeModelGridSnapper(GridDisplayMgr gridDisplays) {
		// Joined to the meshes' scene first, so its lines move when that scene changes.
		gridDisplays.addSnapLines(this);
		// d_floor is still null here, so the first bounds cover the whole meshes.
		addAll(gridDisplays.getModel());
	}

	/** Takes up the meshes of the model. */
	public void addAll(PyroMod model) {
		d_model = model;
		setGrids(model.getGridManager().flatten());
	}

	public void removeAll() {
		setGrids(new ArrayList<Grid>());
	}

	/** Follows the meshes as they come, go and change, and the floors as they change. */
	public void processEvents(Events events) {
		// A floor change can move its span in z, so the bounds are clipped again even when no mesh
		// changed.
		if (events.getEvents(Grid.class).isModified() || events.getEvents(Floor.class).isModified())
			setGrids(d_model.getGridManager().flatten());
	}

	/** @param floor null snaps to the whole meshes */
	public void setActiveFloor(Floor floor) {
		d_floor = floor;
		// A copy is passed, because setGrids clears d_grids before adding the grids it is given.
		setGrids(new ArrayList<Grid>(d_grids));
	}

	private void setGrids(Collection<Grid> grids) {
		d_grids.clear();
		d_grids.addAll(grids);
		// Starts empty, so with no meshes, or none within the floor, the bounds stay empty.
		AABox bounds = new AABox();
		for (Grid grid : grids)
			bounds.union(FloorDisplayMgr.clip(grid.getBounds(), d_floor));
		setBounds(bounds);
	}
}
