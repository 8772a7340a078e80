package eltabex.domain.devices;

/** A device (DEVC). */
public interface IDevice {
}
