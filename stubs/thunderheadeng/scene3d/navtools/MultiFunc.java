// Stands in for the outside library class thunderheadeng.scene3d.navtools.MultiFunc (renderer stand-in).
package thunderheadeng.scene3d.navtools;

import java.util.Arrays;
import java.util.List;

/** A function that tries manipulating, then selecting, then the two navigation functions. */
public class MultiFunc implements IToolFunction<CursorTool> {
	private final List<IToolFunction<CursorTool>> d_funcs;

	public MultiFunc(IToolFunction<CursorTool> manip, IToolFunction<CursorTool> select,
					 IToolFunction<CursorTool> nav, IToolFunction<CursorTool> altNav) {
		d_funcs = Arrays.asList(manip, select, nav, altNav);
	}
}
