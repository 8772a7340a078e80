package eltabex.mv.tools;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.domain.Floor;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.devices.IDevice;
import eltabex.domain.geom.Obstruction;
import eltabex.domain.geom.Vent;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.Events;

/**
 * The properties that draw tools give the objects they make: where and how high they are
 * drawn, and their surface and colour. Tools that share a DrawProps draw with the same values.
 * A property that was never set has its default.
 */
public class DrawProps {
	/** A typed property key with its label and default. */
	public static final class Prop<T> {
		private final String d_label;
		private final Class<T> d_type;
		/**
		 * Returned by get while the prop holds no value; it may be null.
		 */
		private final T d_default;

		private Prop(String label, Class<T> type, T def) {
			d_label = label;
			d_type = type;
			d_default = def;
		}

		public String getLabel() {
			return d_label;
		}

		public Class<T> getType() {
			return d_type;
		}
	}

	/** The kinds of object that the draw tools make. */
	public enum ObjType {
		/**
		 * The boolean says whether the type has a surface. Types without it have no colour either.
		 */
		MESH("Mesh", false), OBSTRUCTION("Obstruction", true), HOLE("Hole", false), ZONE("Zone"),
		VENT("Vent", true), PART_CLOUD("Particle Cloud"), INIT_REGION("Init Region"), POINT_DEVC("Device"),
		HVAC_NODE("HVAC Node"), HVAC_DUCT("HVAC Duct"), SLICE("Slice"), MESH_SPLIT("Mesh Split");

		private final String d_nameKey;
		private final Prop<?>[] d_appearance;

		/** An object without surface or colour. */
		ObjType(String nameKey) {
			d_nameKey = nameKey;
			d_appearance = new Prop<?>[0];
		}

		/** An object with a colour, and a surface if it has one. */
		ObjType(String nameKey, boolean hasSurface) {
			d_nameKey = nameKey;
			// Reads DrawProps' constants when ObjType is first loaded. Loaded while DrawProps'
			// statics are still being set up, these would be null.
			d_appearance = hasSurface ? new Prop<?>[] { SURFACE, SPECIFY_SURFACE, COLOR, SPECIFY_COLOR }
									  : new Prop<?>[] { COLOR, SPECIFY_COLOR };
		}
	}

	/** The kinds of geometry that the draw tools make ({@link ADrawTool#getGeomType()}). */
	public interface Box {}		// an axis-aligned box standing on the drawing location
	public interface Wall {}	// a wall of some thickness standing on the drawing location
	public interface Slab {}	// a polygon extruded upwards from the drawing location
	public interface Rect {}	// an axis-aligned rectangle at the drawing location
	public interface Point {}
	public interface Line {}
	public interface Plane {}	// an axis-aligned plane, placed with the mouse alone

	/**
	 * The default lengths are those of a floor built fresh.
	 */
	private static final Floor s_defFloor = new Floor("");

	/** The height of the plane that the tool draws on (in the perspective and top views). */
	public static final Prop<UnitDouble> LOCATION = new Prop<UnitDouble>(Intl.intl("Z Location"), UnitDouble.class, s_defFloor.getElevation());
	public static final Prop<UnitDouble> HEIGHT = new Prop<UnitDouble>(Intl.intl("Height"), UnitDouble.class, s_defFloor.getWallHeight());
	public static final Prop<UnitDouble> THICKNESS = new Prop<UnitDouble>(Intl.intl("Thickness"), UnitDouble.class, s_defFloor.getSlabThickness());
	/** The device that a device tool places. */
	public static final Prop<IDevice> DEVC = new Prop<IDevice>(Intl.intl("Device"), IDevice.class, null);
	public static final Prop<Surface> SURFACE = new Prop<Surface>(Intl.intl("Surface"), Surface.class, null);
	public static final Prop<Boolean> SPECIFY_SURFACE = new Prop<Boolean>(Intl.intl("Specify Surface"), Boolean.class, false);
	public static final Prop<Color> COLOR = new Prop<Color>(Intl.intl("Color"), Color.class, null);
	public static final Prop<Boolean> SPECIFY_COLOR = new Prop<Boolean>(Intl.intl("Specify Color"), Boolean.class, false);

