package eltabex.io.fds;

import java.util.LinkedHashMap;
import java.util.Map;

import eltabex.Intl;

/** A record read from FDS text: its type and the fields given, by name. */
public class FDSParseRecord {
	private final String d_type;
	private final FDSRecordSpec d_spec;
	private final int d_line;
	/** values typed by the spec's fields; fields that the spec lacks are kept as their FDS text */
	private final Map<String, Object> d_props = new LinkedHashMap<String, Object>();
	/**
	 * Stays null unless a record parser sets an action.
	 */
	private Runnable d_additionalRec;

	/** @param spec the record type's spec, or null when it has none */
	public FDSParseRecord(String type, FDSRecordSpec spec, int line) {
		d_type = type;
		d_spec = spec;
		// This is the line of the '&' that starts the record.
		d_line = line;
	}

	public String getType() {
		return d_type;
	}

	public FDSRecordSpec getSpec() {
		return d_spec;
	}

	public Map<String, Object> getProperties() {
		return d_props;
	}

	/** The action that a record parser left to run once every record has been processed. */
	public Runnable getAdditionalRec() {
		return d_additionalRec;
	}

	public void setAdditionalRecord(Runnable action) {
		d_additionalRec = action;
	}

	@Override
	public String toString() {
		// This text names the record in warnings and parse errors.
		return String.format(Intl.intl("%s record at line %d"), d_type, d_line);
	}
}
