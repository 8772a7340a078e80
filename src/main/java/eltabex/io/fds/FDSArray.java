package eltabex.io.fds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The value of an FDS array field: a table of the given dimensions, with 0-based indices, whose
 * elements are null until set. The elements are kept in FDS (Fortran) order, the first index
 * varying fastest, which is the order that a value list without indices fills.
 */
public class FDSArray<T> {
	private final int[] d_dims;
	private final Object[] d_vals;

	public FDSArray(int... dims) {
		// Cloned, so later changes to the caller's array do not alter the shape.
		d_dims = dims.clone();
		int n = 1;
		for (int d : dims)
			n *= d;
		d_vals = new Object[n];
	}

	public int[] getDimensions() {
		return d_dims;
	}

	/** The elements, in FDS order. */
	public Object getBaseArray() {
		return d_vals;
	}

	private int flatIx(int[] ix) {
		int flat = 0;
		// Worked example: with dims {2,3}, index (1,2) gives 2*2+1 = 5, since the first index
		// varies fastest.
		for (int d = d_dims.length - 1; d >= 0; --d)
			flat = flat * d_dims[d] + ix[d];
		return flat;
	}

	@SuppressWarnings("unchecked")
	public T get(int... ix) {
		return (T) d_vals[flatIx(ix)];
	}

	public void set(T value, int... ix) {
		d_vals[flatIx(ix)] = value;
	}

	public boolean isEmpty() {
		for (Object v : d_vals)
			if (v != null)
				return false;
		return true;
	}

	/** True when the elements set come first in FDS order, without a gap. */
	public boolean isFrontPacked() {
		// For example, elements [a, null, b] give a front of one, and then b makes this false.
		for (int i = getFrontPackedValsAsList().size(); i < d_vals.length; ++i)
			if (d_vals[i] != null)
				return false;
		return true;
	}

	/** The elements up to the first one not set, in FDS order. */
	@SuppressWarnings("unchecked")
	public List<T> getFrontPackedValsAsList() {
		List<T> vals = new ArrayList<T>();
		// Stops at the first null: [a, null, b] gives [a].
		for (int i = 0; i < d_vals.length && d_vals[i] != null; ++i)
			vals.add((T) d_vals[i]);
		return vals;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only when the shape and every element match; the same elements under other
		// dimensions are not equal.
		return o instanceof FDSArray && Arrays.equals(d_dims, ((FDSArray<?>) o).d_dims) && Arrays.equals(d_vals, ((FDSArray<?>) o).d_vals);
	}

	@Override
	public int hashCode() {
		// Built from the same two parts as equals, so equal arrays hash alike.
		return Arrays.hashCode(d_dims) * 31 + Arrays.hashCode(d_vals);
	}
}
