package eltabex.domain.geom;

/** An obstruction. */
public interface IObstruction extends FDSObject {
}
