package eltabex.domain.geom;

/** An initial-conditions region (INIT). */
public abstract class InitRegion implements FDSObject {
}
