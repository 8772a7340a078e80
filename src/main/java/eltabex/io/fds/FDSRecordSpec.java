/*
 * Describes the fields of one record type, named by rectype, and converts their text values into
 * typed values and back into NAME=value text. Each Field knows its initial value, how to copy a
 * value, how to apply one assignment at an index through set, and how to render the whole value.
 * SingleField subclasses handle scalars, ListFld a list that grows as indices are assigned, and
 * ArrayFld a table with fixed dimensions. List and array fields delegate parsing and element
 * rendering to a SingleField element checker and shift indices by per-dimension offsets, 1 by
 * default, so text index 1 maps to position 0. Both use getArrayValRange to find the populated
 * span and printArrayVals to write it comma-separated.
 */
package eltabex.io.fds;

import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import javax.measure.unit.Unit;

import eltabex.Intl;

import thunderheadeng.io.StringPrintWriter;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitDoubleVR;
import thunderheadeng.util.DoubleVR;
import thunderheadeng.util.IntVR;
import thunderheadeng.util.Pair;
import thunderheadeng.util.ValueRange;
import thunderheadeng.util.theUtil;

public class FDSRecordSpec {

    public final String rectype;
    public final Map<String,Field> fields;
    
    
    public FDSRecordSpec(String rectype) {
        this.rectype = rectype;
        fields = new HashMap<String, Field>();
    }
    
    
    /**
     * Fields are keyed by their name, so adding a second field with the same name replaces the
     * first.
     */
    public void addField(Field f) {
        fields.put(f.name, f);
    }
    
    /**
     * Base for one field of a record, with T the type of value it holds; clazz records that value
     * type, which for list and array fields is the raw List or FDSArray class.
     */
    public static abstract class Field<T> {
        public final String name;
        public final T initialValue;
        public final Class<? super T> clazz;
        
        public Field(String name, T initialValue, Class<? super T> clazz) {
            this.name = name;
            this.initialValue = initialValue;
            this.clazz = clazz;
        }
            
        /**
         * Gives each caller its own copy through cloneValue, so in-place changes such as those
         * ListFld.set makes do not alter the field's default; a null initial value stays null.
         */
        public T newInitialValue() {
            return initialValue != null ? cloneValue(initialValue) : null;
        }
        public abstract T cloneValue(T value);
        public abstract String render(FDSRenderProps rp, T currentValue);
        
        public abstract int[] getDimensions();
        public abstract int[] getIndexOffsets();

        /**
         * Applies one assignment of text at index ix, given in the field's offset numbering, and
         * returns the value the record should hold afterwards; null text keeps a single field
         * unchanged but clears one element of a list or array field.
         */
        public abstract T set(T currentValue, int[] ix, String newValue)
                throws ParseException;

    }
    
    
    /**
     * An unknown name makes fields.get return null, so reading initialValue throws
     * NullPointerException.
     */
    public boolean isDefault(String name, Object value) {
        return theUtil.equal(value, fields.get(name).initialValue);
    }
    
    
    public Pair<String,String> renderField(FDSRenderProps rp, String name, Object value) {
        // split the rendered "NAME=value" text into its name and value parts
        // (a value that renders to nothing gives an empty value)
        String rendered = fields.get(name).render(rp, value);
        // For example, TIME(2:3)=a,b yields the pair (TIME(2:3), a,b), so the name part keeps any
        // index suffix; for a list rendered as an array, the first assignment's name is kept and
        // everything after its '=' lands in the value.
        if (rendered.isEmpty())
            return new Pair<String, String>(name, "");
        String[] split = rendered.split("=", 2); // the value may hold '=' too
        assert split.length == 2;
        String field = split[0].trim();
        String val = split[1].trim();
        return new Pair<String, String>(field, val);
    }
    
    
    
    public static class IntFld extends NumericField<Integer> {
        public IntFld(String name, Integer initialValue) {
            this(name, initialValue, IntVR.UNBOUNDED);
        }
        public IntFld(String name, Integer initialValue, ValueRange<Integer> range) {
            super(name, initialValue, range, Integer.class);
        }
        
