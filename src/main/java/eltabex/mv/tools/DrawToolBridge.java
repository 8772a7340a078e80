package eltabex.mv.tools;

import eltabex.PyroMod;
import eltabex.mv.ModelView;
import eltabex.mv.displays.DisplayManager;

import thunderheadeng.gui.tool.Tool;
import thunderheadeng.gui.tool.ToolManager;

/**
 * Passes the properties edited for the current tool on to the other draw tools. Tools that
 * share a DrawProps see the edit already; the tools that make the same kind of object with
 * other props take its surface and colour choice. Lengths stay with each tool's props, as
 * they follow the floor differently for each kind of geometry.
 */
public class DrawToolBridge {
	private final ToolManager d_tools;

	/**
	 * Only the tool manager is kept; the other arguments are not stored.
	 */
	public DrawToolBridge(PyroMod model, ModelView view, DisplayManager dispMgr, ToolManager tools) {
		d_tools = tools;
	}

	/** Called after the current tool's props were edited. */
	public void updateProps() {
		Tool current = d_tools.getCurrentTool();
		DrawProps.ObjType type = objType(current);
		// A tool with no object type in its ToolMeta, or one that is not an IPyroTool, passes
		// nothing on.
		if (type == null || !(current instanceof IPyroTool))
			return;

		DrawProps edited = ((IPyroTool)current).getProps();
		for (Tool tool : d_tools.getTools()) {
			DrawProps props = tool instanceof IPyroTool ? ((IPyroTool)tool).getProps() : null;
			// Tools holding the very same DrawProps are skipped, as they already see the edit.
			if (props != null && props != edited && objType(tool) == type)
				props.copyAppearance(edited, type);
		}
	}

	private DrawProps.ObjType objType(Tool tool) {
		// A null tool has no meta, and meta that is not a ToolMeta gives no type.
		Object meta = tool == null ? null : d_tools.getProps(tool).meta;
		return meta instanceof ToolMeta ? ((ToolMeta)meta).objCreateType : null;
	}
}
