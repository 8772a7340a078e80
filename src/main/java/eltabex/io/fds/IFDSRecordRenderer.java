package eltabex.io.fds;

/** Receives the records of the objects written. */
public interface IFDSRecordRenderer {
	/** @param source the object that the record comes from, or null */
	void render(FDSRenderRecord rec, Object source);
}
