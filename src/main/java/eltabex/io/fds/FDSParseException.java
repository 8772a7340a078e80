package eltabex.io.fds;

/** FDS text that can't be read as records. */
public class FDSParseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * When FDSGrammar throws this, the message holds the file, line and record.
	 */
	public FDSParseException(String message) {
		super(message);
	}
}
