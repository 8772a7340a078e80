// Stands in for the outside library class thunderheadeng.util.IEventRecord.
package thunderheadeng.util;

import java.util.Set;

/** The changes of one batch to a group of objects. */
public interface IEventRecord<T> {
	boolean hasAddedObjs();

	boolean hasRemovedObjs();

	boolean hasChangedObjs();

	/** True if some object changed with the given kind. */
	boolean hasChangedObjs(int kind);

	boolean containsChange(int kind);

	/** True if every change kind reported is one of the given kinds. */
	boolean areChangesExclusiveTo(int... kinds);

	/** True if anything was added, removed or changed. */
	boolean isModified();

	Set<T> getAddedObjs();
}
