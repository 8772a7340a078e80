package eltabex.gui;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import eltabex.Intl;
import eltabex.domain.Floor;
import eltabex.domain.ModelImage;

/**
 * Shows a floor's background image: a label naming it, with buttons to edit and to delete it.
 * The buttons are direct children, so that their bounds are relative to the editor.
 */
public class FloorBGImageEditor extends JPanel {
	/** Lets the user edit a floor's background image; shared by its users, who acquire and release it. */
	public interface EditBGImageAction {
		/** @return whether the user changed the floor's image */
		boolean editFloor(Floor f);

		void acquire();

		void release();
	}

	private final JLabel d_label = new JLabel();
	private final JButton d_editBtn = new JButton("...");
	private final JButton d_deleteBtn = new JButton("X");
	private final List<ActionListener> d_editedListeners = new ArrayList<ActionListener>();
	private final List<ActionListener> d_deletedListeners = new ArrayList<ActionListener>();
	/**
	 * Must be set with setEditingFloor before a button is pressed, because both handlers and
	 * updateLabel use it without a null check.
	 */
	private Floor d_floor;

	/**
	 * @param owner unused: the action chooses the parent of its own dialogs
	 * @param action edits the image
	 */
	public FloorBGImageEditor(Component owner, final EditBGImageAction action) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// With zero vertical margin the buttons stay as short as the label. Because they are not
		// focusable, a click leaves the keyboard focus where it was.
		for (JButton b : new JButton[] {d_editBtn, d_deleteBtn}) {
			b.setMargin(new Insets(0, 4, 0, 4));
			b.setFocusable(false);
		}
		d_editBtn.setToolTipText(Intl.intl("Edit the background image"));
		d_deleteBtn.setToolTipText(Intl.intl("Delete the background image"));
		add(d_label);
		// The glue pushes the buttons to the right edge, with the label on the left.
		add(Box.createHorizontalGlue());
		add(d_editBtn);
		add(d_deleteBtn);
		d_editBtn.addActionListener(e -> {
			if (!action.editFloor(d_floor))
				return; // cancelled: nothing was edited
			updateLabel();
			// Listeners are told only after the label shows the new image.
			fire(d_editedListeners, "edited");
		});
		d_deleteBtn.addActionListener(e -> {
			// Asks no confirmation and runs even when the floor has no image; listeners are told
			// either way.
			d_floor.setBgImage(null);
			updateLabel();
			fire(d_deletedListeners, "deleted");
		});
	}

	private void fire(List<ActionListener> listeners, String command) {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
		// Iterates over a copy, so a listener may add listeners while being told without a
		// ConcurrentModificationException.
		for (ActionListener l : new ArrayList<ActionListener>(listeners))
			l.actionPerformed(e);
	}

	private void updateLabel() {
		ModelImage img = d_floor.getBgImage();
		// Shows the image's pixel size, for example "640 x 480", or "None" when the floor has no
		// image.
		if (img == null)
			d_label.setText(Intl.intl("None"));
		else
			d_label.setText(String.format(Intl.intl("%d x %d"), img.getImage().getBufferedImage().getWidth(),
				img.getImage().getBufferedImage().getHeight()));
	}

	/** Told after the user has edited the floor's image. */
	public void addFloorEditedListener(ActionListener l) {
		d_editedListeners.add(l);
	}

	/** Told after the user has deleted the floor's image. */
	public void addFloorDeletedListener(ActionListener l) {
		d_deletedListeners.add(l);
	}

	public JButton getEditButton() {
		return d_editBtn;
	}

	public JButton getDeleteButton() {
		return d_deleteBtn;
	}

	/** The floor being shown; the buttons change its image. */
	public Floor getEditingFloor() {
		return d_floor;
	}

	public void setEditingFloor(Floor floor) {
		d_floor = floor;
		updateLabel();
	}
}
