package eltabex.mv;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import eltabex.PyroMod;
import eltabex.domain.Grid;
import eltabex.domain.IPyroGeomSrc;
import eltabex.domain.geom.FDSObject;
import eltabex.domain.rasterization.FDSRasterization;

import thunderheadeng.geometry.AABox;
import thunderheadeng.util.Events;
import thunderheadeng.util.IEventRecord;

/**
 * How the model's geometry is drawn: whether holes are cut from the obstructions, and the
 * rasterizer of the FDS preview (null while the preview is off).
 */
public class PyroDrawProps {
	private boolean d_cutHoles;
	private FDSRasterization d_rasterizer;
	/** The rasterized boxes of the objects drawn so far, until the geometry changes. */
	private final Map<IPyroGeomSrc, List<AABox>> d_rasters = new IdentityHashMap<IPyroGeomSrc, List<AABox>>();

	public boolean cutHoles() {
		return d_cutHoles;
	}

	public void setCutHoles(boolean cutHoles) {
		d_cutHoles = cutHoles;
	}

	public void setRasterizer(FDSRasterization rasterizer) {
		d_rasterizer = rasterizer;
		// Boxes cached for the previous rasterizer are dropped.
		d_rasters.clear();
	}

	/** The boxes that show the object: its FDS blocks while the preview is on, else its bounds. */
	public List<AABox> getBoxes(IPyroGeomSrc obj) {
		// With the preview off, or for an object that is not an FDSObject, the result is a single
		// box of bounds and is not cached.
		if (d_rasterizer == null || !(obj instanceof FDSObject))
			return Collections.singletonList(obj.getBounds());
		// Boxes are cached per object identity until update or setRasterizer clears the cache.
		return d_rasters.computeIfAbsent(obj, d_rasterizer::rasterize);
	}

	/** Forgets the rasterized boxes once a mesh comes, goes or changes, or an object goes or changes. */
	public void update(Events events) {
		IEventRecord<IPyroGeomSrc> r = events.getEvents(IPyroGeomSrc.class);
		// When changes touch only selection, visibility or parent, the cache is kept. Any mesh
		// change, removal or other change clears it all.
		if (events.getEvents(Grid.class).isModified() || r.hasRemovedObjs() || !r.areChangesExclusiveTo(PyroMod.EVT_SEL, PyroMod.EVT_VISIBILITY_CHANGED, PyroMod.EVT_PARENT_CHANGED))
			d_rasters.clear();
	}
}
