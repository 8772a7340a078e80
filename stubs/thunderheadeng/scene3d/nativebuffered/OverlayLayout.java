// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.OverlayLayout (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** Layers stacked bottom to top. */
public class OverlayLayout {
	private final List<ILayer> d_layers = new ArrayList<ILayer>();

	public void add(ILayer layer) {
		d_layers.add(layer);
	}

	/**
	 * Adds a layer that a drawing renderer would place in a corner of the view, sized as a share
	 * of it. Nothing is drawn here, so only the layer is kept.
	 */
	public void add(ILayer layer, int corner, float widthShare, float heightShare) {
		d_layers.add(layer);
	}

	/** The colour of the first layer that clears the colour, or null when none does. */
	Color getClearColor() {
		for (ILayer layer : d_layers) {
			Color c = null;
			if (layer instanceof ClearableBackground)
				c = ((ClearableBackground)layer).getClearColor();
			else if (layer instanceof QuickSaveRestoreLayer)
				c = ((QuickSaveRestoreLayer)layer).getClearColor();
			if (c != null)
				return c;
		}
		return null;
	}
}
