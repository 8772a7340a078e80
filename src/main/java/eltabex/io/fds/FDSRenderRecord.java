package eltabex.io.fds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A record to write: its type and field values. */
public class FDSRenderRecord {
	public final String type;
	private final FDSRecordSpec d_spec;
	/** values of the spec's fields, or the FDS text of fields that the spec lacks */
	private final Map<String, Object> d_values = new LinkedHashMap<String, Object>();

	/** @param spec the record type's spec, or null when it has none */
	public FDSRenderRecord(String type, FDSRecordSpec spec) {
		this.type = type;
		d_spec = spec;
	}

	public static FDSRenderRecord fromParseRecord(FDSParseRecord rec) {
		FDSRenderRecord r = new FDSRenderRecord(rec.getType(), rec.getSpec());
		// The parsed values are copied, so fields the spec lacks keep their FDS text and are
		// written back unchanged.
		r.d_values.putAll(rec.getProperties());
		return r;
	}

	/** Sets a field's value; null leaves the field out. */
	public FDSRenderRecord set(String name, Object value) {
		// Passing null does not remove a value that was set earlier.
		if (value != null)
			d_values.put(name, value);
		return this;
	}

	/** The "NAME=value" texts of the fields, without those that hold their default. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public List<String> renderFields(FDSRenderProps rp) {
		List<String> fields = new ArrayList<String>();
		for (Map.Entry<String, Object> e : d_values.entrySet()) {
			FDSRecordSpec.Field f = d_spec != null ? d_spec.fields.get(e.getKey()) : null;
			// A field the spec lacks is written as its stored text, which must be a String.
			if (f == null)
				fields.add((String) e.getValue());
			else if (!d_spec.isDefault(e.getKey(), e.getValue())) {
				String text = f.render(rp, e.getValue());
				// A field whose rendering is empty is left out.
				if (!text.isEmpty())
					fields.add(text);
			}
		}
		return fields;
	}
}
