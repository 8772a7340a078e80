// Stands in for the outside library class thunderheadeng.util.FilteredCollection.
package thunderheadeng.util;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/** The elements of a source collection that are of a type and pass a filter. */
public class FilteredCollection<E> extends AbstractCollection<E> {
	private final List<E> d_elems = new ArrayList<E>();

	public FilteredCollection(Collection<?> source, Class<E> type, Predicate<? super E> filter) {
		for (Object o : source)
			if (type.isInstance(o) && filter.test(type.cast(o)))
				d_elems.add(type.cast(o));
	}

	@Override
	public Iterator<E> iterator() {
		return d_elems.iterator();
	}

	@Override
	public int size() {
		return d_elems.size();
	}
}
