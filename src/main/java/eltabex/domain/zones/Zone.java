package eltabex.domain.zones;

import eltabex.domain.IPyroGeomSrc;

/** A pressure zone (ZONE). */
public abstract class Zone implements IPyroGeomSrc {
}
