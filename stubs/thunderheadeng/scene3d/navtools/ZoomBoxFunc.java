// Stands in for the outside library class thunderheadeng.scene3d.navtools.ZoomBoxFunc (renderer stand-in).
package thunderheadeng.scene3d.navtools;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** A function that zooms the camera to a dragged box. */
public class ZoomBoxFunc implements IToolFunction<CursorTool> {
	public static final Icon ICON = new ImageIcon(ZoomBoxFunc.class.getResource("zoombox16.gif"));
}
