package eltabex.io.fds;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import eltabex.Intl;

/**
 * Reads the records of FDS text: {@code &TYPE NAME=value, ARR(i:j)=a,b, ARR(i,j)=c /}. A record
 * starts with '&' as the first character of its line; other text is not a record.
 */
public class FDSGrammar {
	/** A token of a record: a word, a quoted string ('s') or one of = , ( ) / ; kind 0 is the end of the text. */
	private record Tok(char kind, String text, int start, int end) {
	}

	private final CharSequence d_buf;
	private final String d_filename;
	private final List<FDSParseResult.Warning> d_warnings;
	private int d_pos = 0;
	private int d_line = 1;

	private FDSGrammar(CharSequence buf, String filename, List<FDSParseResult.Warning> warnings) {
		d_buf = buf;
		d_filename = filename;
		d_warnings = warnings;
	}

	/**
	 * @param warningReport gets a warning for every value that its field rejects
	 * @param specs the specs of the record types, by type; the values of their fields are typed
	 *        through them, other fields are kept as their text
	 * @param finishRecType reading stops after the record of this type, which is not returned
	 */
	public static List<FDSParseRecord> parse(CharSequence buf, String filename, List<FDSParseResult.Warning> warningReport, Map<String, FDSRecordSpec> specs, String finishRecType) throws FDSParseException {
		FDSGrammar g = new FDSGrammar(buf, filename, warningReport);
		List<FDSParseRecord> recs = new ArrayList<FDSParseRecord>();
		// Starts true so that a record on the first line is found. Whitespace before '&' keeps the
		// line start; any other character ends it.
		boolean lineStart = true;
		while (g.d_pos < buf.length()) {
			char c = g.next();
			if (c == '&' && lineStart) {
				int start = g.d_pos;
				while (g.d_pos < buf.length() && isWordChar(buf.charAt(g.d_pos)))
					g.d_pos++;
				// The type ends at the first character that is not a word character. It is
				// upper-cased so that specs and finishRecType match in any case.
				String type = buf.subSequence(start, g.d_pos).toString().toUpperCase();
				FDSParseRecord rec = new FDSParseRecord(type, specs.get(type), g.d_line);
				g.readFields(rec);
				// The finish record's fields are still read, so an unclosed one still throws, but
				// the record is not returned.
				if (type.equals(finishRecType))
					break;
				recs.add(rec);
				// After a record's '/', the rest of that line cannot start another record.
				lineStart = false;
			} else if (c == '\n')
				lineStart = true;
			else if (!Character.isWhitespace(c))
				lineStart = false;
		}
		return recs;
	}

	/**
	 * Every character goes through here so that d_line counts each newline, including those inside
	 * strings and records.
	 */
	private char next() {
		char c = d_buf.charAt(d_pos++);
		if (c == '\n')
			d_line++;
		return c;
	}

	private static boolean isWordChar(char c) {
		// Quotes are not word characters, so a quote always starts a string token. '&' and ':' are
		// word characters.
		return !Character.isWhitespace(c) && ",=()/'\"".indexOf(c) < 0;
	}

	private Tok nextTok(FDSParseRecord rec) throws FDSParseException {
		while (d_pos < d_buf.length() && Character.isWhitespace(d_buf.charAt(d_pos)))
			next();
		int start = d_pos;
		if (d_pos == d_buf.length())
			return new Tok((char) 0, "", start, start);
		char c = next();
		if (c == '\'' || c == '"') {
			// up to the closing quote; a doubled quote stands for one
			while (true) {
				if (d_pos == d_buf.length())
					throw error(rec, Intl.intl("a string is not closed."));
				if (next() == c) {
					if (d_pos < d_buf.length() && d_buf.charAt(d_pos) == c)
						next();
					else
						break;
				}
			}
			// The token text keeps its quotes and doubled quotes as written, e.g. 'it''s' stays
			// 'it''s'.
			return new Tok('s', d_buf.subSequence(start, d_pos).toString(), start, d_pos);
		}
		if (isWordChar(c)) {
			while (d_pos < d_buf.length() && isWordChar(d_buf.charAt(d_pos)))
				next();
			return new Tok('w', d_buf.subSequence(start, d_pos).toString(), start, d_pos);
		}
		// One of = , ( ) /. Its kind is the character itself.
		return new Tok(c, String.valueOf(c), start, d_pos);
	}

	private FDSParseException error(FDSParseRecord rec, String what) {
		return new FDSParseException(String.format(Intl.intl("%1$s, line %2$d, %3$s: %4$s"), d_filename != null ? d_filename : Intl.intl("FDS text"), d_line, rec, what));
	}

