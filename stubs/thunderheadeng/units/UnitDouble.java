// Stands in for the outside library class thunderheadeng.units.UnitDouble.
package thunderheadeng.units;

import javax.measure.unit.Unit;

/** An immutable number with its unit; conversions go through JScience. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class UnitDouble {
	private final double d_value;
	private final Unit d_unit;

	public UnitDouble(double value, Unit unit) {
		d_value = value;
		d_unit = unit;
	}

	/** The number in this value's own unit. */
	public double getValueNoUnit() {
		return d_value;
	}

	public Unit getUnit() {
		return d_unit;
	}

	public double getValue(Unit unit) {
		return d_unit.equals(unit) ? d_value : d_unit.getConverterTo(unit).convert(d_value);
	}

	public UnitDouble convert(Unit unit) {
		return new UnitDouble(getValue(unit), unit);
	}

	public UnitDouble add(UnitDouble other) {
		return new UnitDouble(d_value + other.getValue(d_unit), d_unit);
	}

	public UnitDouble sub(UnitDouble other) {
		return new UnitDouble(d_value - other.getValue(d_unit), d_unit);
	}

	public UnitDouble scale(double factor) {
		return new UnitDouble(d_value * factor, d_unit);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UnitDouble))
			return false;
		UnitDouble u = (UnitDouble) o;
		return Double.compare(d_value, u.d_value) == 0 && d_unit.equals(u.d_unit);
	}

	@Override
	public int hashCode() {
		return Double.hashCode(d_value) * 31 + d_unit.hashCode();
	}

	@Override
	public String toString() {
		return d_value + " " + d_unit;
	}
}
