// Stands in for the outside library class thunderheadeng.gui.tool.Tool.
package thunderheadeng.gui.tool;

/** A tool that the ToolManager makes current. */
public abstract class Tool {
	private boolean d_active;

	/** Called by the ToolManager when the tool becomes current (true) or stops being current (false). */
	public void setActive(boolean active) {
		d_active = active;
	}

	/** Whether the tool is the current one. */
	public boolean isActive() {
		return d_active;
	}
}
