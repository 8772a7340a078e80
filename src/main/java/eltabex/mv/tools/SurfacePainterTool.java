package eltabex.mv.tools;

import java.util.function.Predicate;

import eltabex.PyroMod;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.geom.Obstruction;
import eltabex.mv.ModelView;
import eltabex.mv.displays.DisplayManager;

/** Paints the surface and colour of its props onto the obstruction faces that the user clicks. */
public class SurfacePainterTool extends APyroTool {
	private final PyroMod d_model;
	private final DisplayManager d_dispMgr;

	public SurfacePainterTool(PyroMod model, ModelView view, DisplayManager dispMgr, DrawProps props) {
		super(view, props);
		d_model = model;
		d_dispMgr = dispMgr;
	}

	/** The surfaces that may be painted: those of obstructions. */
	public static Predicate<Surface> getSurfFilter() {
		// Returns the filter obstructions use, so only surfaces an obstruction may take are
		// offered for painting.
		return Obstruction.getSurfaceFilter();
	}
}
