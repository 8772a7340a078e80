// Stands in for the outside library class thunderheadeng.util.DoubleVR.
package thunderheadeng.util;

/** A range of doubles, each end inclusive or not. */
public class DoubleVR implements ValueRange<Double> {
	public static final DoubleVR UNBOUNDED = new DoubleVR(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, true, true);

	private final double d_lo, d_hi;
	private final boolean d_loInclusive, d_hiInclusive;

	private DoubleVR(double lo, double hi, boolean loInclusive, boolean hiInclusive) {
		d_lo = lo;
		d_hi = hi;
		d_loInclusive = loInclusive;
		d_hiInclusive = hiInclusive;
	}

	public static DoubleVR between(double lo, double hi, boolean loInclusive, boolean hiInclusive) {
		return new DoubleVR(lo, hi, loInclusive, hiInclusive);
	}

	public boolean checkValue(Double value) {
		if (value == null)
			return false;
		double v = value;
		return (d_loInclusive ? v >= d_lo : v > d_lo) && (d_hiInclusive ? v <= d_hi : v < d_hi);
	}

	public String describeRange() {
		return (d_loInclusive ? "[" : "(") + d_lo + ", " + d_hi + (d_hiInclusive ? "]" : ")");
	}
}
