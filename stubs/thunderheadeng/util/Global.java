// Stands in for the outside library class thunderheadeng.util.Global.
package thunderheadeng.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.measure.unit.Unit;

import thunderheadeng.units.UnitDouble;

/** Formatting of values for display, and reading them back. */
public class Global {
	private static NumberFormat numberFormat() {
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(3);
		return nf;
	}

	/** The value with at most three decimals, followed by its unit, such as "3.2 m". */
	public static String format(UnitDouble value) {
		return numberFormat().format(value.getValueNoUnit()) + " " + value.getUnit();
	}

	/** Reads a number, optionally followed by the unit's symbol, as a value in that unit. */
	@SuppressWarnings("rawtypes")
	public static UnitDouble parse(String text, Unit unit) throws ParseException {
		String s = text.trim();
		if (s.endsWith(unit.toString()))
			s = s.substring(0, s.length() - unit.toString().length()).trim();
		ParsePosition pos = new ParsePosition(0);
		Number n = numberFormat().parse(s, pos);
		if (n == null || pos.getIndex() != s.length())
			throw new ParseException(text, pos.getIndex());
		return new UnitDouble(n.doubleValue(), unit);
	}
}