	/** The properties that have a field in the Tool Properties dialog, in its order. */
	public static final List<Prop<?>> EDITABLE = List.of(LOCATION, HEIGHT, THICKNESS, SURFACE, SPECIFY_SURFACE, COLOR, SPECIFY_COLOR);

	/**
	 * Map.of allows no null keys or values, and the map cannot change.
	 */
	private static final Map<Class<?>, List<Prop<?>>> s_lengths = Map.of(
		Box.class, List.of(LOCATION, HEIGHT), Wall.class, List.of(LOCATION, HEIGHT, THICKNESS),
		Slab.class, List.of(LOCATION, THICKNESS), Rect.class, List.of(LOCATION), Point.class, List.of(LOCATION),
		Line.class, List.of(LOCATION), Plane.class, List.of());

	private final PyroMod d_model;
	private final Map<Prop<?>, Object> d_values = new HashMap<Prop<?>, Object>();

	public DrawProps(PyroMod model) {
		d_model = model;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(Prop<T> prop) {
		// containsKey rather than a null test, so a prop set to null stays null instead of falling
		// back to its default.
		return d_values.containsKey(prop) ? (T)d_values.get(prop) : prop.d_default;
	}

	public <T> void set(Prop<T> prop, T value) {
		// Null is stored as a value in its own right; see get.
		d_values.put(prop, value);
	}

	/** The name of the object type, as an Intl key. */
	public static String getNameKey(ObjType type) {
		return type == null ? null : type.d_nameKey;
	}

	/** The properties that a tool drawing objects of the type with the geometry has. */
	public Set<Prop<?>> getPropTypes(ObjType type, Class<?> geomType) {
		// A geometry missing from s_lengths gets no lengths, and a null type adds no surface or
		// colour.
		Set<Prop<?>> props = new LinkedHashSet<Prop<?>>(s_lengths.getOrDefault(geomType, List.of()));
		if (type != null)
			props.addAll(List.of(type.d_appearance));
		return props;
	}

	/** The label of the THICKNESS property for the geometry, or null if it has none. */
	public String getThicknessDesc(ObjType type, Class<?> geomType) {
		// For every other geometry the dialog keeps the THICKNESS prop's own label.
		return geomType == Wall.class ? Intl.intl("Wall Thickness") : geomType == Slab.class ? Intl.intl("Slab Thickness") : null;
	}

	/** The surfaces that objects of the type may have, or null if they have none. */
	public Predicate<Surface> getSurfFilter(ObjType type, Class<?> geomType) {
		return type == ObjType.OBSTRUCTION ? Obstruction.getSurfaceFilter() : type == ObjType.VENT ? Vent.getSurfaceFilter() : null;
	}

	/** Takes the surface and colour choice of the type's objects from the other props. */
	public void copyAppearance(DrawProps from, ObjType type) {
		// Copies values, defaults included, so afterwards these props count as set here even if
		// the source never set them.
		for (Prop<?> prop : type.d_appearance)
			d_values.put(prop, from.get(prop));
	}

	/** Drops a surface that the model no longer holds. */
	public void update(Events events) {
		Surface surf = get(SURFACE);
		// Checked only when this batch removed surfaces and the chosen one is no longer in the
		// model.
		if (surf != null && events.getEvents(Surface.class).hasRemovedObjs() && !d_model.getSurfaces().containsDeep(surf)) {
			// Removed rather than set, so SURFACE falls back to its default, and SPECIFY_SURFACE
			// is turned off with it.
			d_values.remove(SURFACE);
			set(SPECIFY_SURFACE, false);
		}
	}
}