        /**
         * For "2.7" the int 2 differs from 2.7, so a modal warning dialog names both values and 2
         * is returned, while "3.0" converts silently; text that is not a number throws
         * NumberFormatException, not ParseException.
         */
        public Integer parseUnchecked(String s) {
            // permit entry of integers as doubles, but warn on roundoff
            Double val = Double.parseDouble(s);
            // Double.intValue truncates toward zero and saturates, so "1e10" becomes
            // Integer.MAX_VALUE, and the comparison below then also raises the warning.
            Integer i = val.intValue();
            if (val.compareTo(i.doubleValue()) != 0) { // not exactly rep.
                JOptionPane.showMessageDialog(null, 
                        String.format(Intl.intl("Floating-point value (%s) " +
                        		        "converted to integer (%s).\n"), val, i),
                        Intl.intl("Import Warning"), 
                        JOptionPane.WARNING_MESSAGE
                
                );
                    
            }
            return i;

        }

        @Override
        public String renderVal(FDSRenderProps rp, Integer val) {
            return val.toString();
        }
        

    }
    
    
    public static class DoubleFld extends NumericField<Double> {
        public DoubleFld(String name, Double initialValue) {
            this(name, initialValue, DoubleVR.UNBOUNDED);
        }
        public DoubleFld(String name, Double initialValue, ValueRange<Double> range) {
            super(name, initialValue, range, Double.class);
        }

        public Double parseUnchecked(String s) {
            return Double.parseDouble(s);
        }

        @Override
        public String renderVal(FDSRenderProps rp, Double val) {
            return rp.renderDouble(val);
        }

    }
    
    
    /** Double field in the range [0..255] to reflect RGB channel encoding,
     * rendered as an integer.
     */
    public static class RgbFld extends DoubleFld {
        public RgbFld() {
            // Element spec with a null name and a default of 0; values outside the
            // DoubleVR.between range from 0 to 255 are rejected by NumericField.parse.
            super(null, 0., DoubleVR.between(0., 255., true, true));

        }
        @Override
        public String renderVal(FDSRenderProps rp, Double val) {
            // Truncates rather than rounds, so 127.9 is written as 127.
            return Integer.toString(val.intValue());
        }
    }

    /** field of unit-values, parsed and rendered as plain doubles in the field's unit. */
    public static class UnitDoubleFld extends NumericField<UnitDouble> {
        public final Unit unit;
        public UnitDoubleFld(String name, Double initialValue, Unit unit) {
            this(name, initialValue, DoubleVR.UNBOUNDED, unit);
        }
        public UnitDoubleFld(String name, Double initialValue, DoubleVR range, Unit unit) {
            // The plain double default and range are both tied to this unit, so range checks in
            // NumericField.parse compare UnitDouble values; a null default stays null.
            super(name, initialValue == null ? null : new UnitDouble(initialValue,unit), 
                          UnitDoubleVR.from(range,unit), UnitDouble.class);
            this.unit = unit;
        }
        public UnitDouble parseUnchecked(String s) throws ParseException {
            return new UnitDouble(Double.parseDouble(s), unit);
        }
        @Override
        public String renderVal(FDSRenderProps rp, UnitDouble val) {
            // Writes the magnitude in this field's unit, matching parseUnchecked, which reads a
            // bare number as being in that unit.
            return rp.renderDouble(val.getValue(unit));
        }
        
    }

    
    
    public abstract static class NumericField<T> extends SingleField<T> {
        public final ValueRange<T> range;
        public NumericField(String name, T initialValue, ValueRange<T> range, Class<T> clazz) {
            super(name, initialValue, clazz);
            this.range = range;
        }
        protected abstract T parseUnchecked(String s) throws ParseException;
        /**
         * Every numeric parse goes through here: the subclass converts the text, and the value
         * must pass range.checkValue, otherwise a ParseException at offset 0 names the field and
         * describes the allowed range.
         */
        protected T parse(String s) throws ParseException {
            T val = parseUnchecked(s);
            if (!range.checkValue(val)) {
                throw new ParseException(String.format(Intl.intl("Invalid value for %1$s: %2$s"),
                        name, range.describeRange()), 0);
            }
            return val;
        }
        
        public T cloneValue(T value) { return value; } // immutable numbers
    }

    public static class StringFld extends SingleField<String> {
        public StringFld(String name, String initialValue) {
            super(name, initialValue, String.class);
        }

