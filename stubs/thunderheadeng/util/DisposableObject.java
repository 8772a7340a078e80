// Stands in for the outside library class thunderheadeng.util.DisposableObject.
package thunderheadeng.util;

/**
 * An object shared by several users. Its creator holds the first reference; every user that
 * {@link #acquire()}s it releases it again, and the last {@link #release()} disposes it.
 */
public abstract class DisposableObject {
	private int d_refCount = 1;

	public void acquire() {
		d_refCount++;
	}

	public void release() {
		if (--d_refCount == 0)
			dispose();
	}

	/** Frees what the object holds; runs when the last reference is released. */
	public abstract void dispose();
}
