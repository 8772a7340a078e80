/*
 * Base for a named set of units keyed by integer quantity ids. Subclasses implement only
 * getUnit(int); every convenience getter passes one fixed id constant to it, so a subclass defines
 * the whole system by answering those ids. getType wraps an id in a PyroUnitType, which resolves
 * it against whichever UnitSystem the application currently holds rather than against this
 * instance.
 */
package eltabex.unitsystem;

import javax.measure.unit.Unit;

import thunderheadeng.units.IUnitType;

public abstract class UnitSystem
{

	/**
	 * These ids are the only keys this class passes to getUnit, but they are plain ints, so
	 * callers may pass any int and an unknown id is left to the subclass. Numbering is not
	 * contiguous, so an array sized by the largest id would have unused slots.
	 */
	public final static int LENGTH = 0;
	public final static int TEMP = 1;
	public final static int TIME = 2;
	public final static int RTI = 3;
	public final static int DENSITY = 4;
	public final static int ATM_GRAD = 5;
	public final static int ACCEL = 6;
	public final static int AMBIENT_PRESSURE = 7;
	public final static int VELOCITY = 8;
	public final static int SMALL_LENGTH = 9;
	public final static int SPEC_ENERGY = 10;
	public final static int SPEC_HEAT = 11;
	public final static int PIPE_PRESSURE = 12;
	public final static int ABSORPTION_COEFFICIENT = 13;
	/**
	 * ENERGY_PER_MOL jumps from 13 to 15; no constant here is assigned 14.
	 */
	public final static int ENERGY_PER_MOL = 15;
	public final static int VISIBILITY = 16;
	public final static int MOLECULAR_WEIGHT = 17;
	public final static int MASS_FRACTION = 18;
	public final static int CONDUCTIVITY = 19;
	public final static int BURNING_RATE = 20;
	public final static int EXTINGUISHING_COEFFICIENT = 21;
	public final static int HRRPUA = 22;
	public final static int SURFACE_DENSITY = 23;
	public final static int VOLUME_FLUX = 24;
	public final static int HRRPUV = 25;
	public final static int MIXTURE_FRACTION = 26;
	public final static int DIFFUSION = 27;
	public final static int UNITLESS = 28;
	public final static int ANGLE = 29;
	public final static int VOLUME_FLOW_RATE = 30;
	public final static int OBSCURATION = 31;
	public final static int CONCENTRATION = 32;
	public final static int HEAT_FLUX = 33;
	public final static int KAPPA0 = 34;
	public final static int DIVERGENCE = 35;
	public final static int H = 36;
	public final static int HEAT = 37;
	public final static int MASS_FLOW_RATE = 38;
	public final static int PRESSURE = 39;
	public final static int SOOT_DENSITY = 40;
	public final static int VISCOSITY = 41;
	public final static int LJ_SIGMA = 42;
	public final static int LJ_EPSILONK = 43;
	public final static int MLRPUA = 44;
	public final static int MASS_FLUX = 45;
	public final static int HEAT_OF_VAPORIZATION = 46;
	public final static int HEAT_OF_REACTION = 47;
	public final static int HEAT_OF_COMBUSTION = 48;
	/**
	 * 49 is skipped between HEAT_OF_COMBUSTION and REAC_PRE_EXP_FACTOR.
	 */
	public final static int REAC_PRE_EXP_FACTOR = 50;
	public final static int EXTINCTION_COEFFICIENT = 51; 
	public final static int MASS_EXTINCTION_COEFFICIENT = 52; 
	public final static int REAC_REF_RATE = 53;
	public final static int ACTIVATION_ENERGY = 54;
	public final static int DROPLET_DENSITY = 55;
	public final static int VOLUME = 56;
	public final static int ASPIRATION = 57;
	public final static int K_FACTOR = 58;
	public final static int OPERATING_PRESSURE = 59;
	public final static int C_FACTOR = 60;
	public final static int PART_DIAM_UNIT = 61;
	public final static int ENTHALPY = 62;
	public final static int OPTICAL_DENSITY = 63;
	public final static int RELATIVE_HUMIDITY = 64;
	public final static int SPECIFIC_ENTHALPY = 65;
	public final static int MOMENT_OF_INERTIA = 66;
	public final static int FORCE = 67;
	public final static int SMALL_AREA = 68;
	public final static int RADIAL_DAMPING_FORCE_COEFFICIENT = 69;
	public final static int ROTATIONS_PER_SECOND = 70;
	public final static int AGENT_DENSITY = 71;
	public final static int AGENT_INSERT_RATE = 72;
	public final static int VAPOR_FLUX = 73;
	public final static int HEATING_RATE = 74;
	public final static int MASS_PER_LENGTH = 75;
	public final static int MASS_PER_TIME = 76;
	public final static int MASS = 77;
	public final static int HEAT_EXCHANGE_RATE = 78;
	public final static int AREA = 79;
	public final static int TOTAL_OBSCURATION = 80;
	public final static int CONVECTION = 81;
	public final static int PARTS_PER_MILLION = 82;
	public final static int SURFACE_DEPOSITION = 83;
	public final static int PERCENT = 84;
	public final static int HVAC_LOSS = 85;
	public final static int ENTHALPY_OF_FORMATION = 86;