        /**
         * Strips one pair of matching outer quotes and undoubles that quote inside: 'it''s' gives
         * it's, "say ""hi""" gives say "hi", and '' or "" gives an empty string.
         */
        protected String parse(String s) {
            String v = s;
            // Text shorter than two characters, unquoted text, or text with mismatched ends such
            // as 'abc" is returned unchanged.
            if (s.length() >= 2) {
                // trim escaped string if necessary
                String quoteCh = null;
                int len = s.length(); int ix = len - 1;
                if (s.charAt(0) == '"' && s.charAt(ix) == '"')
                    quoteCh = "\"";
                else if (s.charAt(0) == '\'' && s.charAt(ix) == '\'')
                    quoteCh = "'";

                // Only the doubled form of the enclosing quote is collapsed, so in 'a""b' the
                // double quotes stay.
                if (quoteCh != null) {
                    if (s.length() == 2)
                        v = "";
                    else
                        v = s.substring(1, ix).replace(quoteCh + "" + quoteCh,
                            quoteCh);
                }
            }
            return v;

        }
        public String cloneValue(String value) { return value; } // immutable strings
        public String renderVal(FDSRenderProps rp, String v) {
            // Always writes single-quoted text with inner single quotes doubled, so it's becomes
            // 'it''s', the form parse reads back.
            return '\'' + v.replace("'", "''") + '\'';
        }
    }
    public static class BooleanFld extends SingleField<Boolean> {
        public BooleanFld(String name, Boolean initialValue) {
            super(name, initialValue, Boolean.class);
        }

        protected Boolean parse(String s) throws ParseException {
            boolean v;
            String sUpper = s.toUpperCase();
            // Matches on a prefix of the upper-cased text, so .TRUE., .t., true and T all give
            // true, and .FALSE. or f give false; anything else, including empty text, throws
            // ParseException.
            if (sUpper.startsWith(".T") || sUpper.startsWith("T"))
                v = true;
            else if (sUpper.startsWith(".F") || sUpper.startsWith("F"))
                v = false;
            else
                throw new ParseException(Intl.intl("Unrecognized logical value specified."),
                        0);

            return v;
        }
        
        public Boolean cloneValue(Boolean value) { return value; } // immutable booleans
        
        public String renderVal(FDSRenderProps rp, Boolean v) {
            return v ? ".TRUE." : ".FALSE.";
        }

        
    }
    
    public abstract static class SingleField<T> extends Field<T> {
        public SingleField(String name, T initialValue, Class<T> clazz) {
            super(name, initialValue, clazz);
        }
        protected abstract T parse(String s) throws ParseException;
        /**
         * A scalar reports one dimension of size 1 with offset 1.
         */
        public int[] getDimensions() { return new int[] { 1 }; }
        
        public int[] getIndexOffsets() { return new int[] { 1 }; }
        
        protected abstract String renderVal(FDSRenderProps rp, T value);
        
        public String render(FDSRenderProps rp, T val) {
            // Produces NAME=value with no spaces, which renderField splits at the first '='.
            return name + "=" + renderVal(rp, val);
        }
        
        public T set(T currentValue, int[] ix, String newValue)
                throws ParseException {
            // The index is ignored; null text leaves the current value as it is, otherwise the
            // parsed value replaces it.
            return newValue == null ? currentValue : parse(newValue);
        }

        
    }
    
    
    
