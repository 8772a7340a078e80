package eltabex.domain.geom;

/** A particle cloud. */
public abstract class PartCloud implements FDSObject {
}
