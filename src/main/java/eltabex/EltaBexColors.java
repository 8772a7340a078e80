/*
 * Keeps a fixed table from the colour-name constants to AWT colours. The constructor fills it
 * once, and views look colours up by those constants; nothing here replaces an entry afterwards.
 */
package eltabex;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import thunderheadeng.gui.colorscheme.ColorChangedListener;

/**
 * The program's named colours, each at its default.
 */
public class EltaBexColors {
	public static final String BACKGROUND_COLOR = "Background";
	public static final String AXIS_COLOR = "Axis";
	public static final String AXIS_BOX_COLOR = "Axis Box";
	public static final String AXIS_TEXT_COLOR = "Axis Text";
	public static final String ORIGIN2D_COLOR = "Origin 2D";
	public static final String SNAP_TO_GRID_COLOR = "Snap to Grid";
	public static final String SNAP_TO_POINTS_COLOR = "Snap to Points";

	/**
	 * Keyed by the name strings above. A key that was never put, such as a misspelt name, gets
	 * null from getColor.
	 */
	private final Map<String, Color> d_colors = new HashMap<String, Color>();

	/**
	 * The seven entries match the seven name constants one for one.
	 */
	public EltaBexColors() {
		d_colors.put(BACKGROUND_COLOR, Color.WHITE);
		d_colors.put(AXIS_COLOR, Color.BLACK);
		d_colors.put(AXIS_BOX_COLOR, Color.GRAY);
		d_colors.put(AXIS_TEXT_COLOR, Color.BLACK);
		d_colors.put(ORIGIN2D_COLOR, Color.RED);
		d_colors.put(SNAP_TO_GRID_COLOR, Color.LIGHT_GRAY);
		d_colors.put(SNAP_TO_POINTS_COLOR, Color.GRAY);
	}

	public Color getColor(String key) {
		return d_colors.get(key);
	}

	/** Nothing changes the colours, so a listener is never told of a change. */
	public void addColorChangedListener(ColorChangedListener l) {
	}
}
