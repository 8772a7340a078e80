// Stands in for the outside library class thunderheadeng.gui.tool.Tool.
package thunderheadeng.gui.tool;

/** A tool that the ToolManager makes current. */
public abstract class Tool {
}