	/**
	 * Fixed at construction with no setter, so a system's name never changes; getSystemName
	 * returns it exactly as passed, null included.
	 */
	private final String d_name;

	public UnitSystem(final String name)
	{
		this.d_name = name;
	}

	public String getSystemName()
	{
		return this.d_name;
	}

	/**
	 * The one contract for subclasses: map an id constant to its Unit. Every getter below depends
	 * on it, and PyroUnitType calls it with the id it was built from, so any id used to create a
	 * PyroUnitType needs an answer here.
	 */
	public abstract Unit getUnit(int type);

	/**
	 * Each getter from here on is a one-line delegation to getUnit with a fixed id; for example
	 * getTempUnit() is getUnit(1). None adds caching or checks, so whatever getUnit gives for that
	 * id, null or an exception included, reaches the caller unchanged.
	 */
	public Unit getDiffusionUnit()
	{
		return this.getUnit(UnitSystem.DIFFUSION);
	}

	public Unit getLengthUnit()
	{
		return this.getUnit(UnitSystem.LENGTH);
	}

	public Unit getTempUnit()
	{
		return this.getUnit(UnitSystem.TEMP);
	}

	public Unit getTimeUnit()
	{
		return this.getUnit(UnitSystem.TIME);
	}

	public Unit getRtiUnit()
	{
		return this.getUnit(UnitSystem.RTI);
	}

	public Unit getDensityUnit()
	{
		return this.getUnit(UnitSystem.DENSITY);
	}

	public Unit getAtmGradUnit()
	{
		return this.getUnit(UnitSystem.ATM_GRAD);
	}

	public Unit getAccelUnit()
	{
		return this.getUnit(UnitSystem.ACCEL);
	}

	public Unit getAmbientPressureUnit()
	{
		return this.getUnit(UnitSystem.AMBIENT_PRESSURE);
	}

	public Unit getVelocityUnit()
	{
		return this.getUnit(UnitSystem.VELOCITY);
	}

	public Unit getSmallLengthUnit()
	{
		return this.getUnit(UnitSystem.SMALL_LENGTH);
	}

	public Unit getSpecEnergyUnit()
	{
		return this.getUnit(UnitSystem.SPEC_ENERGY);
	}

	public Unit getSpecHeatUnit()
	{
		return this.getUnit(UnitSystem.SPEC_HEAT);
	}

	public Unit getPipePressureUnit()
	{
		return this.getUnit(UnitSystem.PIPE_PRESSURE);
	}

	public Unit getAbsorptionCoefficientUnit()
	{
		return this.getUnit(UnitSystem.ABSORPTION_COEFFICIENT);
	}

	public Unit getEnergyPerMolUnit()
	{
		return this.getUnit(UnitSystem.ENERGY_PER_MOL);
	}

	public Unit getVisibilityUnit()
	{
		return this.getUnit(UnitSystem.VISIBILITY);
	}

	public Unit getMolecularWeightUnit()
	{
		return this.getUnit(UnitSystem.MOLECULAR_WEIGHT);
	}

	public Unit getMassFractionUnit()
	{
		return this.getUnit(UnitSystem.MASS_FRACTION);
	}

	public Unit getConductivityUnit()
	{
		return this.getUnit(UnitSystem.CONDUCTIVITY);
	}

	public Unit getAngleUnit()
	{
		return this.getUnit(UnitSystem.ANGLE);
	}

	public Unit getBurningRateUnit()
	{
		return this.getUnit(UnitSystem.BURNING_RATE);
	}

	public Unit getExtinguishingCoefficientUnit()
	{
		return this.getUnit(UnitSystem.EXTINGUISHING_COEFFICIENT);
	}

	public Unit getHRRPUAUnit()
	{
		return this.getUnit(UnitSystem.HRRPUA);
	}
	
	public Unit getHRRPUVUnit() {
	    return getUnit(UnitSystem.HRRPUV);
	}

