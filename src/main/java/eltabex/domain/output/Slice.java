package eltabex.domain.output;

import eltabex.domain.IPyroGeomSrc;

/** A slice output plane (SLCF). */
public abstract class Slice implements IPyroGeomSrc {
}
