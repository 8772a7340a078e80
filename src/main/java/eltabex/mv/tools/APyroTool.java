package eltabex.mv.tools;

import eltabex.mv.ModelView;
import eltabex.mv.tools.constraint.IConstraintGen;
import eltabex.mv.tools.constraint.NoConstraintGen;
import eltabex.mv.tools.popupmenu.IPopupMenuBuilder;

import thunderheadeng.gui.tool.Tool;
import thunderheadeng.scene3d.nativebuffered.View;

/**
 * A tool of the model view: it holds what the view gives it (its props, popup-menu builder,
 * constraint generator) for the renderer's mouse handling.
 */
public abstract class APyroTool extends Tool implements IPyroTool {
	private final ModelView d_modelView;
	private final DrawProps d_props;
	/**
	 * Null until set.
	 */
	private IPopupMenuBuilder d_menuBuilder;
	/**
	 * Starts as no constraints rather than null, so getConstraintGen returns null only after null
	 * is set.
	 */
	private IConstraintGen d_constraintGen = NoConstraintGen.INSTANCE;

	protected APyroTool(ModelView view, DrawProps props) {
		d_modelView = view;
		d_props = props;
	}

	public DrawProps getProps() {
		return d_props;
	}

	public void setMenuBuilder(IPopupMenuBuilder builder) {
		d_menuBuilder = builder;
	}

	public IPopupMenuBuilder getMenuBuilder() {
		return d_menuBuilder;
	}

	public void setConstraintGen(IConstraintGen gen) {
		d_constraintGen = gen;
	}

	public IConstraintGen getConstraintGen() {
		return d_constraintGen;
	}

	/** The tool is toggled by its key, in the renderer's handling, which its stand-in lacks: a listener is never told. */
	public void addToggleListener(IToggleListener listener) {
	}

	public View getView() {
		// Always the view's main view.
		return d_modelView.getMainView();
	}
}
