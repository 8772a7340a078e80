// Stands in for the outside library class thunderheadeng.util.IntVR.
package thunderheadeng.util;

/** An inclusive range of integers. */
public class IntVR implements ValueRange<Integer> {
	public static final IntVR UNBOUNDED = new IntVR(Integer.MIN_VALUE, Integer.MAX_VALUE);

	private final int d_lo, d_hi;

	private IntVR(int lo, int hi) {
		d_lo = lo;
		d_hi = hi;
	}

	public boolean checkValue(Integer value) {
		return value != null && value >= d_lo && value <= d_hi;
	}

	public String describeRange() {
		return "[" + d_lo + ", " + d_hi + "]";
	}
}
