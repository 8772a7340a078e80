// Stands in for the outside library's event hub (thunderheadeng.util).
package thunderheadeng.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the changes that model objects report and delivers them to the observers, one
 * {@link IEventObserver#update(Events)} per batch. While paused, changes are held back.
 */
public class EventHub {
	private final List<IEventObserver> d_observers = new ArrayList<IEventObserver>();
	private Events d_pending = new Events();
	private int d_pauseCount = 0;
	private boolean d_holdAfterResume = false;

	public void addObserver(IEventObserver o) {
		d_observers.add(o);
	}

	public void added(Object source) {
		d_pending.added(source);
		deliver();
	}

	public void removed(Object source) {
		d_pending.removed(source);
		deliver();
	}

	public void changed(Object source, int... kinds) {
		d_pending.changed(source, kinds);
		deliver();
	}

	/**
	 * Holds back changes until the matching {@link #resume()}.
	 * @param deliverOnResume false keeps the held changes after the resume, so that they go out
	 *        together with the next change reported
	 */
	public void pause(boolean deliverOnResume) {
		if (d_pauseCount++ == 0)
			d_holdAfterResume = !deliverOnResume;
	}

	public void resume() {
		if (d_pauseCount > 0 && --d_pauseCount == 0 && !d_holdAfterResume)
			deliver();
	}

	private void deliver() {
		if (d_pauseCount > 0 || d_pending.isEmpty())
			return;
		d_holdAfterResume = false;
		Events batch = d_pending;
		d_pending = new Events();
		for (IEventObserver o : new ArrayList<IEventObserver>(d_observers))
			o.update(batch);
	}
}
