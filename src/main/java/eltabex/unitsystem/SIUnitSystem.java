/*
 * Maps each quantity type code to the unit, mostly SI, that values of that type are given in. The
 * constructor fills the map once, building shared compound units first and reusing them across
 * types. getUnit then looks a type up and rejects any type that was never registered. put is the
 * only writer, so a type registered twice keeps the later unit.
 */
package eltabex.unitsystem;

import java.util.HashMap;
import java.util.Map;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/**
 * The SI unit system, in the units that FDS input uses.
 */
public class SIUnitSystem extends UnitSystem {
	/**
	 * Keyed by the int type codes such as LENGTH; filled only in the constructor.
	 */
	private final Map<Integer, Unit> d_units = new HashMap<Integer, Unit>();

	public SIUnitSystem() {
		super("SI");
		// Base and compound units built once so the entries below share them; for example kgPerM2S
		// is kg/(m²·s), used for burning rate, mass flux and vapour flux.
		final Unit m = SI.METER, s = SI.SECOND, kg = SI.KILOGRAM, m2 = SI.SQUARE_METRE, m3 = SI.CUBIC_METRE;
		final Unit kJ = SI.KILO(SI.JOULE), kW = SI.KILO(SI.WATT), K = SI.KELVIN, mol = SI.MOLE;
		final Unit perM = m.inverse(), perS = s.inverse();
		final Unit kgPerM3 = kg.divide(m3), kgPerM2 = kg.divide(m2), kgPerM2S = kgPerM2.divide(s);
		final Unit kJPerKg = kJ.divide(kg), kJPerMol = kJ.divide(mol), kgPerS = kg.divide(s);
		final Unit wPerM2K = SI.WATT.divide(m2).divide(K);
		put(LENGTH, m);
		// Temperatures are in degrees Celsius, while gradients and heating rates use kelvin, which
		// has the same step size.
		put(TEMP, SI.CELSIUS);
		put(TIME, s);
		// The square root of metre times second, so RTI is in m^½·s^½.
		put(RTI, m.times(s).root(2));
		put(DENSITY, kgPerM3);
		put(ATM_GRAD, K.divide(m));
		put(ACCEL, SI.METRES_PER_SQUARE_SECOND);
		put(AMBIENT_PRESSURE, SI.PASCAL);
		put(VELOCITY, SI.METRES_PER_SECOND);
		put(SMALL_LENGTH, m);
		put(SPEC_ENERGY, kJPerKg);
		put(SPEC_HEAT, kJPerKg.divide(K));
		put(PIPE_PRESSURE, NonSI.BAR);
		put(ABSORPTION_COEFFICIENT, perM);
		put(ENERGY_PER_MOL, kJPerMol);
		put(VISIBILITY, m);
		put(MOLECULAR_WEIGHT, SI.GRAM.divide(mol));
		// Unit.ONE marks a dimensionless quantity.
		put(MASS_FRACTION, Unit.ONE);
		put(CONDUCTIVITY, SI.WATT.divide(m).divide(K));
		put(BURNING_RATE, kgPerM2S);
		put(EXTINGUISHING_COEFFICIENT, m2.divide(kg).divide(s));
		put(HRRPUA, kW.divide(m2));
		put(SURFACE_DENSITY, kgPerM2);
		put(VOLUME_FLUX, m3.divide(m2).divide(s));
		put(HRRPUV, kW.divide(m3));
		put(MIXTURE_FRACTION, Unit.ONE);
		put(DIFFUSION, m2.divide(s));
		put(UNITLESS, Unit.ONE);
		put(ANGLE, NonSI.DEGREE_ANGLE);
		put(VOLUME_FLOW_RATE, m3.divide(s));
		put(OBSCURATION, NonSI.PERCENT.divide(m));
		put(CONCENTRATION, mol.divide(mol));
		put(HEAT_FLUX, kW.divide(m2));
		put(KAPPA0, perM);
		put(DIVERGENCE, perS);
		put(H, wPerM2K);
		put(HEAT, kJ);
		put(MASS_FLOW_RATE, kgPerS);
		put(PRESSURE, SI.PASCAL);
		put(SOOT_DENSITY, SI.MILLI(SI.GRAM).divide(m3));
		put(VISCOSITY, kg.divide(m).divide(s));
		put(LJ_SIGMA, NonSI.ANGSTROM);
		put(LJ_EPSILONK, K);
		put(MLRPUA, kgPerM2S);
		put(MASS_FLUX, kgPerM2S);
		put(HEAT_OF_VAPORIZATION, kJPerKg);
		put(HEAT_OF_REACTION, kJPerKg);
		put(HEAT_OF_COMBUSTION, kJPerKg);
		put(REAC_PRE_EXP_FACTOR, Unit.ONE);
		put(EXTINCTION_COEFFICIENT, perM);
		put(MASS_EXTINCTION_COEFFICIENT, m2.divide(kg));
		put(REAC_REF_RATE, perS);
		// kJ per kilomole, which equals 1 J/mol.
		put(ACTIVATION_ENERGY, kJ.divide(SI.KILO(mol)));
		put(DROPLET_DENSITY, kgPerM3);
		put(VOLUME, m3);
		put(ASPIRATION, kgPerS);
		// Litres per minute per square root of bar, so flow grows with the square root of
		// pressure.
		put(K_FACTOR, NonSI.LITRE.divide(NonSI.MINUTE).divide(NonSI.BAR.root(2)));
		put(OPERATING_PRESSURE, NonSI.BAR);
		put(C_FACTOR, m.divide(s).root(2));
		put(PART_DIAM_UNIT, SI.MICRO(m));
		put(ENTHALPY, kJ);
		put(OPTICAL_DENSITY, perM);
		put(RELATIVE_HUMIDITY, NonSI.PERCENT);
		put(SPECIFIC_ENTHALPY, kJPerKg);
		put(MOMENT_OF_INERTIA, kg.times(m2));
		put(FORCE, SI.NEWTON);
		put(SMALL_AREA, m2);
		put(RADIAL_DAMPING_FORCE_COEFFICIENT, SI.NEWTON.times(s).divide(m));
		put(ROTATIONS_PER_SECOND, SI.HERTZ);
		put(AGENT_DENSITY, kgPerM3);
		put(AGENT_INSERT_RATE, kgPerS);
		put(VAPOR_FLUX, kgPerM2S);
		put(HEATING_RATE, K.divide(NonSI.MINUTE));
		put(MASS_PER_LENGTH, kg.divide(m));
		put(MASS_PER_TIME, kgPerS);
		put(MASS, kg);
		put(HEAT_EXCHANGE_RATE, kW);
		put(AREA, m2);
		put(TOTAL_OBSCURATION, NonSI.PERCENT);
		put(CONVECTION, wPerM2K);
		// One millionth of ONE, so 250 ppm converts to 0.00025.
		put(PARTS_PER_MILLION, Unit.ONE.times(1e-6));
		put(SURFACE_DEPOSITION, kgPerM2);
		put(PERCENT, NonSI.PERCENT);
		put(HVAC_LOSS, Unit.ONE);
		put(ENTHALPY_OF_FORMATION, kJPerMol);
	}

	/**
	 * A second call for the same type replaces the earlier unit.
	 */
	private void put(int type, Unit unit) {
		d_units.put(type, unit);
	}

	@Override
	public Unit getUnit(int type) {
		Unit u = d_units.get(type);
		// A type never put gives null from the map, which becomes an IllegalArgumentException
		// naming the code.
		if (u == null)
			throw new IllegalArgumentException("No unit type " + type);
		return u;
	}
}
