package eltabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import eltabex.domain.IPyroGeomSrc;
import eltabex.domain.geom.IHole;

import thunderheadeng.geometry.AABoxTest;
import thunderheadeng.geometry.search.CollResult;
import thunderheadeng.scene3d.nativebuffered.Object3D;

/**
 * Finds the model's objects, and the view's snap sources, whose bounds pass a box test.
 */
public class GeomLocator {
	private final PyroMod d_model;
	private final List<Object3D> d_snapSources = new ArrayList<Object3D>();
	/**
	 * Set through the model's updateGeomSearchesEnabled.
	 */
	private boolean d_holesCut;

	public GeomLocator(PyroMod model) {
		d_model = model;
	}

	/** Adds a snap source of the view, such as a grid or the origin. */
	public void add(Object3D snapSource) {
		d_snapSources.add(snapSource);
	}

	/** While holes are cut from obstructions, searches don't find the holes themselves. */
	void setHolesCut(boolean holesCut) {
		d_holesCut = holesCut;
	}

	/**
	 * Puts the objects of the result's type that pass the test into the result.
	 * @param modelOnly false also searches the visible snap sources
	 */
	public <T> void find(AABoxTest test, CollResult<T> result, boolean modelOnly) {
		// flatten builds a new list, so adding the grids to it leaves the obstruction tree
		// unchanged. Meshes are searched too.
		Collection<IPyroGeomSrc> objs = d_model.getObstructions().flatten(IPyroGeomSrc.class);
		objs.addAll(d_model.getGridManager().flatten());
		for (IPyroGeomSrc obj : objs)
			if (!(d_holesCut && obj instanceof IHole) && result.type.isInstance(obj) && test.intersects(obj.getBounds()))
				result.coll.add(result.type.cast(obj));
		// A false modelOnly adds the snap sources, but hidden ones are never found.
		if (!modelOnly)
			for (Object3D src : d_snapSources)
				if (src.isVisible() && result.type.isInstance(src) && test.intersects(src.getBounds()))
					result.coll.add(result.type.cast(src));
	}
}
