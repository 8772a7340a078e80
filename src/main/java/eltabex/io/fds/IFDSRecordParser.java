package eltabex.io.fds;

import java.util.List;
import java.util.Set;

import thunderheadeng.util.IdentityHashSet;

/** Turns records of some types into model objects. */
public interface IFDSRecordParser {
	/** Adds the types of the records that this parser handles. */
	void getRecordTypes(Set<String> types);

	/** Adds the fields of the record type that this parser does not turn into the model. */
	void getUnsupportedFields(String recordType, Set<String> fields);

	/**
	 * @param recs this parser's records, in the order read
	 * @param extraRecs gets the records that go to the additional records after all
	 */
	void process(List<FDSParseRecord> recs, IdentityHashSet<FDSParseRecord> extraRecs) throws FDSParseException;

	/** Runs once every record has been processed and every deferred action run. */
	void postProcess() throws FDSParseException;
}
