// Stands in for the outside library class thunderheadeng.scene3d.navtools.RoamFunc (renderer stand-in).
package thunderheadeng.scene3d.navtools;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import thunderheadeng.geometry.AABox;

/** A function that walks the camera through the model, within the model's bounds. */
public class RoamFunc implements IToolFunction<CursorTool> {
	public static final Icon ICON = new ImageIcon(RoamFunc.class.getResource("roam16.gif"));

	private final SelectionFunc d_selection;
	private AABox d_modelBounds;

	public RoamFunc(SelectionFunc selection) {
		d_selection = selection;
	}

	public void setModelBounds(AABox bounds) {
		d_modelBounds = bounds;
	}
}
