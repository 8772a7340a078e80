package eltabex.gui;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/** Fills a popup menu: items, submenus and separators. */
public class MenuBuilder {
	private final JPopupMenu d_menu;

	public MenuBuilder(JPopupMenu menu) {
		d_menu = menu;
	}

	/** Adds a separator, unless the menu is empty or already ends with one. */
	public void addSeparator() {
		int n = d_menu.getComponentCount();
		// Callers need not track separators: a call on an empty menu adds nothing, and two calls
		// in a row add only one separator.
		if (n > 0 && !(d_menu.getComponent(n - 1) instanceof JPopupMenu.Separator))
			d_menu.addSeparator();
	}

	/** Adds a submenu; the returned builder fills it. */
	public MenuBuilder addSubmenu(String name) {
		JMenu menu = new JMenu(name);
		d_menu.add(menu);
		// The submenu keeps its items in its own popup, so the nested builder fills it just as it
		// fills a top-level popup.
		return new MenuBuilder(menu.getPopupMenu());
	}

	/** Adds an item, checked if it is the current choice. */
	public void addItem(String name, Icon icon, boolean checked, ActionListener action) {
		// Every item is a check box item, so a click also toggles its check mark.
		JCheckBoxMenuItem item = new JCheckBoxMenuItem(name, icon, checked);
		item.addActionListener(action);
		d_menu.add(item);
	}
}
