// Stands in for the outside library class thunderheadeng.scene3d.navtools.CursorTool (renderer stand-in).
package thunderheadeng.scene3d.navtools;

import thunderheadeng.gui.tool.Tool;
import thunderheadeng.scene3d.nativebuffered.View;

/** A tool that works in a view through its function, showing guides and a pointer there. */
public class CursorTool extends Tool {
	private final IToolController d_controller;
	private final IToolFunction<CursorTool> d_function;
	private View d_view;
	private boolean d_guidesVisible;
	private boolean d_pointerVisible;

	public CursorTool(IToolController controller, IToolFunction<CursorTool> function) {
		d_controller = controller;
		d_function = function;
	}

	public IToolFunction<CursorTool> getFunction() {
		return d_function;
	}

	public void setView(View view) {
		d_view = view;
	}

	public void setGuidesVisible(boolean visible) {
		d_guidesVisible = visible;
	}

	public void setPointerVisible(boolean visible) {
		d_pointerVisible = visible;
	}
}
