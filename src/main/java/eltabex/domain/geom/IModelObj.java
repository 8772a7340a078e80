package eltabex.domain.geom;

import eltabex.domain.IPyroObject;

/** An object of the model's obstruction group tree: an obstruction or a group. */
public interface IModelObj extends IPyroObject {
}
