// Stands in for the outside library class thunderheadeng.scene3d.picking.GeomPicker (renderer stand-in).
package thunderheadeng.scene3d.picking;

import thunderheadeng.scene3d.nativebuffered.View;

/** Picks the geometry under the pointer in a view, from what the pick root offers. */
public class GeomPicker {
	private final Object d_root;
	private final View d_view;

	public GeomPicker(Object root, View view) {
		d_root = root;
		d_view = view;
	}
}
