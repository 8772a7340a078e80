package eltabex.domain;

import java.util.Comparator;
import java.util.Objects;

import javax.measure.unit.SI;

import eltabex.PyroMod;

import thunderheadeng.units.UnitDouble;

/**
 * A storey of the model. Its elevation is the top of its slab: the slab lies below it and the
 * walls stand above it. While the model's FloorManager holds the floor, its setters report their
 * changes through the model's event hub.
 */
public class Floor implements IPyroObject {
	/** Floors whose extents overlap by no more than this (in metres) only touch. */
	private static final double TOUCH_TOLERANCE = 1e-9;

	/**
	 * Null while no FloorManager holds the floor; changes made then are not reported.
	 */
	private PyroMod d_model;
	private String d_name;
	private UnitDouble d_elevation;
	private UnitDouble d_slabThickness;
	private UnitDouble d_wallHeight;
	private ModelImage d_bgImage;

	/** A floor at elevation 0, with a 0.2 m slab and 3 m walls, and no background image. */
	public Floor(String name) {
		this(name, new UnitDouble(0, SI.METER), new UnitDouble(0.2, SI.METER), new UnitDouble(3, SI.METER), null);
	}

	public Floor(String name, UnitDouble elevation, UnitDouble slabThickness, UnitDouble wallHeight, ModelImage bgImage) {
		d_name = name;
		d_elevation = elevation;
		d_slabThickness = slabThickness;
		d_wallHeight = wallHeight;
		d_bgImage = bgImage;
	}

	/** Called by the FloorManager that takes the floor into the model, and with null when it removes it. */
	void setModel(PyroMod model) {
		d_model = model;
	}

	private void changed() {
		if (d_model != null)
			d_model.getEvents().changed(this);
	}

	public String getName() {
		return d_name;
	}

	public void setName(String name) {
		d_name = name;
		changed();
	}

	public UnitDouble getElevation() {
		return d_elevation;
	}

	public void setElevation(UnitDouble elevation) {
		d_elevation = elevation;
		changed();
	}

	public UnitDouble getSlabThickness() {
		return d_slabThickness;
	}

	public void setSlabThickness(UnitDouble slabThickness) {
		d_slabThickness = slabThickness;
		changed();
	}

	public UnitDouble getWallHeight() {
		return d_wallHeight;
	}

	public void setWallHeight(UnitDouble wallHeight) {
		d_wallHeight = wallHeight;
		changed();
	}

	public ModelImage getBgImage() {
		return d_bgImage;
	}

	public void setBgImage(ModelImage bgImage) {
		d_bgImage = bgImage;
		changed();
	}

	public UnitDouble getSlabBottom() {
		// For example, an elevation of 3 m with a 0.2 m slab gives 2.8 m.
		return d_elevation.sub(d_slabThickness);
	}

	/** The top of the walls. */
	public UnitDouble getCeilingLoc() {
		// For example, an elevation of 3 m with 3 m walls gives 6 m.
		return d_elevation.add(d_wallHeight);
	}

	/** Whether the floors' extents, from slab bottom to ceiling, overlap; floors that only touch don't. */
	public boolean intersects(Floor other) {
		// For example, a floor at 0 m with a 0.2 m slab and 3 m walls spans -0.2 to 3 m. A floor
		// at 3.2 m starts at 3.0 m, so the two only touch and this is false. At 3.1 m it would
		// start at 2.9 m and overlap.
		return isBelow(getSlabBottom(), other.getCeilingLoc()) && isBelow(other.getSlabBottom(), getCeilingLoc());
	}

	private static boolean isBelow(UnitDouble a, UnitDouble b) {
		// Compared in metres, so the tolerance holds whatever unit the values carry. b must exceed
		// a by more than the tolerance.
		return b.sub(a).getValue(SI.METER) > TOUCH_TOLERANCE;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Floor))
			return false;
		Floor f = (Floor) o;
		// Equal floors always share a name, so the name-only hash agrees with equals.
		return Objects.equals(d_name, f.d_name) && Objects.equals(d_elevation, f.d_elevation)
			&& Objects.equals(d_slabThickness, f.d_slabThickness) && Objects.equals(d_wallHeight, f.d_wallHeight)
			&& Objects.equals(d_bgImage, f.d_bgImage);
	}

	/** From the name alone, which stays the same while a floor is in the model. */
	@Override
	public int hashCode() {
		return Objects.hashCode(d_name);
	}

	/** Orders floors by elevation, lowest first. */
	public static class CompareLevel implements Comparator<Floor> {
		public int compare(Floor a, Floor b) {
			// Compared in metres, so elevations in different units order correctly. Equal
			// elevations compare as equal.
			return Double.compare(a.getElevation().getValue(SI.METER), b.getElevation().getValue(SI.METER));
		}
	}
}
