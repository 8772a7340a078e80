package eltabex.mv.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.Icon;
import javax.swing.JColorChooser;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.gui.MenuBuilder;

/** The surface and colour submenus of the draw tools' popup menus. */
public class ToolUtil {
	/**
	 * A Color submenu: Default (no colour of its own), the colours of the props and of the
	 * model's surfaces, and Choose...; a colour sets COLOR and SPECIFY_COLOR.
	 */
	public static void addColorSubmenu(PyroMod model, final DrawProps props, MenuBuilder menu) {
		MenuBuilder sub = menu.addSubmenu(Intl.intl("Color"));
		// Default is checked when no colour is specified; a listed colour only when specified and
		// equal to COLOR.
		boolean specified = props.get(DrawProps.SPECIFY_COLOR);
		sub.addItem(Intl.intl("Default"), null, !specified, e -> props.set(DrawProps.SPECIFY_COLOR, false));

		// LinkedHashSet drops repeated colours, as Color equality is by value, and keeps the
		// order: the props' colour first, then the surfaces in model order.
		Set<Color> colors = new LinkedHashSet<Color>();
		if (props.get(DrawProps.COLOR) != null)
			colors.add(props.get(DrawProps.COLOR));
		for (Surface s : model.getSurfaces().flatten())
			if (s.getColor() != null)
				colors.add(s.getColor());
		for (final Color c : colors)
			sub.addItem(c.getRed() + ", " + c.getGreen() + ", " + c.getBlue(), colorIcon(c),
						specified && c.equals(props.get(DrawProps.COLOR)), e -> setColor(props, c));

		sub.addItem(Intl.intl("Choose..."), null, false, e -> {
			// The chooser starts at the current COLOR; a null result means the user cancelled, and
			// the props stay as they were.
			Color c = JColorChooser.showDialog(null, Intl.intl("Color"), props.get(DrawProps.COLOR));
			if (c != null)
				setColor(props, c);
		});
	}

	/**
	 * A Surface submenu: Default (the default surface), and the model's surfaces that pass the
	 * filter; a surface sets SURFACE and SPECIFY_SURFACE.
	 */
	public static void addSurfSubmenu(PyroMod model, final DrawProps props, Predicate<? super Surface> filter, MenuBuilder menu) {
		MenuBuilder sub = menu.addSubmenu(Intl.intl("Surface"));
		boolean specified = props.get(DrawProps.SPECIFY_SURFACE);
		// Default only clears SPECIFY_SURFACE; SURFACE keeps its last value.
		sub.addItem(Intl.intl("Default"), null, !specified, e -> props.set(DrawProps.SPECIFY_SURFACE, false));
		for (final Surface s : model.getSurfaces().flatten()) {
			if (filter.test(s)) {
				// Surfaces are matched by identity, so an equal copy is not checked. A surface
				// with no colour gets an empty frame.
				sub.addItem(s.getID(), colorIcon(s.getColor()), specified && s == props.get(DrawProps.SURFACE), e -> {
					props.set(DrawProps.SURFACE, s);
					props.set(DrawProps.SPECIFY_SURFACE, true);
				});
			}
		}
	}

	private static void setColor(DrawProps props, Color c) {
		props.set(DrawProps.COLOR, c);
		props.set(DrawProps.SPECIFY_COLOR, true);
	}

	/** A 12x12 swatch of the colour (an empty frame for null). */
	public static Icon colorIcon(final Color c) {
		return new Icon() {
			public void paintIcon(Component comp, Graphics g, int x, int y) {
				if (c != null) {
					g.setColor(c);
					// fillRect covers exactly 12x12 pixels.
					g.fillRect(x, y, 12, 12);
				}
				g.setColor(Color.BLACK);
				// drawRect spans width plus one pixel, so 11 gives a 12-pixel frame that matches
				// the fill.
				g.drawRect(x, y, 11, 11);
			}

			public int getIconWidth() {
				return 12;
			}

			public int getIconHeight() {
				return 12;
			}
		};
	}
}
