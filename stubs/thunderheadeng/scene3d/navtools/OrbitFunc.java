// Stands in for the outside library class thunderheadeng.scene3d.navtools.OrbitFunc (renderer stand-in).
package thunderheadeng.scene3d.navtools;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** A function that turns the camera about the centre it looks at. */
public class OrbitFunc implements IToolFunction<CursorTool> {
	public static final Icon ICON = new ImageIcon(OrbitFunc.class.getResource("orbit16.gif"));
}
