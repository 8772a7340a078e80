package eltabex.domain.output;

import eltabex.domain.IPyroGeomSrc;

/** A statistics region. */
public interface IMeasurementStat extends IPyroGeomSrc {
}
