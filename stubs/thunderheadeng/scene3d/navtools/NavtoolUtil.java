// Stands in for the outside library class thunderheadeng.scene3d.navtools.NavtoolUtil (renderer stand-in).
package thunderheadeng.scene3d.navtools;

public class NavtoolUtil {
	/** Orbits, zooms and drags on the events that Smokeview navigation uses, and selects on the rest. */
	public static CompositeFunc newCompositeNav3DTool(OrbitFunc orbit, ZoomFunc zoom, DragFunc drag, SelectionFunc select) {
		CompositeFunc func = new CompositeFunc();
		func.setToolEvents(orbit, new int[] { 0 });
		func.setToolEvents(zoom, new int[] { 1 });
		func.setToolEvents(drag, new int[] { 4 });
		func.setToolEvents(select, new int[] { 2, 8, 5 });
		return func;
	}
}
