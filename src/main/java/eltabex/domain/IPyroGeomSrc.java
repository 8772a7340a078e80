package eltabex.domain;

import thunderheadeng.geometry.AABox;

/** A model object that has geometry to display. */
public interface IPyroGeomSrc extends IPyroObject {
	/**
	 * The box that geometry searches and the FDS preview test against.
	 */
	AABox getBounds();
}
