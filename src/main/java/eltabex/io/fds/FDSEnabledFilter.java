package eltabex.io.fds;

import java.util.function.Predicate;

import eltabex.domain.Grid;
import eltabex.domain.IPyroObject;
import eltabex.domain.geom.Obstruction;

/** Passes the objects that are to be written to FDS: those with geometry need a box that isn't empty. */
public class FDSEnabledFilter implements Predicate<IPyroObject> {
	/**
	 * Meshes and obstructions with an empty box are left out.
	 */
	public boolean test(IPyroObject obj) {
		if (obj instanceof Grid)
			return !((Grid) obj).getBounds().isEmpty();
		if (obj instanceof Obstruction)
			return !((Obstruction) obj).getBounds().isEmpty();
		// Objects of every other class always pass.
		return true;
	}
}
