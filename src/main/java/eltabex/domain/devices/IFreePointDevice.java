package eltabex.domain.devices;

/** A device that may sit at any point, not only on a surface. */
public interface IFreePointDevice extends IDevice {
}
