package eltabex.domain;

/** A model object that has geometry to display. */
public interface IPyroGeomSrc extends IPyroObject {
}
