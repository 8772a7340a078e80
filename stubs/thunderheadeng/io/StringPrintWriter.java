// Stands in for the outside library class thunderheadeng.io.StringPrintWriter.
package thunderheadeng.io;

import java.io.PrintWriter;
import java.io.StringWriter;

/** A PrintWriter that collects its text in memory. */
public class StringPrintWriter extends PrintWriter {
	public StringPrintWriter() {
		super(new StringWriter());
	}

	/** Everything written so far. */
	@Override
	public String toString() {
		flush();
		return out.toString();
	}
}
