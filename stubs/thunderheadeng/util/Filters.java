// Stands in for the outside library class thunderheadeng.util.Filters.
package thunderheadeng.util;

import java.util.function.Predicate;

public class Filters {
	/** A filter that accepts every object of the type. */
	public static <T> Predicate<T> acceptAll(Class<T> type) {
		return type::isInstance;
	}
}
