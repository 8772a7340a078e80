package eltabex.mv.tools;

/** What the model view keeps about each of its tools in the tool manager. */
public class ToolMeta {
	/** Whether choosing the tool clears the selection. */
	public final boolean clearSelection;
	/** The kind of object the tool makes, or null. */
	public final DrawProps.ObjType objCreateType;

	/**
	 * DrawToolBridge reads objCreateType: tools with the same type share surface and colour edits.
	 */
	public ToolMeta(boolean clearSelection, DrawProps.ObjType objCreateType) {
		this.clearSelection = clearSelection;
		this.objCreateType = objCreateType;
	}
}