	private void readFields(FDSParseRecord rec) throws FDSParseException {
		List<Tok> toks = new ArrayList<Tok>();
		// All tokens up to '/' are gathered before fields are read. A '/' inside a quoted string
		// therefore does not end the record.
		for (Tok t = nextTok(rec); t.kind() != '/'; t = nextTok(rec)) {
			if (t.kind() == 0)
				throw error(rec, Intl.intl("the record is not closed with /."));
			toks.add(t);
		}
		int i = 0;
		while (i < toks.size()) {
			Tok name = toks.get(i++);
			// Commas between fields are skipped.
			if (name.kind() == ',')
				continue;
			if (name.kind() != 'w')
				throw error(rec, String.format(Intl.intl("a field name is expected instead of %s."), name.text()));
			// the index, as the first and last index of each dimension
			List<int[]> range = null;
			if (i < toks.size() && toks.get(i).kind() == '(') {
				range = new ArrayList<int[]>();
				for (i++; i < toks.size() && toks.get(i).kind() != ')'; i++) {
					Tok ix = toks.get(i);
					if (ix.kind() == ',')
						continue;
					try {
						// "i:j" gives the first index i and the last index j. A lone "i" gives i
						// for both, e.g. "3" gives {3, 3}.
						String[] bounds = ix.text().split(":", 2);
						range.add(new int[] { Integer.parseInt(bounds[0].trim()), Integer.parseInt(bounds[bounds.length - 1].trim()) });
					} catch (NumberFormatException e) {
						throw error(rec, String.format(Intl.intl("invalid index of %s."), name.text()));
					}
				}
				// Steps past ')'. If ')' is missing, i runs past the end and the '=' check below
				// throws.
				i++;
			}
			if (i >= toks.size() || toks.get(i++).kind() != '=')
				throw error(rec, String.format(Intl.intl("= is expected after %s."), name.text()));
			// the values up to the next field name; an empty place between commas is null
			List<String> vals = new ArrayList<String>();
			boolean expectValue = true;
			// Starts just after '=', so a field with no values keeps "NAME=" as its text.
			int end = toks.get(i - 1).end();
			for (; i < toks.size(); i++) {
				Tok v = toks.get(i);
				// A word followed by '=' or '(' is the next field's name. This look-ahead alone
				// separates one field's values from the next field.
				if (v.kind() == 'w' && i + 1 < toks.size() && (toks.get(i + 1).kind() == '=' || toks.get(i + 1).kind() == '('))
					break;
				if (v.kind() == ',') {
					// "A=1,,3" gives 1, null, 3, and a leading comma gives a null first. A
					// trailing comma adds nothing.
					if (expectValue)
						vals.add(null);
					expectValue = true;
				} else if (v.kind() == 'w' || v.kind() == 's') {
					vals.add(v.text());
					expectValue = false;
					end = v.end();
				} else
					throw error(rec, String.format(Intl.intl("unexpected %s in the values of %s."), v.text(), name.text()));
			}
			// The text runs from the name to the last value. It is what is kept for fields the
			// spec lacks.
			assign(rec, name.text().toUpperCase(), range, vals, d_buf.subSequence(name.start(), end).toString());
		}
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void assign(FDSParseRecord rec, String name, List<int[]> range, List<String> vals, String text) {
		Map<String, Object> props = rec.getProperties();
		FDSRecordSpec.Field f = rec.getSpec() != null ? rec.getSpec().fields.get(name) : null;
		// A field the spec lacks keeps its text. If the field is given again, the texts are joined
		// with ", ".
		if (f == null) {
			Object prev = props.get(name);
			props.put(name, prev == null ? text : prev + ", " + text);
			return;
		}
		int[] dims = f.getDimensions();
		long[] lo = new long[dims.length];
		long[] size = new long[dims.length];
		// An index with the wrong number of dimensions stores nothing for this field and only adds
		// a warning.
		if (range != null && range.size() != dims.length) {
			d_warnings.add(new FDSParseResult.Warning(rec, String.format(Intl.intl("%1$s needs %2$d indices."), name, dims.length), Intl.intl("The values are ignored.")));
			return;
		}
		long box = 1;
		for (int d = 0; d < dims.length; ++d) {
			// With no index, the field's whole extent is covered from its index offsets. E.g. dims
			// {3} with offset 1 covers 1..3.
			lo[d] = range == null ? f.getIndexOffsets()[d] : range.get(d)[0];
			// An index such as (2:4) gives size 3 for that dimension.
			size[d] = range == null ? dims[d] : range.get(d)[1] - range.get(d)[0] + 1;
			// box is the number of places covered. Values beyond it are dropped without a warning.
			box *= size[d];
		}
		// A field given again builds on its earlier value, so ARR(1:2)=a,b and ARR(3:4)=c,d fill
		// one array.
		Object value = props.containsKey(name) ? props.get(name) : f.newInitialValue();
		// the values fill the index range in FDS order, the first index varying fastest
		for (int k = 0; k < vals.size() && k < box; ++k) {
			int[] ix = new int[dims.length];
			long rest = k;
			for (int d = 0; d < dims.length; ++d) {
				// E.g. sizes {2, 3} and k = 3 give ix = {lo0 + 1, lo1 + 1}.
				ix[d] = (int) (lo[d] + rest % size[d]);
				rest /= size[d];
			}
			try {
				value = f.set(value, ix, vals.get(k));
			} catch (ParseException e) {
				d_warnings.add(new FDSParseResult.Warning(rec, String.format(Intl.intl("%1$s=%2$s: %3$s"), name, vals.get(k), e.getMessage()), Intl.intl("The value is ignored.")));
			}
		}
		// A null value leaves the field out of the properties.
		if (value != null)
			props.put(name, value);
	}
}
