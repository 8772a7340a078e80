package eltabex.domain.geom;

import eltabex.domain.IPyroGeomSrc;

/** Imported CAD geometry. */
public abstract class GenericGeomSrc implements IPyroGeomSrc {
}
