package eltabex.io.fds;

import eltabex.PyroMod;

/** The state of one import: the file read, the models it reads into and its result. */
public class FDSParsingInfo {
	private final String d_filename;
	private final PyroMod d_container;
	private final PyroMod d_sceContainer;
	/**
	 * Each import has one result. addWarning adds to the same result that getParseResult returns.
	 */
	private final FDSParseResult d_result = new FDSParseResult();

	/**
	 * @param filename the file read, or null for text from elsewhere
	 * @param container the model that gets the objects read
	 * @param sceContainer the model whose objects the records may refer to besides those read
	 */
	public FDSParsingInfo(String filename, PyroMod container, PyroMod sceContainer) {
		d_filename = filename;
		d_container = container;
		d_sceContainer = sceContainer;
	}

	public String getFilename() {
		return d_filename;
	}

	public PyroMod getContainer() {
		return d_container;
	}

	public PyroMod getSceContainer() {
		return d_sceContainer;
	}

	public FDSParseResult getParseResult() {
		return d_result;
	}

	/**
	 * Adds to the result that getParseResult returns, in the order of the calls.
	 */
	public void addWarning(FDSParseRecord rec, String message, String action) {
		d_result.warningReport.add(new FDSParseResult.Warning(rec, message, action));
	}
}
