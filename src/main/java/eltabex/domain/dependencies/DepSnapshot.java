package eltabex.domain.dependencies;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import eltabex.domain.IPyroObject;
import eltabex.domain.geom.Obstruction;

/** The objects that a set of objects depends on, such as the surfaces of obstructions. */
public class DepSnapshot {
	/**
	 * A set, so a surface used by many obstructions is held once, in the order first seen.
	 */
	private final Set<IPyroObject> d_dependedOns = new LinkedHashSet<IPyroObject>();

	/** Records the objects that obj depends on. */
	public void takeSnapshot(IPyroObject obj) {
		// An obstruction on the default (null) surface adds nothing.
		if (obj instanceof Obstruction && ((Obstruction) obj).getSurface() != null)
			d_dependedOns.add(((Obstruction) obj).getSurface());
	}

	/** Drops the depended-on objects that are among objs. */
	public void removeMappings(Collection<? extends IPyroObject> objs) {
		d_dependedOns.removeAll(objs);
	}

	public Collection<IPyroObject> getDependedOns() {
		// The live set, not a copy.
		return d_dependedOns;
	}
}
