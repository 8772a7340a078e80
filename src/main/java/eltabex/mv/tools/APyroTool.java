package eltabex.mv.tools;

import java.util.ArrayList;
import java.util.List;

import eltabex.mv.ModelView;
import eltabex.mv.tools.constraint.IConstraintGen;
import eltabex.mv.tools.constraint.NoConstraintGen;
import eltabex.mv.tools.popupmenu.IPopupMenuBuilder;

import thunderheadeng.gui.tool.Tool;
import thunderheadeng.scene3d.nativebuffered.View;

/**
 * A tool of the model view: it holds what the view gives it (its props, popup-menu builder,
 * constraint generator and toggle listeners) for the renderer's mouse handling.
 */
public abstract class APyroTool extends Tool implements IPyroTool {
	private final ModelView d_modelView;
	private final DrawProps d_props;
	private final List<IToggleListener> d_toggleListeners = new ArrayList<IToggleListener>();
	private IPopupMenuBuilder d_menuBuilder;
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

	public void addToggleListener(IToggleListener listener) {
		d_toggleListeners.add(listener);
	}

	/** The user toggled the tool (its key, in the renderer's handling): tells the toggle listeners. */
	public void toggle() {
		for (IToggleListener l : new ArrayList<IToggleListener>(d_toggleListeners))
			l.toolToggled(this);
	}

	public View getView() {
		return d_modelView.getMainView();
	}
}
