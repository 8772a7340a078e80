// Stands in for the outside library class thunderheadeng.util.theUtil.
package thunderheadeng.util;

public class theUtil {
	/** Null-safe equality. */
	public static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
