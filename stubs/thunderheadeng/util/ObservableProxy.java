// Stands in for the outside library class thunderheadeng.util.ObservableProxy.
package thunderheadeng.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Keeps the observers of a source object and tells them when it has changed. */
public class ObservableProxy {
	private final Object d_source;
	private final List<Object> d_observers = new ArrayList<Object>(); // IObserver or WeakReference<IObserver>

	public ObservableProxy(Object source) {
		d_source = source;
	}

	public void addObserver(IObserver observer, boolean weak) {
		d_observers.add(weak ? new WeakReference<IObserver>(observer) : observer);
	}

	public void deleteObserver(IObserver observer) {
		d_observers.removeIf(o -> resolve(o) == observer);
	}

	@SuppressWarnings("unchecked")
	private static IObserver resolve(Object o) {
		return o instanceof WeakReference ? ((WeakReference<IObserver>) o).get() : (IObserver) o;
	}

	/** A change notifies every observer still alive. */
	public void setChanged(boolean changed) {
		if (!changed)
			return;
		d_observers.removeIf(o -> resolve(o) == null);
		for (Object o : new ArrayList<Object>(d_observers))
			resolve(o).observableChanged(d_source);
	}
}
