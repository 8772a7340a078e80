package eltabex.mv.tools.constraint;

import eltabex.mv.tools.IPyroTool;

import thunderheadeng.scene3d.picking.ISnapConstraint;

/** Gives the constraint on the points that a tool picks. */
public interface IConstraintGen {
	/** @return the constraint for the tool now, or null for none */
	ISnapConstraint getConstraint(IPyroTool tool);
}
