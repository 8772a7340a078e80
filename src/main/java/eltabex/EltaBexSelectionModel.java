package eltabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The selected model objects. Each object whose selection changes is reported to the model's
 * event hub as an {@link PyroMod#EVT_SEL} change.
 */
public class EltaBexSelectionModel {
	private final PyroMod d_model;
	/**
	 * Ordered and free of duplicates, so flatten returns objects in the order they were first
	 * selected.
	 */
	private final Set<Object> d_selection = new LinkedHashSet<Object>();

	public EltaBexSelectionModel(PyroMod model) {
		d_model = model;
	}

	public void select(Collection<?> objs) {
		// An object that is already selected isn't reported again. The rest go out as one batch on
		// resume.
		d_model.pauseUpdates();
		for (Object o : objs)
			if (d_selection.add(o))
				d_model.getEvents().changed(o, PyroMod.EVT_SEL);
		d_model.resumeUpdates();
	}

	public void clearSelection() {
		d_model.pauseUpdates();
		// The batch is delivered on resume, after the clear, so listeners already see an empty
		// selection.
		for (Object o : d_selection)
			d_model.getEvents().changed(o, PyroMod.EVT_SEL);
		d_selection.clear();
		d_model.resumeUpdates();
	}

	/** The selected objects of the given type. */
	public <T> Collection<T> flatten(Class<T> type) {
		List<T> objs = new ArrayList<T>();
		for (Object o : d_selection)
			if (type.isInstance(o))
				objs.add(type.cast(o));
		return objs;
	}
}
