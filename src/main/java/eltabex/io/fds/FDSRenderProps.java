package eltabex.io.fds;

/** How values and fields are written as FDS text. */
public class FDSRenderProps {
	public String renderDouble(double v) {
		// Double.toString writes small values in exponent form, e.g. 0.0001 as 1.0E-4.
		return Double.toString(v);
	}

	public String getFieldSep() {
		return ", ";
	}
}
