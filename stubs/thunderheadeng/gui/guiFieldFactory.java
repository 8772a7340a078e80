// Stands in for the outside library class thunderheadeng.gui.guiFieldFactory.
package thunderheadeng.gui;

import java.text.ParseException;

import javax.swing.text.DefaultFormatter;

import thunderheadeng.units.IUnitType;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.Global;
import thunderheadeng.util.ValueRange;

/** Makes the fields of the library's dialogs. */
public class guiFieldFactory {
	/** A field for a quantity of the given type, shown and typed in the type's current unit. */
	public static guiFormattedFld<UnitDouble> newUDFld(IUnitType type) {
		return newUDFld(type, null);
	}

	public static guiFormattedFld<UnitDouble> newUDFld(IUnitType type, ValueRange<UnitDouble> range) {
		guiFormattedFld<UnitDouble> fld = new guiFormattedFld<UnitDouble>(new UnitDoubleFormatter(type), range);
		fld.setColumns(8);
		return fld;
	}

	private static class UnitDoubleFormatter extends DefaultFormatter {
		private final IUnitType d_type;

		UnitDoubleFormatter(IUnitType type) {
			d_type = type;
			setOverwriteMode(false);
		}

		@Override
		public Object stringToValue(String text) throws ParseException {
			return Global.parse(text, d_type.getUnit());
		}

		@Override
		public String valueToString(Object value) {
			return value == null ? "" : Global.format(((UnitDouble) value).convert(d_type.getUnit()));
		}
	}
}
