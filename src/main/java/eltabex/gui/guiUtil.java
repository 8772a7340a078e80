package eltabex.gui;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Loads the icons from the classpath: EltaBex's own from eltabex/icons, the library's from thunderheadeng/gui/graphics. */
public class guiUtil {
	public static Icon loadEltaBexIcon(String name) {
		return load("eltabex/icons/" + name);
	}

	/** The icon scaled to size x size pixels. */
	public static Icon loadEltaBexIcon(String name, int size) {
		// Scaled to a square, so an icon that is not square gets stretched.
		return new ImageIcon(load("eltabex/icons/" + name).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
	}

	public static Icon loadTeciIcon(String name) {
		return load("thunderheadeng/gui/graphics/" + name);
	}

	private static ImageIcon load(String path) {
		// Resolved through the class loader, so paths start at the classpath root without a
		// leading slash.
		return new ImageIcon(guiUtil.class.getClassLoader().getResource(path));
	}
}
