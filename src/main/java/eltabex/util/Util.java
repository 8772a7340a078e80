package eltabex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class Util {
	/** The elements in the order of their text (their names), whatever the order they were made in. */
	public static <T> List<T> sort(Collection<? extends T> c) {
		// String.valueOf turns a null element into "null", so it sorts as that text instead of
		// throwing.
		return sort(c, Comparator.comparing(String::valueOf));
	}

	public static <T> List<T> sort(Collection<? extends T> c, Comparator<? super T> cmp) {
		// The sort works on a copy; the given collection is left unchanged.
		List<T> list = new ArrayList<T>(c);
		list.sort(cmp);
		return list;
	}
}