    public static class ListFld<T> 
    extends Field<List<T>> {

        public final SingleField<T> elementChecker;
        
        /**
         * Added to a list position to get the index used in text and in set; the default 1 makes
         * text index 1 refer to position 0.
         */
        private int d_ixOffset = 1;
        
        /**
         * Chooses between one NAME(a:b)=... assignment and one NAME(i)=... assignment per set
         * element; false unless setRenderAsArray turns it on.
         */
        private boolean d_renderAsArray; 
        
        public ListFld(String name, List<T> initialValue, SingleField<T> elementChecker) {
            super(name, initialValue, List.class);
            this.elementChecker = elementChecker;
            d_renderAsArray = false;
        }
        
        public void setIndexOffset(int offsetTo1) {
            d_ixOffset  = offsetTo1;
        }
        
        /**
         * Copies into a new list of the same size, cloning each element through elementChecker and
         * keeping null gaps in place.
         */
        public List<T> cloneValue(List<T> val) {
            List<T> result = new ArrayList<T>(val.size());
            for (T element : val) {
                result.add(element != null ? elementChecker.cloneValue(element) : null);
            }
            return result;
        }
        
        public String renderStandard(FDSRenderProps rp, List<T> val) {
            // With offset 1, [null, 4, null, 6] gives NAME(2:4)=4,,6, [7, null, 9] gives
            // NAME=7,,9, [null, 5] gives NAME(2)=5, and an all-null list gives empty text.
            int[] nonnullRange = getArrayValRange(val);
            if (nonnullRange == null) {
                return ""; // zap elements 
            }
            
            
            StringPrintWriter out = new StringPrintWriter();
            out.write(name);
            if (nonnullRange[0] != 0) { // write index of field if not starting from 0
                out.write('(' + "" + offsetIx(nonnullRange[0])
                         + ((nonnullRange[1] != nonnullRange[0]) ? ":" 
                                  + offsetIx(nonnullRange[1]) : "")
                         + ')');
            }
            
            out.write('=');
			printArrayVals(out, rp, val, nonnullRange, elementChecker);
            
            return out.toString();

        }
        
        public String renderArray(FDSRenderProps rp, List<T> val) {
            StringPrintWriter out = new StringPrintWriter();
            
            // With offset 1, [null, 4, null, 6] gives NAME(2)=4 and NAME(4)=6, each preceded by a
            // newline and two spaces and separated by a comma; out.toString tells whether anything
            // has been written yet.
            for (int ix = 0; ix < val.size(); ++ix) {
                if (val.get(ix) == null) continue; // index never set
                if (!out.toString().isEmpty()) // not the first written element?
                    out.print(',');
                out.print("\n  " + name + '(' + offsetIx(ix) + ')' + '=');
                out.print(elementChecker.renderVal(rp,val.get(ix)));
            }
            
            return out.toString();
            
        }
        
        /**
         * An empty list renders to empty text, which renderField turns into an empty value.
         */
        public String render(FDSRenderProps rp, List<T> val) {
            if (val.isEmpty()) return "";
            
            if (!d_renderAsArray)
                return renderStandard(rp,val);
            else
                return renderArray(rp,val);
        }

        
        
        private int offsetIx(int unoffsetIx) {
            return unoffsetIx + d_ixOffset;
        }
        
        private int unoffsetIx(int offsetIx) {
            return offsetIx - d_ixOffset;
        }
        
        /**
         * Reports one dimension of size Integer.MAX_VALUE - 1 whatever the list's length, since
         * set lengthens the list as needed.
         */
        public int[] getDimensions() {
            return new int[] {
                Integer.MAX_VALUE - 1
            };
        }
        
        public int[] getIndexOffsets() { return new int[] { d_ixOffset }; }
        
        /**
         * With offset 1 and an empty list, setting index 3 to "5" pads to [null, null, 5]; index 0
         * or below is ignored. The list passed in is modified and returned, so passing
         * initialValue itself would change the field's default.
         */
        public List<T> set(List<T> currentValue, int[] ix, String newValue)
                throws ParseException {
            assert ix.length == 1;
            // Parsing comes first, so bad text throws ParseException even when the index is then
            // ignored.
            T val = newValue != null ? elementChecker.parse(newValue) : null;
            List<T> newVal = currentValue != null ? currentValue : new ArrayList<T>();
            int unoffsetIx = unoffsetIx(ix[0]);
            if (unoffsetIx < 0)
                return newVal; // indices below the offset are ignored
            // Positions between the old end and the target are filled with null, which renderArray
            // skips and renderStandard writes as empty slots.
            for (int i = newVal.size(); i <= unoffsetIx; ++i) {
                newVal.add(null);
            }
            newVal.set(unoffsetIx, val);
            return newVal;
        }
        
        
        public ListFld<T> setRenderAsArray(boolean doRender) {
            d_renderAsArray = doRender;
            return this; // fluent
            
        }
        
        public boolean isRenderedAsArray() {
            return d_renderAsArray;
        }
        
    }

