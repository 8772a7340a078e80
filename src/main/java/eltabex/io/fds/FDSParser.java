/*
 * Reads text into model records and routes them to record parsers supplied by a subclass, which
 * also provides the parsing info, the record specs and the finishing record type. A file is
 * memory-mapped and decoded, FDSGrammar splits the text into records, and each record is handed to
 * every parser registered for its type. Then the deferred additional-record runnables run, and
 * then each parser's postProcess. Records no parser handles are appended as rendered text to the
 * container's unprocessed records, and fields no parser supports trigger warnings.
 */
package eltabex.io.fds;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import eltabex.Intl;
import eltabex.PyroMod;

import thunderheadeng.util.IdentityHashSet;

public abstract class FDSParser {
	private static final String DECODER_NAME = "UTF-8";
	private static Charset CHARSET = Charset.forName(DECODER_NAME);
	/**
	 * One decoder instance is shared by every call of getBufferFromFile.
	 */
	private static CharsetDecoder DECODER = CHARSET.newDecoder();

	/**
	 * When no separate sceContainer is given, the main container is passed for both roles.
	 */
	public FDSParseResult parseFile(String filename, PyroMod container) throws IOException, FDSParseException {
		return parseFile(filename, container, container);
	}

	public FDSParseResult parseFile(String filename, PyroMod container, PyroMod sceContainer) throws IOException, FDSParseException {
		CharBuffer buf = getBufferFromFile(filename);
		return parseBuffer(filename, buf, container, sceContainer);
	}

	public FDSParseResult parseBuffer(CharSequence buf, PyroMod container) throws IOException, FDSParseException {
		return parseBuffer(buf, container, container);
	}

	public FDSParseResult parseBuffer(CharSequence buf, PyroMod container, PyroMod sceContainer) throws IOException, FDSParseException {
		return parseBuffer(null, buf, container, sceContainer);
	}

	public FDSParseResult parseRecords(List<FDSParseRecord> records, PyroMod container) throws IOException, FDSParseException {
		return parseRecords(records, container, container);
	}

	/**
	 * The records are already parsed, so no grammar pass runs and no filename is attached to the
	 * parsing info.
	 */
	public FDSParseResult parseRecords(List<FDSParseRecord> records, PyroMod container, PyroMod sceContainer) throws IOException, FDSParseException {
		FDSParsingInfo info = createParsingInfo(null, container, sceContainer);
		parseRecords(records, null, info);
		return info.getParseResult();
	}

	protected FDSParseResult parseBuffer(String filename, CharSequence buf, PyroMod container, PyroMod sceContainer) throws IOException, FDSParseException {
		FDSParsingInfo info = createParsingInfo(filename, container, sceContainer);
		return parseBuffer(filename, buf, info);
	}

	protected FDSParseResult parseBuffer(String filename, CharSequence buf, FDSParsingInfo info) throws IOException, FDSParseException {
		// The grammar writes its warnings into the same warningReport that the returned result
		// carries, so syntax and semantic warnings end up together.
		List<FDSParseRecord> records = FDSGrammar.parse(buf, filename, info.getParseResult().warningReport, getRecordSpecs(), getFinishRecType());
		parseRecords(records, null, info);
		return info.getParseResult();
	}

	protected static CharBuffer getBufferFromFile(String filename) throws IOException, CharacterCodingException {
		FileInputStream fs = new FileInputStream(filename);
		try {
			FileChannel fc = fs.getChannel();
			int length = (int) fc.size();

			// The whole file is mapped read-only from offset 0 to its size, so decoding sees all
			// its bytes at once.
			MappedByteBuffer bfr = fc.map(FileChannel.MapMode.READ_ONLY, 0, length);
			CharBuffer strBuf;

			try {
				// Decoding tries UTF-8 first, then ISO-8859-15, then US-ASCII; only the last
				// failure is rethrown to the caller.
				strBuf = DECODER.decode(bfr);
			} catch (CharacterCodingException e) {
				System.err.println("[" + DECODER_NAME + "] " + e.getMessage());
				try {
					CharsetDecoder decoder = Charset.forName("ISO-8859-15").newDecoder();
					// A failed decode has already advanced the buffer's position, so the buffer
					// must be rewound or the next decoder would start mid-file.
					bfr.rewind();
					strBuf = decoder.decode(bfr);
				} catch (CharacterCodingException e2) {
					System.err.println("[ISO-8859-15] " + e.getMessage());
					try {
						CharsetDecoder decoder = Charset.forName("US-ASCII").newDecoder();
						bfr.rewind();
						strBuf = decoder.decode(bfr);
					} catch (CharacterCodingException e3) {
						System.err.println("[US-ASCII] " + e.getMessage());
						throw e3;
					}
				}
			}

			return strBuf;
		} finally {
			fs.close(); // closes its channel too
		}
	}

	protected abstract FDSParsingInfo createParsingInfo(String filename, PyroMod container, PyroMod sceContainer);

	protected abstract List<? extends IFDSRecordParser> createParsers(FDSParsingInfo info);

	protected abstract Map<String, FDSRecordSpec> getRecordSpecs();

	protected abstract String getFinishRecType();

