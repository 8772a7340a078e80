// Stands in for the outside library class thunderheadeng.scene3d.navtools.SelectionFunc (renderer stand-in).
package thunderheadeng.scene3d.navtools;

import thunderheadeng.scene3d.picking.GeomPicker;

/** A function that picks with the picker and hands what it picks to the selector. */
public class SelectionFunc implements IToolFunction<CursorTool> {
	private final GeomPicker d_picker;
	private final Object d_selector;

	public SelectionFunc(GeomPicker picker, Object selector) {
		d_picker = picker;
		d_selector = selector;
	}
}
