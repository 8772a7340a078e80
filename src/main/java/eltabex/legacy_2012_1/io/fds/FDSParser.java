package eltabex.legacy_2012_1.io.fds;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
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
import eltabex.legacy_2012_1.PyroMod;
import eltabex.legacy_2012_1.thunderheadeng.util.IdentityHashSet;

/**
 * Parses an FDS input file. Processors for each record type are invoked according
 * to the registered {@link IFDSRecordParser} instances.
 */
public abstract class FDSParser {

  private static final String DECODER_NAME = "UTF-8";
  private static Charset CHARSET = Charset.forName(DECODER_NAME);
  private static CharsetDecoder DECODER = CHARSET.newDecoder();
  
  protected abstract FDSParsingInfo createParsingInfo(String fn, PyroMod model, PyroMod testModel);
  
  protected abstract List<? extends IFDSRecordParser> createParsers(FDSParsingInfo ctx);
  
  protected abstract Map<String, FDSRecordSpec> getRecordSpecs();
  
  protected abstract String getFinishRecType();
  
  public FDSParseResult parseFile(String fn, PyroMod model) throws IOException, FDSParseException {
    return parseFile(fn, model, model);
  }
  
  public FDSParseResult parseFile(String fn, PyroMod model, PyroMod testModel) throws IOException, FDSParseException {
    return parseBuffer(fn, getBufferFromFile(fn), model, testModel);
  }
  
  public FDSParseResult parseBuffer(CharSequence seq, PyroMod model) throws IOException, FDSParseException {
    return parseBuffer(seq, model, model);
  }
  
  public FDSParseResult parseBuffer(CharSequence seq, PyroMod model, PyroMod testModel) throws IOException, FDSParseException {
    return parseBuffer(null, seq, model, testModel);
  }

  public FDSParseResult parseRecords(List<FDSParseRecord> recs, PyroMod model) throws IOException, FDSParseException {
    return parseRecords(recs, model, model);
  }
  
  public FDSParseResult parseRecords(List<FDSParseRecord> recs, PyroMod model, PyroMod testModel) throws IOException, FDSParseException {
    
    FDSParsingInfo ctx = createParsingInfo(null, model, testModel);
    parseRecords(recs, null, ctx);
    return ctx.getParseResult();
  }

  protected FDSParseResult parseBuffer(String fn, CharSequence buf, PyroMod model, PyroMod testModel) throws IOException, FDSParseException {

    return parseBuffer(fn, buf, createParsingInfo(fn, model, testModel));
  }

  protected FDSParseResult parseBuffer(String fn, CharSequence buf, FDSParsingInfo ctx) throws IOException, FDSParseException {
    
    List<FDSParseRecord> recs =
      FDSGrammar.parse(buf, fn, ctx.getParseResult().warningReport, getRecordSpecs(), getFinishRecType());
    
    parseRecords(recs, null, ctx);
    
    return ctx.getParseResult();
  }

  protected static CharBuffer getBufferFromFile(String fn) throws IOException, CharacterCodingException {
    
    FileInputStream is;
    FileChannel chan;
    MappedByteBuffer bbuf;
    CharBuffer cbuf = null;
    
    is = new FileInputStream(fn);
    chan = is.getChannel();
    
    int fsz = (int) chan.size();
    bbuf = chan.map(FileChannel.MapMode.READ_ONLY, 0, fsz);
    
    // Try UTF-8 first, then fall back to ISO-8859-15 and finally US-ASCII
    try {
      cbuf = DECODER.decode(bbuf);
    }
    catch (CharacterCodingException ex) {
      System.err.println("[" + DECODER_NAME + "] " + ex.getMessage());
      
      try {
        CharsetDecoder OTHER_DECODER = Charset.forName("ISO-8859-15").newDecoder();
        bbuf.rewind();
        cbuf = OTHER_DECODER.decode(bbuf);
      }
      catch (CharacterCodingException ex2) {
        System.err.println("[ISO-8859-15] " + ex.getMessage());
        
        try {
          CharsetDecoder OTHER_DECODER = Charset.forName("US-ASCII").newDecoder();
          bbuf.rewind();
          cbuf = OTHER_DECODER.decode(bbuf);
        }
        catch (CharacterCodingException ex3) {
          System.err.println("[US-ASCII] " + ex.getMessage());
          
          throw ex3;
        }
      }
    }

    chan.close();
    is.close();
    
    return cbuf;
  }
  