	protected void parseRecords(List<FDSParseRecord> records, String filename, FDSParsingInfo info) throws IOException, FDSParseException {
		// Updates stay paused while records are applied; the finally block resumes them even if a
		// parser throws. In that case the change event below is skipped, because it sits outside
		// the try.
		info.getContainer().pauseUpdates(false);
		try {
			List<FDSParseRecord> unsupportedRecs = new ArrayList<>();
			parse(info, records, unsupportedRecs);

			if (!unsupportedRecs.isEmpty()) {
				// New unsupported records are rendered after the text already stored, so repeated
				// parses into one container accumulate rather than replace.
				String prevRenderedRecs = info.getContainer().getUnprocessedRecords();
				FDSStringRenderer newRec = new FDSStringRenderer(prevRenderedRecs, new FDSRenderProps());
				for (FDSParseRecord rec : unsupportedRecs)
					newRec.render(FDSRenderRecord.fromParseRecord(rec), null);
				info.getContainer().setUnprocessedRecords(newRec.toString());
			}
		} finally {
			info.getContainer().resumeUpdates();
		}
		info.getContainer().getEvents().changed(info.getContainer(), PyroMod.EVT_FILENAME_CHANGED, PyroMod.EVT_MODEL_CHANGED);
	}

	private void parse(FDSParsingInfo info, List<FDSParseRecord> records, List<FDSParseRecord> unsupportedRecs) throws FDSParseException {

		List<? extends IFDSRecordParser> parsers = createParsers(info);

		// Keyed by identity, so each parser instance gets its own list even if two parsers compare
		// equal.
		Map<IFDSRecordParser, List<FDSParseRecord>> recordsByParser = new IdentityHashMap<>();
		for (IFDSRecordParser rp : parsers)
			recordsByParser.put(rp, new ArrayList<FDSParseRecord>());

		Map<String, List<IFDSRecordParser>> parsersForRecordTypes = new HashMap<>();
		Map<String, Set<String>> unsupportedFieldsForRecordType = new HashMap<>();

		// A record type claimed by several parsers maps to all of them, in parser order. Its
		// unsupported-field set is the union of what every one of those parsers reports.
		for (IFDSRecordParser rp : parsers) {
			Set<String> recordTypes = new HashSet<>();
			rp.getRecordTypes(recordTypes);
			for (String recordType : recordTypes) {
				List<IFDSRecordParser> list = parsersForRecordTypes.get(recordType);
				if (list == null) {
					list = new ArrayList<>();
					parsersForRecordTypes.put(recordType, list);
				}
				list.add(rp);

				Set<String> unsupportedFields = unsupportedFieldsForRecordType.get(recordType);
				if (unsupportedFields == null) {
					unsupportedFields = new LinkedHashSet<>();
					unsupportedFieldsForRecordType.put(recordType, unsupportedFields);
				}
				rp.getUnsupportedFields(recordType, unsupportedFields);
			}
		}

		// A record whose type no parser claims is warned about and kept for the additional records
		// section. Otherwise every parser for its type receives the same record object.
		for (FDSParseRecord rec : records) {
			List<IFDSRecordParser> rps = parsersForRecordTypes.get(rec.getType());
			if (rps == null) {
				info.addWarning(rec, String.format(Intl.intl("%s records are not yet supported."), rec.getType()), Intl.intl("Adding to additional records section."));
				unsupportedRecs.add(rec);
			} else {
				for (IFDSRecordParser rp : rps)
					recordsByParser.get(rp).add(rec);
			}
		}

		// Runnables attached to records are deferred until every parser has processed its records,
		// then run in the order they were collected. They are detached from the record so they
		// cannot run twice.
		Collection<Runnable> additionalRecs = new ArrayDeque<>();

		IdentityHashSet<FDSParseRecord> extraRecs = new IdentityHashSet<>();
		for (IFDSRecordParser p : parsers) {
			List<FDSParseRecord> recs = recordsByParser.get(p);
			p.process(recs, extraRecs);

			for (FDSParseRecord rec : recs) {
				if (rec.getAdditionalRec() != null) {
					additionalRecs.add(rec.getAdditionalRec());
					rec.setAdditionalRecord(null);
				}
			}
		}

		for (Runnable runnable : additionalRecs)
			runnable.run();

		for (IFDSRecordParser p : parsers)
			p.postProcess();

		// Records that parsers put into extraRecs are treated like unsupported ones: they get
		// rendered into the unprocessed text and skip the field check below.
		unsupportedRecs.addAll(extraRecs);

		// Only records that had a parser reach the field check, so their type always has an entry
		// in unsupportedFieldsForRecordType.
		for (FDSParseRecord rec : records) {
			if (unsupportedRecs.contains(rec))
				continue;

			// The warning lists the parser-declared unsupported fields present on the record, plus
			// any present field missing from the record's spec (or every field if there is no
			// spec). For example, declared {A,B}, present {B,C} and spec {B} give "B, C".
			Set<String> unsupportedFields = new LinkedHashSet<>(unsupportedFieldsForRecordType.get(rec.getType()));
			unsupportedFields.retainAll(rec.getProperties().keySet());
			for (String f : rec.getProperties().keySet())
				if (rec.getSpec() == null || !rec.getSpec().fields.containsKey(f))
					unsupportedFields.add(f);
			if (!unsupportedFields.isEmpty()) {
				String s = "";
				for (String f : unsupportedFields) {
					if (s.length() > 0)
						s += ", ";
					s += f;
				}
				// The hint depends on whether the record was extracted into an object that keeps
				// Additional Fields, or whether its extra fields are simply dropped.
				info.addWarning(rec, String.format(Intl.intl("These fields are not yet supported: %s"), s), info.getParseResult().extractedUnsupportedRecs.contains(rec)
						? ("<html><p>" + Intl.intl("Adding to <b>Additional Fields</b> of extracted object.") + "</p></html>")
						: Intl.intl("Ignoring unsupported fields. Behavior of the model may change."));
			}
		}
	}
}
