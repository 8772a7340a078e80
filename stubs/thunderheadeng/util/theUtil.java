// Stands in for the outside library class thunderheadeng.util.theUtil.
package thunderheadeng.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class theUtil {
	/** Null-safe equality. */
	public static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/** The elements of the collection that are of the type, in order. */
	public static <T> Collection<T> filter(Collection<?> src, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Object o : src) {
			if (type.isInstance(o))
				result.add(type.cast(o));
		}
		return result;
	}
}
