// Stands in for the outside library class thunderheadeng.scene3d.navtools.CompositeFunc (renderer stand-in).
package thunderheadeng.scene3d.navtools;

import java.util.HashMap;
import java.util.Map;

/** A function that hands each kind of tool event to the function chosen for it. */
public class CompositeFunc implements IToolFunction<CursorTool> {
	private final Map<Integer, IToolFunction<CursorTool>> d_funcs = new HashMap<Integer, IToolFunction<CursorTool>>();

	public void setToolEvents(IToolFunction<CursorTool> func, int[] events) {
		for (int e : events)
			d_funcs.put(e, func);
	}
}
