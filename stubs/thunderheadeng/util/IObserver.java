// Stands in for the outside library class thunderheadeng.util.IObserver.
package thunderheadeng.util;

/** Told when an observed object has changed. */
public interface IObserver {
	void observableChanged(Object source);
}
