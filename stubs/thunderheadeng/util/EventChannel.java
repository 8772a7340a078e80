// Stands in for the outside library class thunderheadeng.util.EventChannel.
package thunderheadeng.util;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The changes of one batch to a set of objects, such as those of one class. */
public class EventChannel implements IEventRecord<Object> {
	private final Map<Object, Events.Change> d_changes;

	EventChannel(Map<Object, Events.Change> changes) {
		d_changes = changes;
	}

	public boolean hasAddedObjs() {
		return !getAddedObjs().isEmpty();
	}

	public boolean hasRemovedObjs() {
		for (Events.Change c : d_changes.values())
			if (c.removed)
				return true;
		return false;
	}

	public boolean hasChangedObjs() {
		for (Events.Change c : d_changes.values())
			if (c.plain || !c.kinds.isEmpty())
				return true;
		return false;
	}

	public boolean hasChangedObjs(int kind) {
		for (Events.Change c : d_changes.values())
			if (c.kinds.contains(kind))
				return true;
		return false;
	}

	public boolean containsChange(int kind) {
		return hasChangedObjs(kind);
	}

	public boolean areChangesExclusiveTo(int... kinds) {
		Set<Integer> allowed = new LinkedHashSet<Integer>();
		for (int k : kinds)
			allowed.add(k);
		for (Events.Change c : d_changes.values())
			if (c.plain || !allowed.containsAll(c.kinds))
				return false;
		return true;
	}

	public boolean isModified() {
		return !d_changes.isEmpty();
	}

	public Set<Object> getAddedObjs() {
		Set<Object> added = new LinkedHashSet<Object>();
		for (Map.Entry<Object, Events.Change> e : d_changes.entrySet())
			if (e.getValue().added)
				added.add(e.getKey());
		return Collections.unmodifiableSet(added);
	}
}
