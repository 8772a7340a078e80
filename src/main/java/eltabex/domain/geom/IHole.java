package eltabex.domain.geom;

/** A hole cut from obstructions. */
public interface IHole extends FDSObject {
}
