// Stands in for the outside library class thunderheadeng.scene3d.manip.ManipMgr (renderer stand-in).
package thunderheadeng.scene3d.manip;

/** Keeps the manipulators of the displays that the display source offers. */
public class ManipMgr {
	private final Object d_displays;

	public ManipMgr(Object displays) {
		d_displays = displays;
	}
}
