// Stands in for the outside library class thunderheadeng.scene3d.navtools.ZoomFunc (renderer stand-in).
package thunderheadeng.scene3d.navtools;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** A function that moves the camera towards or away from the centre. */
public class ZoomFunc implements IToolFunction<CursorTool> {
	public static final Icon ICON = new ImageIcon(ZoomFunc.class.getResource("zoom16.gif"));
}
