package eltabex.domain.reaction;

import java.util.List;

import eltabex.PyroMod;
import eltabex.domain.Composite;

/** The model's reactions. */
public class ReactionList extends Composite<Reaction> {
	public ReactionList(PyroMod model) {
		super(model);
	}

	/** The reaction that the simulation uses: FDS takes one, the first; null when there is none. */
	public Reaction getActiveReaction() {
		List<Reaction> reactions = getChildren();
		// The order of getChildren decides which reaction is active, so reordering the children
		// changes it.
		return reactions.isEmpty() ? null : reactions.get(0);
	}
}
