// Stands in for the outside library class thunderheadeng.util.IEventObserver.
package thunderheadeng.util;

/** Receives one call per delivered batch of model changes. */
public interface IEventObserver {
	void update(Events events);
}
