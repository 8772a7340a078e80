// Stands in for the outside library class thunderheadeng.util.ValueRange.
package thunderheadeng.util;

public interface ValueRange<T> {
	boolean checkValue(T value);

	String describeRange();
}
