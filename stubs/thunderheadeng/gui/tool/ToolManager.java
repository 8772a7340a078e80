// Stands in for the outside library class thunderheadeng.gui.tool.ToolManager.
package thunderheadeng.gui.tool;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Holds the tools of a view, one action and one toggle button per tool, and the current tool.
 * Choosing a tool (its action or button) makes it current and tells the change listeners.
 * A disabled action disables its button.
 */
public class ToolManager {
	private final Component d_comp;
	private final Map<Tool, ToolProps> d_props = new IdentityHashMap<Tool, ToolProps>();
	private final ButtonGroup d_buttons = new ButtonGroup();
	private final List<ToolChangeListener> d_listeners = new ArrayList<ToolChangeListener>();
	private Tool d_current;

	/** Told after the current tool has changed. */
	public interface ToolChangeListener {
		void toolWillChanged(Tool oldTool, Tool newTool);
	}

	/** What the manager keeps for a tool. */
	public static class ToolProps {
		/** The caller's data about the tool. */
		public final Object meta;
		final boolean d_cancelable;
		final Action d_action;
		final AbstractButton d_button;

		ToolProps(Object meta, boolean cancelable, Action action) {
			this.meta = meta;
			d_cancelable = cancelable;
			d_action = action;
			d_button = new JToggleButton(action);
			d_button.setHideActionText(action.getValue(Action.SMALL_ICON) != null);
		}
	}

	/** @param comp the component the tools work in; it is repainted when the tool changes */
	public ToolManager(Component comp) {
		d_comp = comp;
	}

	/** Adds a tool that stays current when the current tool is cancelled (selection, navigation). */
	public void addTool(Tool tool, String name, String desc, Icon icon) {
		addTool(tool, name, desc, icon, false, null);
	}

	/**
	 * @param cancelable whether {@link #cancelCurrentTool()} ends this tool
	 * @param meta kept as {@link ToolProps#meta}
	 */
	public void addTool(final Tool tool, String name, String desc, Icon icon, boolean cancelable, Object meta) {
		Action action = new AbstractAction(name, icon) {
			public void actionPerformed(ActionEvent e) {
				setCurrentTool(tool);
			}
		};
		action.putValue(Action.SHORT_DESCRIPTION, desc);
		ToolProps props = new ToolProps(meta, cancelable, action);
		d_buttons.add(props.d_button);
		d_props.put(tool, props);
	}

	public void addToolChangeListener(ToolChangeListener l) {
		d_listeners.add(l);
	}

	public ToolProps getProps(Tool tool) {
		return d_props.get(tool);
	}

	/** The tools that were added. */
	public Collection<Tool> getTools() {
		return d_props.keySet();
	}

	public AbstractButton getToolbarButton(Tool tool) {
		return d_props.get(tool).d_button;
	}

	public Action getToolAction(Tool tool) {
		return d_props.get(tool).d_action;
	}

	public Tool getCurrentTool() {
		return d_current;
	}

	/** Makes the tool (or none, for null) current, selects its button and tells the listeners. */
	public void setCurrentTool(Tool tool) {
		if (tool == d_current)
			return;
		Tool old = d_current;
		d_current = tool;
		if (old != null)
			old.setActive(false);
		if (tool != null)
			tool.setActive(true);
		if (tool == null)
			d_buttons.clearSelection();
		else
			d_buttons.setSelected(d_props.get(tool).d_button.getModel(), true);
		for (ToolChangeListener l : new ArrayList<ToolChangeListener>(d_listeners))
			l.toolWillChanged(old, tool);
		d_comp.repaint();
	}

	/** Ends the current tool if it was added as cancelable: no tool is current afterwards. */
	public void cancelCurrentTool() {
		if (d_current != null && d_props.get(d_current).d_cancelable)
			setCurrentTool(null);
	}
}
