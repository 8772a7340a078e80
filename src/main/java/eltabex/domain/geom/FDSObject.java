package eltabex.domain.geom;

import eltabex.domain.IPyroGeomSrc;

/** A geometric model object that FDS rasterizes to the cells of the meshes. */
public interface FDSObject extends IPyroGeomSrc {
}
