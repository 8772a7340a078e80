package eltabex.geom;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/** Geometry conventions of the model. */
public class Geometry {
	/** The length unit of model coordinates. */
	public static final Unit LU = SI.METER;
}