	public Unit getSurfaceDensityUnit()
	{
		return this.getUnit(UnitSystem.SURFACE_DENSITY);
	}

	public Unit getVolumeFluxUnit()
	{
		return this.getUnit(UnitSystem.VOLUME_FLUX);
	}
	
	public Unit getMixFracUnit() {
		return getUnit(UnitSystem.MIXTURE_FRACTION);
	}
	
	public Unit getKappa0Unit() {
		return getUnit(UnitSystem.KAPPA0);
	}
	
	public Unit getObscurationUnit() {
		return getUnit(UnitSystem.OBSCURATION);
	}
	
	public Unit getMassFlowrateUnit() {
		return getUnit(UnitSystem.MASS_FLOW_RATE);
	}
	
	public Unit getVolumeFlowrateUnit() {
		return getUnit(UnitSystem.VOLUME_FLOW_RATE);
	}
	
	public Unit getUnitlessUnit() {
		return getUnit(UnitSystem.UNITLESS);
	}
	
	public Unit getConcentrationUnit() {
		return getUnit(UnitSystem.CONCENTRATION);
	}
	
	public Unit getViscosityUnit() {
		return getUnit(UnitSystem.VISCOSITY);
	}
	
	public Unit getLJSigmaUnit() {
		return getUnit(UnitSystem.LJ_SIGMA);
	}
	
	public Unit getLJEpsilonKUnit() {
		return getUnit(UnitSystem.LJ_EPSILONK);
	}
	
	/**
	 * Although named without a Unit suffix, getHeatFlux and the similar getters after it return a
	 * Unit exactly like the others.
	 */
	public Unit getHeatFlux() {
		return getUnit(UnitSystem.HEAT_FLUX);
	}
	
	public Unit getMLRPUA() {
		return getUnit(UnitSystem.MLRPUA);
	}

	public Unit getHeatOfVaporization() {
	    return getUnit(UnitSystem.HEAT_OF_VAPORIZATION);
	}
	
	public Unit getHeatOfReaction() {
	    return getUnit(UnitSystem.HEAT_OF_REACTION);
	}
	
	public Unit getHeatOfCombustion() {
	    return getUnit(UnitSystem.HEAT_OF_COMBUSTION);
	}
	
	public Unit getActivationEnergy() {
	    return getUnit(UnitSystem.ACTIVATION_ENERGY);
	}
	
	/**
	 * getReacRate reads REAC_REF_RATE (53), not REAC_PRE_EXP_FACTOR (50); no getter in this class
	 * reads the latter.
	 */
	public Unit getReacRate() {
	    return getUnit(UnitSystem.REAC_REF_RATE);
	}
	
	public Unit getMassExtinctionCoeff() {
	    return getUnit(UnitSystem.MASS_EXTINCTION_COEFFICIENT);
	}
	
	public Unit getDropletDensity() {
	    return getUnit(UnitSystem.DROPLET_DENSITY);
	}
	
	public Unit getMomentOfInertia() {
	    return getUnit(UnitSystem.MOMENT_OF_INERTIA);
	}
	
	public Unit getForce() {
	    return getUnit(UnitSystem.FORCE);
	}
	
	public Unit getAgentInsertRate() {
	    return getUnit(UnitSystem.AGENT_INSERT_RATE);
	}
	
	public Unit getHeatExchangeRate() {
	    return getUnit(UnitSystem.HEAT_EXCHANGE_RATE);
	}
	
	public Unit getMass() {
	    return getUnit(UnitSystem.MASS);
	}
	
	public Unit getArea() {
	    return getUnit(UnitSystem.AREA);
	}
	
	/**
	 * ENTHALPY (62) and SPECIFIC_ENTHALPY (65) are separate ids, so a subclass may give them
	 * different units.
	 */
	public Unit getEnthalpyUnit() {
	    return getUnit(UnitSystem.ENTHALPY);
	}
	
	public Unit getSpecEnthalpyUnit() {
	    return getUnit(UnitSystem.SPECIFIC_ENTHALPY);
	}
	
	public Unit getEnthalpyOfFormation() {
	    return getUnit(UnitSystem.ENTHALPY_OF_FORMATION);
	}
	
	/**
	 * Static factory that builds a new PyroUnitType on each call, so two calls with the same id
	 * give two distinct objects, each registering itself as an event observer. Its constructor
	 * reaches EltaBex.getApp().getMediator(), so the application must already exist when this is
	 * called. The returned type never consults this instance: each getUnit asks the application's
	 * current UnitSystem, so it follows a later swap of system.
	 */
	public static IUnitType getType(final int id)
	{
		return new PyroUnitType(id);
	}
}
