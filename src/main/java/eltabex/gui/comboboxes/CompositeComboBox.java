package eltabex.gui.comboboxes;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import eltabex.Intl;
import eltabex.domain.Composite;

/**
 * Lists the groups of a group tree, the root first and each group indented below its parent.
 */
public class CompositeComboBox<T> extends JComboBox<Composite<? extends T>> {
	/**
	 * The renderer reads this for every cell, so setRoot assigns it before listing the new tree.
	 */
	private Composite<? extends T> d_root;

	public CompositeComboBox(Composite<? extends T> root) {
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value != null) {
					// Depth counts steps from the root. The root is 0 and shows as Model; a child
					// group is 1 and gets four spaces before Group. A value outside the tree gets
					// -1 and shows unindented as Group.
					int depth = depth(d_root, value, 0);
					setText("    ".repeat(Math.max(depth, 0)) + (depth == 0 ? Intl.intl("Model") : Intl.intl("Group")));
				}
				return this;
			}
		});
		setRoot(root);
	}

	/** Lists the groups of the given tree, keeping the selected group while it is in the tree. */
	public void setRoot(Composite<? extends T> root) {
		// Read before removeAllItems, which clears the selection.
		Object sel = getSelectedItem();
		d_root = root;
		removeAllItems();
		addGroups(root);
		// Falls back to the root when nothing was selected or the old group is not in the new
		// tree.
		setSelectedItem(sel != null && depth(root, sel, 0) >= 0 ? sel : root);
	}

	@SuppressWarnings("unchecked")
	private void addGroups(Composite<? extends T> group) {
		// Pre-order: each group comes right before its subgroups, which gives the indented tree
		// order.
		addItem(group);
		for (Object child : group.getChildren())
			if (child instanceof Composite)
				addGroups((Composite<? extends T>) child);
	}

	/** The depth of the group in the tree, or -1 when it isn't in it. */
	private static int depth(Composite<?> tree, Object group, int depth) {
		// Compares by identity, not equals, so two equal groups in different places are told
		// apart.
		if (tree == group)
			return depth;
		for (Object child : tree.getChildren()) {
			// Children that are not groups are skipped; the first match in child order wins.
			int d = child instanceof Composite ? depth((Composite<?>) child, group, depth + 1) : -1;
			if (d >= 0)
				return d;
		}
		return -1;
	}
}
