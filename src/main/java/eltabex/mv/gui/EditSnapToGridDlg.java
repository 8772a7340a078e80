package eltabex.mv.gui;

import javax.swing.JFrame;

import eltabex.Intl;
import eltabex.geom.Geometry;
import eltabex.unitsystem.UnitSystem;

import thunderheadeng.gui.GridBagHelper;
import thunderheadeng.gui.guiDialog;
import thunderheadeng.gui.guiFieldFactory;
import thunderheadeng.gui.guiFormattedFld;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitDoubleVR;

/** Edits the spacing of the sketch grid: a positive length. */
public class EditSnapToGridDlg extends guiDialog {
	/**
	 * Edited in the unit system's length unit, and only a positive length is accepted.
	 */
	private final guiFormattedFld<UnitDouble> d_spacing =
		guiFieldFactory.newUDFld(UnitSystem.getType(UnitSystem.LENGTH), UnitDoubleVR.above(0, Geometry.LU, false));

	/** @param spacing the current spacing, in model units */
	public EditSnapToGridDlg(JFrame owner, double spacing) {
		super(owner, Intl.intl("Sketch Grid Spacing"), 9);
		d_spacing.setValue(new UnitDouble(spacing, Geometry.LU));

		GridBagHelper helper = new GridBagHelper(getDialogPane());
		helper.addRow(Intl.intl("Spacing:"), d_spacing, 1, 1.0);
		helper.finalizeRows();
	}

	/** The spacing entered, in model units. */
	public double getSpacing() {
		// Reads the field's text rather than its last committed value, so an edit not yet
		// confirmed still counts.
		return ToolPropertiesDlg.getLength(d_spacing).getValue(Geometry.LU);
	}
}
