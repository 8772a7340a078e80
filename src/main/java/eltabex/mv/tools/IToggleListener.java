package eltabex.mv.tools;

/** Told when the user toggles a tool, such as to its next snap constraint. */
public interface IToggleListener {
	/**
	 * Given the tool that the user toggled.
	 */
	void toolToggled(IPyroTool tool);
}
