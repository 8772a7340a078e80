package eltabex.io.fds;

import thunderheadeng.io.StringPrintWriter;

/** Writes records as FDS text, after the text it starts with. */
public class FDSStringRenderer implements IFDSRecordRenderer {
	private final StringPrintWriter d_out = new StringPrintWriter();
	private final FDSRenderProps d_props;

	/** @param previousText the text to write the records after, or null */
	public FDSStringRenderer(String previousText, FDSRenderProps props) {
		d_props = props;
		if (previousText != null)
			d_out.print(previousText);
	}

	public void render(FDSRenderRecord rec, Object source) {
		// Each record is written as one line: "&TYPE f1, f2 /".
		d_out.print('&' + rec.type);
		// The first field follows a single space. Each later field follows the field separator.
		String sep = " ";
		for (String field : rec.renderFields(d_props)) {
			d_out.print(sep + field);
			sep = d_props.getFieldSep();
		}
		d_out.print(" /\n");
	}

	@Override
	public String toString() {
		return d_out.toString();
	}
}
