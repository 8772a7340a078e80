package eltabex.domain;

import eltabex.PyroMod;

/** The model's floors, each with a name of its own. */
public class FloorManager extends Composite<Floor> {
	public FloorManager(PyroMod model) {
		super(model);
	}

	/** Adds the floor; from now on its changes are reported to the model. */
	@Override
	public void add(Floor floor) {
		// The model is set first, so changes made by listeners of the add event are reported.
		floor.setModel(getModel());
		super.add(floor);
	}

	/** Removes the floor; from now on its changes are no longer reported. */
	@Override
	public void remove(Object floor) {
		super.remove(floor);
		// Detached even if the floor was not found.
		if (floor instanceof Floor)
			((Floor) floor).setModel(null);
	}

	/** The floor with that name, or null. */
	public Floor get(String name) {
		for (Floor floor : flatten())
			if (floor.getName().equals(name))
				return floor;
		return null;
	}
}
