package eltabex.mv.tools;

import eltabex.mv.tools.constraint.IConstraintGen;
import eltabex.mv.tools.popupmenu.IPopupMenuBuilder;

import thunderheadeng.scene3d.nativebuffered.View;

/** A tool of the model view that draws or edits with a DrawProps. */
public interface IPyroTool {
	/**
	 * The props the tool draws or edits with; several tools may hold the same instance.
	 */
	DrawProps getProps();

	/** The builder of the tool's popup menu. */
	void setMenuBuilder(IPopupMenuBuilder builder);

	IPopupMenuBuilder getMenuBuilder();

	/** What limits the points that the tool picks. */
	void setConstraintGen(IConstraintGen gen);

	/**
	 * SnapConstraintMenuBuilder compares the returned generator by identity.
	 */
	IConstraintGen getConstraintGen();

	/** Told when the user toggles the tool. */
	void addToggleListener(IToggleListener listener);

	/** The view the tool works in. */
	View getView();
}
