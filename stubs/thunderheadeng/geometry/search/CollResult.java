// Stands in for the outside library class thunderheadeng.geometry.search.CollResult.
package thunderheadeng.geometry.search;

import java.util.ArrayList;
import java.util.Collection;

/** Collects the objects of one type that a search finds. */
public class CollResult<T> {
	/** The type of the objects to collect. */
	public final Class<T> type;
	/** The objects found. */
	public final Collection<T> coll = new ArrayList<T>();

	public CollResult(Class<T> type) {
		this.type = type;
	}
}
