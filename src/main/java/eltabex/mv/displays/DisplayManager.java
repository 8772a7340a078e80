package eltabex.mv.displays;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import eltabex.PyroMod;
import eltabex.domain.IPyroGeomSrc;
import eltabex.domain.IPyroObject;
import eltabex.domain.geom.IModelObj;
import eltabex.mv.ModelView;

import thunderheadeng.scene3d.nativebuffered.ModelScene;
import thunderheadeng.scene3d.nativebuffered.Object3D;
import thunderheadeng.util.Events;
import thunderheadeng.util.IEventRecord;

/**
 * Keeps one display per model object that has geometry in the scene that it is given: the
 * objects of the obstruction tree, the meshes, and the floors' images and labels. It keeps them
 * in step with the model's events, the filter, and the view's current floor.
 */
public class DisplayManager {
	/**
	 * Every change to the filter calls updateAll, which updates every display's visibility.
	 */
	public final DisplayFilter d_dispFilter = new DisplayFilter(this::updateAll);
	public final GridDisplayMgr d_gridDispMan;
	public final FloorDisplayMgr d_floorDispMan;
	public final LabelMgr d_labelMan;
	public final GeomDisplayMgr d_geomDispMan;

	final PyroMod d_model;
	final ModelView d_view;

	public DisplayManager(PyroMod model, ModelView view, ModelScene scene) {
		d_model = model;
		d_view = view;
		d_gridDispMan = new GridDisplayMgr(this, scene);
		d_floorDispMan = new FloorDisplayMgr(this, scene);
		d_labelMan = new LabelMgr(this, scene);
		d_geomDispMan = new GeomDisplayMgr(this, scene);
		// The first sync shows the model as it is now.
		addAll();
	}

	private List<ADisplayMgr<?>> managers() {
		// getDisplayObjs and updateAll go through the managers in this order.
		return List.of(d_geomDispMan, d_gridDispMan, d_floorDispMan, d_labelMan);
	}

	/** Adds, removes and updates displays as model objects come, go and change. */
	public void processEvents(Events events, EventResult result) {
		//an object that moves to another group changes the groups
		result.d_groupBoxUpdateNeeded |= events.getEvents(IModelObj.class).containsChange(PyroMod.EVT_PARENT_CHANGED);
		IEventRecord<IPyroObject> r = events.getEvents(IPyroObject.class);
		// Changes to selection alone do not resync. Any added or removed object, or any other
		// change, resyncs every kind of display.
		if (r.hasAddedObjs() || r.hasRemovedObjs() || !r.areChangesExclusiveTo(PyroMod.EVT_SEL))
			addAll();
	}

	/** Updates the displays of these objects of the obstruction tree. */
	public void updateDisplays(Collection<? extends IPyroGeomSrc> objs) {
		d_geomDispMan.updateDisplays(objs);
	}

	/** Shows the model: a display for each of its objects, and none for objects it no longer holds. */
	public void addAll() {
		// Only the IPyroGeomSrc objects of the obstruction tree get geometry displays.
		d_geomDispMan.sync(d_model.getObstructions().flatten(IPyroGeomSrc.class));
		d_gridDispMan.sync(d_model.getGridManager().flatten());
		d_floorDispMan.sync(d_model.getFloorManager().flatten());
		// Floors are synced twice, once for their images and once for their labels.
		d_labelMan.sync(d_model.getFloorManager().flatten());
	}

	public void removeAll() {
		for (ADisplayMgr<?> m : managers())
			m.sync(Collections.emptyList());
	}

	/** The displays of the given objects. */
	public Collection<Object3D> getDisplayObjs(Collection<?> objs) {
		List<Object3D> displays = new ArrayList<Object3D>();
		for (Object obj : objs)
			for (ADisplayMgr<?> m : managers())
				if (m.d_displays.containsKey(obj))
					Collections.addAll(displays, m.d_displays.get(obj));
		return displays;
	}

	/** Brings every display's bounds and visibility up to date. */
	void updateAll() {
		for (ADisplayMgr<?> m : managers())
			m.updateAll();
	}
}