  protected void parseRecords(List<FDSParseRecord> recs, String superFN, FDSParsingInfo ctx) throws IOException, FDSParseException {
    
    ctx.getContainer().pauseUpdates(false); 

    List<FDSParseRecord> unprocessedRecords = new ArrayList<FDSParseRecord>();

    parse(ctx, recs, unprocessedRecords);

    // Now append the unprocessed records to the model's container.
    if (!unprocessedRecords.isEmpty()) {
      
      String urstr = ctx.getContainer().getUnprocessedRecords();
      FDSStringRenderer rndr = new FDSStringRenderer(urstr, new FDSRenderProps());
      for (FDSParseRecord rec : unprocessedRecords) {
        rndr.render(FDSRenderRecord.fromParseRecord(rec), null);
      }
      ctx.getContainer().setUnprocessedRecords(rndr.toString());
    }

    ctx.getContainer().resumeUpdates();
    ctx.getContainer().getEvents().
    changed(ctx.getContainer(), PyroMod.EVT_FILENAME_CHANGED, PyroMod.EVT_MODEL_CHANGED);
  }

  @SuppressWarnings("unchecked")
  private void parse(FDSParsingInfo ctx, List<FDSParseRecord> recs, List<FDSParseRecord> unprocessedRecords) throws FDSParseException {

    List<? extends IFDSRecordParser> parsers = createParsers(ctx);
    Map<IFDSRecordParser, List<FDSParseRecord>> parserRecs;
    parserRecs = new IdentityHashMap<IFDSRecordParser, List<FDSParseRecord>>();
    for (IFDSRecordParser rp : parsers) {
      parserRecs.put(rp, new ArrayList<FDSParseRecord>());
    }
    
    Map<String, List<IFDSRecordParser>> typeParsers = new HashMap<String, List<IFDSRecordParser>>();
    Map<String, Set<String>> typeToUnsupporteds = new HashMap<String, Set<String>>();
    for (IFDSRecordParser rp : parsers) {
      
      Set<String> recTypes = new HashSet<String>();
      rp.getRecordTypes(recTypes);
      for (String recType : recTypes) {
        List<IFDSRecordParser> pfrtl = typeParsers.get(recType);
        if (pfrtl == null) {
          pfrtl = new ArrayList<IFDSRecordParser>();
          typeParsers.put(recType, pfrtl);
        }
        pfrtl.add(rp);
        
        // While we're here, collect unsupported properties
        Set<String> unsups = typeToUnsupporteds.get(recType);
        if (unsups == null) {
          unsups = new LinkedHashSet<String>();
          typeToUnsupporteds.put(recType, unsups);
        }
        rp.getUnsupportedFields(recType, unsups);
      }
    }

    // sort records between parsers per record type
    for (FDSParseRecord rec : recs) {
      
      String recType = rec.getType();
      List<IFDSRecordParser> rps = typeParsers.get(recType);
      
      // no parser handles this record type: keep it as an additional record
      if (rps == null) {
        String msg = String.format(Intl.intl("%s records are not yet supported."), rec.getType());
        ctx.addWarning(rec, msg, Intl.intl("Adding to additional records section."));
        unprocessedRecords.add(rec);
        continue;
      }

      // Filter out unsupported fields
      Set<String> unsupFields = new LinkedHashSet<String>(typeToUnsupporteds.get(rec.getType()));
      unsupFields.retainAll(rec.getProperties().keySet());
      
      if (!unsupFields.isEmpty()) {
        
        String unsupFieldsStr = "";
        for (String unsupField : unsupFields) {
          if (unsupFieldsStr.length() > 0) {
            unsupFieldsStr += ", ";
          }
          unsupFieldsStr += unsupField;
        }
        
        String msg = String.format(Intl.intl("These fields are not yet supported: %s"), unsupFieldsStr);
        ctx.addWarning(rec, msg, Intl.intl("Ignoring unsupported fields."));
      }

      for (IFDSRecordParser rp : rps) {
        parserRecs.get(rp).add(rec);
      }
    }
    
    IdentityHashSet<FDSParseRecord> recsForAdditional = new IdentityHashSet<FDSParseRecord>();
    
    for (IFDSRecordParser rp : parsers) {
      rp.process(parserRecs.get(rp), recsForAdditional);
    }
    
    // Let each parser finish once all records have been processed
    for (IFDSRecordParser rp : parsers) {
      rp.postProcess();
    }
    
    unprocessedRecords.addAll(recsForAdditional);
  }
}
