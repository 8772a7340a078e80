package eltabex.io.fds;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import thunderheadeng.util.IdentityHashSet;

/** What an import found to warn about. */
public class FDSParseResult {
	/** A warning about a record: what is wrong, and what the import did about it. */
	public static class Warning {
		public final FDSParseRecord record;
		public final String message;
		/** may be HTML */
		public final String action;

		public Warning(FDSParseRecord record, String message, String action) {
			this.record = record;
			this.message = message;
			this.action = action;
		}

		@Override
		public String toString() {
			// Record, message and action are joined with single spaces.
			return record + ": " + message + " " + action;
		}
	}

	/**
	 * Holds the warnings in the order they were added.
	 */
	public final List<Warning> warningReport = new ArrayList<Warning>();

	/** Records whose unsupported fields the object made from them keeps as its additional fields. */
	public final Set<FDSParseRecord> extractedUnsupportedRecs = new IdentityHashSet<FDSParseRecord>();
}
