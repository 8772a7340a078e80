package eltabex.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import eltabex.PyroMod;

/**
 * A container of model objects. A child may itself be a composite (a group), whose objects
 * belong to this one too. Additions and removals are reported through the model's event hub.
 */
public class Composite<T> implements IPyroObject {
	private final PyroMod d_model;
	private final List<T> d_children = new ArrayList<T>();

	public Composite(PyroMod model) {
		d_model = model;
	}

	protected PyroMod getModel() {
		return d_model;
	}

	public List<T> getChildren() {
		// A copy, so changing it leaves the composite unchanged.
		return new ArrayList<T>(d_children);
	}

	public void add(T obj) {
		// Duplicates are kept: adding an object twice holds it twice and reports it twice.
		d_children.add(obj);
		d_model.getEvents().added(obj);
	}

	public void addAll(Collection<? extends T> objs) {
		for (T obj : objs)
			add(obj);
	}

	/**
	 * Only the first direct occurrence is removed. Groups are searched only when obj isn't a
	 * direct child. Each group then removes it from itself or, failing that, from its own groups.
	 */
	public void remove(Object obj) {
		if (d_children.remove(obj))
			d_model.getEvents().removed(obj);
		else
			for (T child : d_children)
				if (child instanceof Composite)
					((Composite<?>) child).remove(obj);
	}

	public void removeAll(Collection<?> objs) {
		for (Object obj : objs)
			remove(obj);
	}

	/** All objects, in this composite and in its groups, without the groups themselves. */
	public Collection<T> flatten() {
		List<T> objs = new ArrayList<T>();
		for (T child : d_children) {
			// Recurses into groups, so a composite must never contain itself.
			if (child instanceof Composite)
				objs.addAll(((Composite<? extends T>) child).flatten());
			else
				objs.add(child);
		}
		return objs;
	}

	public boolean containsDeep(Object obj) {
		// Builds the whole flat list on each call. Groups themselves are never found.
		return flatten().contains(obj);
	}
}
