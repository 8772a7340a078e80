package eltabex.domain.hvac;

import eltabex.domain.IPyroGeomSrc;

/** A component of an HVAC network. */
public abstract class HvacComponent implements IPyroGeomSrc {
}
