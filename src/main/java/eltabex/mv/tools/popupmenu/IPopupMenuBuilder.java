package eltabex.mv.tools.popupmenu;

import eltabex.gui.MenuBuilder;
import eltabex.mv.tools.IPyroTool;

/** Fills the popup menu of a tool. */
public interface IPopupMenuBuilder {
	/**
	 * Called each time the menu is built, so the items can show the tool's current state.
	 */
	void buildMenu(IPyroTool tool, MenuBuilder menuBuilder);
}
