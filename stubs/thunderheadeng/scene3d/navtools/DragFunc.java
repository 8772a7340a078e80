// Stands in for the outside library class thunderheadeng.scene3d.navtools.DragFunc (renderer stand-in).
package thunderheadeng.scene3d.navtools;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** A function that pans the camera. */
public class DragFunc implements IToolFunction<CursorTool> {
	public static final Icon ICON = new ImageIcon(DragFunc.class.getResource("drag16.gif"));
}
