// Stands in for the outside library class thunderheadeng.util.Predicates.
package thunderheadeng.util;

import java.util.function.Predicate;

public class Predicates {
	/** A predicate that holds for no object. */
	public static <T> Predicate<T> alwaysFalse() {
		return o -> false;
	}
}
