package eltabex.mv.gui;

import java.awt.Color;
import java.awt.Component;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.geom.Geometry;
import eltabex.mv.tools.DrawProps;
import eltabex.mv.tools.ToolUtil;
import eltabex.unitsystem.UnitSystem;

import thunderheadeng.gui.GridBagHelper;
import thunderheadeng.gui.guiDialog;
import thunderheadeng.gui.guiFieldFactory;
import thunderheadeng.gui.guiFormattedFld;
import thunderheadeng.scene3d.nativebuffered.Camera;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitDoubleVR;

/**
 * Edits the given properties of a tool's DrawProps, one field each: lengths in the unit
 * system's length unit (heights and thicknesses positive), the surface from the model's
 * surfaces that pass the filter, a colour, and a check box for each yes/no property.
 */
public class ToolPropertiesDlg extends guiDialog {
	private final DrawProps d_props;
	/**
	 * Linked, so saveProps writes the fields back in the order the dialog shows them.
	 */
	private final Map<DrawProps.Prop<?>, JComponent> d_fields = new LinkedHashMap<DrawProps.Prop<?>, JComponent>();

	/**
	 * @param camera the camera of the view the tool draws in
	 * @param nameKey the name of the kind of object the tool makes, or null
	 * @param thicknessDesc the label of the THICKNESS field, or null for the property's own
	 * @param surfFilter the surfaces that the SURFACE field offers
	 */
	public ToolPropertiesDlg(JFrame owner, PyroMod model, Camera camera, String nameKey, String thicknessDesc,
							 Predicate<? super Surface> surfFilter, DrawProps props, Set<DrawProps.Prop<?>> propSet) {
		// Without a name key the title is the generic one.
		super(owner, nameKey == null ? Intl.intl("Tool Properties")
									 : String.format(Intl.intl("%s Tool Properties"), Intl.intl(nameKey)), 9);
		d_props = props;

		GridBagHelper helper = new GridBagHelper(getDialogPane());
		// Walks EDITABLE rather than propSet, so the fields keep EDITABLE's order whatever order
		// the set has.
		for (DrawProps.Prop<?> prop : DrawProps.EDITABLE) {
			if (!propSet.contains(prop))
				continue;
			// Only the THICKNESS label can be replaced, for example by "Wall Thickness"; every
			// other field keeps its prop's label.
			String label = prop == DrawProps.THICKNESS && thicknessDesc != null ? thicknessDesc : prop.getLabel();
			Object value = props.get(prop);
			JComponent field;
			// A check box carries its own label, so it spans both columns and skips the labelled
			// row below.
			if (prop.getType() == Boolean.class) {
				field = new JCheckBox(label, (Boolean)value);
				helper.addRow(field, new int[] { 0, 1 });
				d_fields.put(prop, field);
				continue;
			} else if (prop.getType() == UnitDouble.class) {
				guiFormattedFld<UnitDouble> fld = guiFieldFactory.newUDFld(UnitSystem.getType(UnitSystem.LENGTH),
					prop == DrawProps.LOCATION ? null : UnitDoubleVR.above(0, Geometry.LU, false));
				fld.setValue(value);
				field = fld;
			} else if (prop.getType() == Surface.class) {
				JComboBox<Surface> box = new JComboBox<Surface>();
				// Only surfaces that pass the filter are offered. If the current value is not
				// among them, setSelectedItem leaves the selection unchanged.
				for (Surface s : model.getSurfaces().flatten())
					if (surfFilter.test(s))
						box.addItem(s);
				box.setSelectedItem(value);
				box.setRenderer(new DefaultListCellRenderer() {
					public Component getListCellRendererComponent(JList<?> list, Object v, int i, boolean sel, boolean focus) {
						// Shows the surface's ID, and a null entry as blank.
						return super.getListCellRendererComponent(list, v == null ? "" : ((Surface)v).getID(), i, sel, focus);
					}
				});
				field = box;
			} else {
				// Any other type is taken to be a Color.
				field = colorButton((Color)value);
			}
			helper.addRow(label + ":", field, 1, 1.0);
			d_fields.put(prop, field);
		}
		helper.finalizeRows();
	}

	/** A button that shows a colour and lets the user choose another. */
	private JButton colorButton(Color color) {
		final JButton b = new JButton(Intl.intl("Choose..."), ToolUtil.colorIcon(color));
		// The chosen colour is kept on the button under the COLOR key, where saveProps reads it.
		b.putClientProperty(DrawProps.COLOR, color);
		b.addActionListener(e -> {
			Color c = JColorChooser.showDialog(this, Intl.intl("Color"), (Color)b.getClientProperty(DrawProps.COLOR));
			// Null means the chooser was cancelled, so the colour stays as it was.
			if (c != null) {
				b.putClientProperty(DrawProps.COLOR, c);
				b.setIcon(ToolUtil.colorIcon(c));
			}
		});
		return b;
	}

	/** Writes the fields into the tool's DrawProps. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void saveProps() {
		for (Map.Entry<DrawProps.Prop<?>, JComponent> e : d_fields.entrySet()) {
			JComponent f = e.getValue();
			// The field's class decides how it is read: check box, length, surface, and otherwise
			// the colour button.
			Object value = f instanceof JCheckBox ? ((JCheckBox)f).isSelected()
						 : f instanceof guiFormattedFld ? getLength((guiFormattedFld<UnitDouble>)f)
						 : f instanceof JComboBox ? ((JComboBox<?>)f).getSelectedItem()
						 : f.getClientProperty(DrawProps.COLOR);
			// Raw cast: each field was built in the constructor to match its prop's type.
			d_props.set((DrawProps.Prop)e.getKey(), value);
		}
	}

	/** The length the field holds, read from its text (which the dialog's OK has checked). */
	static UnitDouble getLength(guiFormattedFld<UnitDouble> fld) {
		try {
			// Commits text typed since the last commit, so an unfinished edit is saved too.
			fld.commitEdit();
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
		return (UnitDouble)fld.getValue();
	}
}
