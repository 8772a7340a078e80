// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.ClearableBackground (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import java.awt.Color;

/** A layer that clears the colour and/or the depth below the layers above it. */
public class ClearableBackground implements ILayer {
	private final boolean d_clearColor;
	private final boolean d_clearDepth;
	private Color d_color = Color.BLACK;

	public ClearableBackground(boolean clearColor, boolean clearDepth) {
		d_clearColor = clearColor;
		d_clearDepth = clearDepth;
	}

	public void setColor(Color color) {
		d_color = color;
	}

	/** The colour this layer paints, or null when it clears only the depth. */
	Color getClearColor() {
		return d_clearColor ? d_color : null;
	}
}
