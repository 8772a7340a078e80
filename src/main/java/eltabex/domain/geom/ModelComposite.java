package eltabex.domain.geom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import eltabex.PyroMod;
import eltabex.domain.Composite;

/** A group of the model's obstruction group tree; the model holds the root. */
public class ModelComposite extends Composite<IModelObj> implements IModelObj {
	public ModelComposite(PyroMod model) {
		super(model);
	}

	/** The objects of the tree, without the groups, that are of the given type. */
	public <T> Collection<T> flatten(Class<T> type) {
		// A new list on each call. Groups are never in it, as flatten leaves them out.
		List<T> objs = new ArrayList<T>();
		for (IModelObj obj : flatten())
			if (type.isInstance(obj))
				objs.add(type.cast(obj));
		return objs;
	}
}
