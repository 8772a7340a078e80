package eltabex.mv.displays;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Hides displays by class. A display of a kind (a model object's class, or a marker class such
 * as a mesh's outline) is shown only if every filter registered for that class or one of its
 * supertypes accepts the object it shows.
 */
public class DisplayFilter {
	/**
	 * One filter per class, so registering again replaces the earlier filter. Filters are tested
	 * in registration order.
	 */
	private final Map<Class<?>, Predicate> d_filters = new LinkedHashMap<Class<?>, Predicate>();
	private final Runnable d_onChange;

	DisplayFilter(Runnable onChange) {
		d_onChange = onChange;
	}

	public void registerFilter(Class<?> filterType, Predicate filter) {
		d_filters.put(filterType, filter);
		// Every change to the filters calls d_onChange.
		d_onChange.run();
	}

	public void removeFilter(Class<?> filterType) {
		// Removing a class that has no filter does nothing.
		if (d_filters.remove(filterType) != null)
			d_onChange.run();
	}

	@SuppressWarnings("unchecked")
	public boolean isShown(Class<?> kind, Object obj) {
		for (Map.Entry<Class<?>, Predicate> e : d_filters.entrySet())
			if (e.getKey().isAssignableFrom(kind) && !e.getValue().test(obj))
				return false;
		return true;
	}
}