    /** field that exposes a table of data with declared dimension and first-index such
     * as FDS spec */
    public static class ArrayFld<T> 
    extends Field<FDSArray<T>> {

        public final SingleField<T> elementChecker;
        public final int[] dimensions;
        /**
         * Per-dimension offset added to stored positions in rendered indices and subtracted from
         * indices given to set.
         */
        private int[] d_ixOffsets;
        public ArrayFld(String name, FDSArray<T> initialValue, SingleField<T> elementChecker) {
            super(name, initialValue, FDSArray.class);
            this.elementChecker = elementChecker;
            assert initialValue != null;
            // The dimensions are fixed by the initial value, which the assert requires to be
            // non-null.
            dimensions = initialValue.getDimensions();
            d_ixOffsets = new int[dimensions.length];
            Arrays.fill(d_ixOffsets,1); // 1-offset default
        }
        
        
        /** ctor for an array field with explicit dimensions and no initial value */
        public ArrayFld(String name, SingleField<T> elementChecker, int... dimensions) {
            // newInitialValue returns null for such a field, and the first set creates an FDSArray
            // with these dimensions.
            super(name, null, FDSArray.class);
            this.elementChecker = elementChecker;
            this.dimensions = dimensions;
            d_ixOffsets = new int[dimensions.length];
            Arrays.fill(d_ixOffsets,1); // 1-offset default
        }

        /**
         * When on, render writes a value that reports isFrontPacked as a single NAME=v1,v2,...
         * assignment without indices.
         */
        private boolean d_allowFrontPackedRendering = false;
        public ArrayFld<T> setRenderPacked(boolean allow) {
            d_allowFrontPackedRendering = allow;
            return this; // fluent use
        }
        
        public void setIndexOffsets(int... offsets) {
            assert offsets.length == d_ixOffsets.length;
            // Keeps the given array itself, and getIndexOffsets returns it directly, so later
            // changes to it change this field's indexing.
            d_ixOffsets = offsets;
        }
        
        /**
         * Builds an FDSArray of the same dimensions and walks the array from getBaseArray with
         * java.lang.reflect.Array, copying each non-null entry through elementChecker.cloneValue
         * into the same position; null entries stay unset.
         */
        public FDSArray<T> cloneValue(FDSArray<T> val) {
        	FDSArray<T> result = new FDSArray<T>(val.getDimensions());
        	Object valArray = val.getBaseArray();
        	Object resultArray = result.getBaseArray();
        	int n = Array.getLength(valArray);
			for (int ix = 0; ix < n; ++ix) {
				Object valI = Array.get(valArray, ix);
				if (valI != null)
					Array.set(resultArray, ix, elementChecker.cloneValue((T)valI));
			}
            return result;
        }

        @Override
        public String render(FDSRenderProps rp, FDSArray<T> val) {
            if (val.isEmpty()) return ""; // completely empty -- filter out entirely 
            // Otherwise each line along the last dimension is written as its own NAME(...)=...
            // assignment by the recursive render below.
            if (d_allowFrontPackedRendering && val.isFrontPacked()) {
                return renderFrontPacked(rp, val.getFrontPackedValsAsList());
            }
            else {
                StringPrintWriter out = new StringPrintWriter();
                // Recursion starts at dimension 0 with a scratch index array and no assignments
                // written.
                render(out, rp, val, 0, new int[dimensions.length], 0);
                return out.toString();
            }
        }
        
        public String renderFrontPacked(FDSRenderProps rp, List<T> vals) {
        	StringPrintWriter out = new StringPrintWriter();
        	out.write(name);
        	out.write('=');
			// The range runs from 0 to the last list position; an empty list gives {0, -1}, so
			// only NAME= is written.
			printArrayVals(out, rp, vals, new int[] { 0, vals.size()-1 }, elementChecker);
            return out.toString();
        }
        
        /** @return number of non-empty fields rendered so far */
        public int render(PrintWriter out, FDSRenderProps rp, FDSArray<T> val, 
                               int dim, int[] fixedIxs, int addedFields) {
            
            // Each outer dimension fixes its index in fixedIxs and recurses; all levels share that
            // array, and each overwrites its own slot before deeper levels read it. addedFields is
            // threaded through so separators fall only between written assignments.
            if (dim < dimensions.length - 1) {
                int thisDim = dimensions[dim];
                for (int ix = 0; ix < thisDim; ++ix) {
                    fixedIxs[dim] = ix;
                    addedFields = render(out,rp,val,dim+1,fixedIxs,addedFields);
                }
                return addedFields;
            }
            else {
                // last dimension: collect the values along it
                int thisDim = dimensions[dim];
                List<T> values = new ArrayList<T>(thisDim);
                for (int ix = 0; ix < thisDim; ++ix) {
                    fixedIxs[dim] = ix;
                    values.add(val.get(fixedIxs));
                }
                
                // A line with no non-null value writes nothing; otherwise rp.getFieldSep separates
                // it from assignments already written.
                int[] nonnullRange = getArrayValRange(values);
                if (nonnullRange == null)
                    return addedFields; // zap elements
                
                // other fields rendered?
                if (addedFields > 0)
                    out.print(rp.getFieldSep());
                out.print(this.name);
                
                // index is omitted only for a fully populated 1-D array
                if (dimensions.length != 1 
                     || nonnullRange[0] != 0 || nonnullRange[1] != thisDim - 1) {
                    // With dimensions {2, 3}, offsets 1 and row 0 holding [a, b, null], this
                    // prints (1,1:2), giving NAME(1,1:2)=a,b; a 1-D [x, null, z] spans its full
                    // range and gives NAME=x,,z, while [null, y, z] gives NAME(2:3)=y,z.
                    out.print('(');
                    for (int i = 0; i < dim; ++i)
                        out.print(offsetIx(i,fixedIxs[i]) + ",");
                    out.print(offsetIx(dim,nonnullRange[0])); // range start
                    if (nonnullRange[0] != nonnullRange[1]) { // range end (if contains >1 el)
                        out.print(":" + offsetIx(dim,nonnullRange[1]));
                    }
                    out.print(')');
                }
                
                out.print('=');
                printArrayVals(out,rp,values,nonnullRange,elementChecker);
                
                return addedFields + 1; // flag up that we have written value
            }


        }
        
        private int offsetIx(int dim, int unoffsetIx) {
            return unoffsetIx + d_ixOffsets[dim];
        }
        
        private int unoffsetIx(int dim, int offsetIx) {
            return offsetIx - d_ixOffsets[dim];
        }
        
        /**
         * getDimensions and getIndexOffsets hand out the field's own arrays, not copies.
         */
        public int[] getDimensions() {
            return dimensions;
        }
        public int[] getIndexOffsets() { 
            return d_ixOffsets; 
        }
        
		public FDSArray<T> set(FDSArray<T> curVal, int[] ix, String s)
				throws ParseException {
			
            // With dimensions {3, 4} and offsets {1, 1}, index {2, 5} becomes positions {1, 4}; 4
            // is not below 4, so nothing is stored. Text is parsed before this check, and a null
            // curVal still yields a new empty array when the index is rejected.
            assert ix.length == dimensions.length;
            T el = s != null ? elementChecker.parse(s) : null;
            FDSArray<T> result = curVal != null ? curVal : new FDSArray<T>(dimensions);
			int[] unoffsetIxs = new int[ix.length];
			for (int i = 0; i < ix.length; ++i) {
					unoffsetIxs[i] = unoffsetIx(i,ix[i]);
                    if (unoffsetIxs[i] >= dimensions[i] // out of range
							|| unoffsetIxs[i] < 0)
				return result;
            }
            result.set(el, unoffsetIxs);
            return result;
        }

        
    }
    
    
    /**
     * Writes values from usedRange[0] to usedRange[1] inclusive, comma-separated, with a null
     * writing nothing between its commas: range {2, 4} over [p, q, a, null, b] gives a,,b.
     */
    private static <T> void printArrayVals(PrintWriter pw, FDSRenderProps rp,
			List<? extends T> values, int[] usedRange, SingleField<T> elementChecker) {
		for (int ix = usedRange[0]; ix <= usedRange[1]; ++ix) {
	        if (ix != usedRange[0]) // not first written element
	            pw.print(',');
	        T v = values.get(ix);
	        if (v != null)
	            pw.print(elementChecker.renderVal(rp,v));
	    }
	}


	private static <T> int[] getArrayValRange(List<? extends T> values) {
        // The starting values -1 and -2 leave first greater than last when no element is non-null,
        // giving null; an empty list also gives null, and a single non-null at position 5 gives
        // {5, 5}.
        int firstNonnull = -1, lastNonNull = -2;
        for (int ix = 0; ix < values.size(); ++ix) {
            if (values.get(ix) != null) {
                if (firstNonnull == -1) firstNonnull = ix;
                lastNonNull = ix;
            }
        }
        
        if (firstNonnull > lastNonNull) {
            // no non-null elements
            return null;
        }
        else {
            return new int[] { firstNonnull, lastNonNull };
        }
    }

}
