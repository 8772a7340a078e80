package eltabex.gui.tasks;

import eltabex.gui.ManageFloorsDlg;

import thunderheadeng.util.ATask;

/** Saves the floors of a Manage Floors dialog that the user closed with OK, and disposes the dialog. */
public class ManageFloorsTask extends ATask {
	private final ManageFloorsDlg d_dialog;

	public ManageFloorsTask(ManageFloorsDlg dialog) {
		super(false);
		d_dialog = dialog;
	}

	public void run() {
		// The values are saved before dispose, while the dialog's fields still hold them.
		d_dialog.saveValues();
		d_dialog.dispose();
	}

	/** Not undoable (constructed with false), like the model view's background image task. */
	public void undo() {
	}
}
