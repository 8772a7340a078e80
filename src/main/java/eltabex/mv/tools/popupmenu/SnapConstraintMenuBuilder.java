package eltabex.mv.tools.popupmenu;

import java.util.ArrayList;
import java.util.List;

import eltabex.gui.MenuBuilder;
import eltabex.mv.tools.IPyroTool;
import eltabex.mv.tools.constraint.IConstraintGen;

import thunderheadeng.util.Pair;

/** Offers a choice of constraint generators, each with its label; the tool's current one is checked. */
public class SnapConstraintMenuBuilder implements IPopupMenuBuilder {
	private final List<Pair<Object, IConstraintGen>> d_choices;

	public SnapConstraintMenuBuilder(List<Pair<Object, IConstraintGen>> choices) {
		// Copied, so later changes to the caller's list do not change the menu.
		d_choices = new ArrayList<Pair<Object, IConstraintGen>>(choices);
	}

	public void buildMenu(final IPyroTool tool, MenuBuilder menuBuilder) {
		// Separators on both sides set the choices apart from the menu's other items.
		menuBuilder.addSeparator();
		// String.valueOf gives a label even for a null label object.
		for (final Pair<Object, IConstraintGen> choice : d_choices)
			menuBuilder.addItem(String.valueOf(choice.v1), null, tool.getConstraintGen() == choice.v2,
								e -> tool.setConstraintGen(choice.v2));
		menuBuilder.addSeparator();
	}

	/** Gives the tool the choice after its current one (the first after the last, or if it has none of them). */
	public void toggleCurrentConstraint(IPyroTool tool) {
		// With no matching choice, next stays 0, the first. With three choices and the third
		// current, (2 + 1) % 3 = 0 wraps back to the first.
		int next = 0;
		for (int i = 0; i < d_choices.size(); i++)
			if (d_choices.get(i).v2 == tool.getConstraintGen())
				next = (i + 1) % d_choices.size();
		// An empty choice list throws IndexOutOfBoundsException here.
		tool.setConstraintGen(d_choices.get(next).v2);
	}
}
