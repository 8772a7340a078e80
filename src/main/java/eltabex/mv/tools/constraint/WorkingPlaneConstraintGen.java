package eltabex.mv.tools.constraint;

import eltabex.geom.Geometry;
import eltabex.mv.tools.DrawProps;
import eltabex.mv.tools.IPyroTool;

import thunderheadeng.geometry.Plane3d;
import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.scene3d.picking.PlanarConstraint;

/** Keeps the picked points on the tool's working plane: the horizontal plane at its drawing location. */
public class WorkingPlaneConstraintGen implements IConstraintGen {
	public static final WorkingPlaneConstraintGen INSTANCE = new WorkingPlaneConstraintGen();

	private WorkingPlaneConstraintGen() {
	}

	public ISnapConstraint getConstraint(IPyroTool tool) {
		// Read in model length units on every call, so a change of LOCATION applies at once.
		double z = tool.getProps().get(DrawProps.LOCATION).getValue(Geometry.LU);
		// Plane with normal (0, 0, 1) and d = -z: at a location of 3.2, picked points satisfy z -
		// 3.2 = 0.
		return new PlanarConstraint(new Plane3d(0, 0, 1, -z));
	}
}
