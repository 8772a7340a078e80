// Stands in for the outside library class thunderheadeng.util.Sets.
package thunderheadeng.util;

import java.util.Arrays;
import java.util.HashSet;

public class Sets {
	/** A HashSet of the array's elements. */
	public static <T> HashSet<T> fromArrayHS(T[] array) {
		return new HashSet<T>(Arrays.asList(array));
	}
}
