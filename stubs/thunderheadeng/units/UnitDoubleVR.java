// Stands in for the outside library class thunderheadeng.units.UnitDoubleVR.
package thunderheadeng.units;

import javax.measure.unit.Unit;

import thunderheadeng.util.DoubleVR;
import thunderheadeng.util.ValueRange;

/** A range of values, checked after conversion to the range's unit. */
public class UnitDoubleVR implements ValueRange<UnitDouble> {
	private final DoubleVR d_range;
	private final Unit d_unit;

	private UnitDoubleVR(DoubleVR range, Unit unit) {
		d_range = range;
		d_unit = unit;
	}

	public static UnitDoubleVR from(DoubleVR range, Unit unit) {
		return new UnitDoubleVR(range, unit);
	}

	public static UnitDoubleVR above(double min, Unit unit, boolean inclusive) {
		return new UnitDoubleVR(DoubleVR.between(min, Double.POSITIVE_INFINITY, inclusive, true), unit);
	}

	public boolean checkValue(UnitDouble value) {
		return value != null && d_range.checkValue(value.getValue(d_unit));
	}

	public String describeRange() {
		return d_range.describeRange() + " " + d_unit;
	}
}
