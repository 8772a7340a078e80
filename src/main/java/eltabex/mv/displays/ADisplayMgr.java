package eltabex.mv.displays;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import thunderheadeng.scene3d.nativebuffered.ModelScene;
import thunderheadeng.scene3d.nativebuffered.Object3D;

/** Keeps the displays of one kind of model object in a scene: one set of displays per object. */
public abstract class ADisplayMgr<T> {
	final DisplayManager d_owner;
	/**
	 * The map is keyed by identity, so distinct objects that are equal still get their own
	 * displays.
	 */
	final Map<T, Object3D[]> d_displays = new IdentityHashMap<T, Object3D[]>();
	ModelScene d_scene;

	ADisplayMgr(DisplayManager owner, ModelScene scene) {
		d_owner = owner;
		d_scene = scene;
	}

	/** Moves the displays to the scene. */
	public void setScene(ModelScene scene) {
		for (Object3D[] d : d_displays.values()) {
			// Each set of displays leaves the old scene before joining the new one. d_scene
			// changes only after every set has moved.
			d_scene.removeRenderableObjects(d);
			scene.addRenderableObjects(d);
		}
		d_scene = scene;
	}

	/** Makes the displays that the objects lack, and brings them all up to date. */
	public void updateDisplays(Collection<? extends T> objs) {
		for (T obj : objs) {
			Object3D[] d = d_displays.get(obj);
			if (d == null) {
				// A new set of displays is added to the scene once. Both new and existing displays
				// are updated below.
				d_displays.put(obj, d = create(obj));
				d_scene.addRenderableObjects(d);
			}
			update(obj, d);
		}
	}

	public void updateAll() {
		// Only objects that already have displays are updated, and no display is made.
		updateDisplays(new ArrayList<T>(d_displays.keySet()));
	}

	/** Keeps displays for exactly these objects, all up to date. */
	void sync(Collection<? extends T> objs) {
		// Identity matching, as in d_displays, so an equal but distinct object does not keep
		// another object's displays.
		Set<Object> keep = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		keep.addAll(objs);
		for (Iterator<Map.Entry<T, Object3D[]>> it = d_displays.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<T, Object3D[]> e = it.next();
			if (!keep.contains(e.getKey())) {
				d_scene.removeRenderableObjects(e.getValue());
				it.remove();
			}
		}
		// After removal, the displays that are missing are made and every display is updated.
		updateDisplays(objs);
	}

	abstract Object3D[] create(T obj);

	/** Sets the displays' bounds and visibility from the object. */
	abstract void update(T obj, Object3D[] displays);
}
