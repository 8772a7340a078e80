// Stands in for the outside library class thunderheadeng.util.Events.
package thunderheadeng.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** One batch of changes: per affected object, whether it was added or removed and the kinds of its changes. */
public class Events {
	static class Change {
		boolean added;
		boolean removed;
		boolean plain; // changed without a named kind
		final Set<Integer> kinds = new LinkedHashSet<Integer>();
	}

	private final Map<Object, Change> d_changes = new IdentityHashMap<Object, Change>();

	private Change of(Object source) {
		Change c = d_changes.get(source);
		if (c == null) {
			c = new Change();
			d_changes.put(source, c);
		}
		return c;
	}

	void added(Object source) {
		Change c = of(source);
		c.added = true;
		c.removed = false;
	}

	void removed(Object source) {
		Change c = of(source);
		c.removed = !c.added;
		c.added = false;
	}

	void changed(Object source, int... kinds) {
		Change c = of(source);
		c.plain |= kinds.length == 0;
		for (int k : kinds)
			c.kinds.add(k);
	}

	boolean isEmpty() {
		return d_changes.isEmpty();
	}

	private Map<Object, Change> select(Class<?> sourceClass) {
		Map<Object, Change> sel = new LinkedHashMap<Object, Change>();
		for (Map.Entry<Object, Change> e : d_changes.entrySet())
			if (sourceClass.isInstance(e.getKey()))
				sel.put(e.getKey(), e.getValue());
		return sel;
	}

	/** The changes of the affected objects that are instances of the given class. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T> IEventRecord<T> getEvents(Class<T> sourceClass) {
		return (IEventRecord) new EventChannel(select(sourceClass));
	}

	/** One channel per concrete class of the affected objects that are instances of the given class. */
	public Collection<EventChannel> getAffectedChannels(Class<?> sourceClass) {
		Map<Class<?>, Map<Object, Change>> byClass = new LinkedHashMap<Class<?>, Map<Object, Change>>();
		for (Map.Entry<Object, Change> e : select(sourceClass).entrySet()) {
			Map<Object, Change> m = byClass.get(e.getKey().getClass());
			if (m == null) {
				m = new LinkedHashMap<Object, Change>();
				byClass.put(e.getKey().getClass(), m);
			}
			m.put(e.getKey(), e.getValue());
		}
		Collection<EventChannel> channels = new ArrayList<EventChannel>();
		for (Map<Object, Change> m : byClass.values())
			channels.add(new EventChannel(m));
		return channels;
	}
}
