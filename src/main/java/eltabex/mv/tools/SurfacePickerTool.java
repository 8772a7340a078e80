package eltabex.mv.tools;

import java.util.List;

import eltabex.PyroMod;
import eltabex.mv.ModelView;

/**
 * Picks the surface and colour of the obstruction face that the user clicks into the target
 * props: the surface if its props' SPECIFY_SURFACE is on, the colour if SPECIFY_COLOR is.
 */
public class SurfacePickerTool extends APyroTool {
	private final PyroMod d_model;
	private final List<DrawProps> d_targets;

	public SurfacePickerTool(PyroMod model, ModelView view, DrawProps props, DrawProps... targets) {
		super(view, props);
		d_model = model;
		// List.of copies the targets into an unmodifiable list and throws NullPointerException on
		// a null target.
		d_targets = List.of(targets);
	}
}
