/*
 * Tests that the application's UnitSystem uses the expected units and has a unit for each of its
 * int type constants. It also checks that a static IUnitType follows unit system changes announced
 * on the model's event hub.
 */
package eltabex.unitsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.junit.Test;

import eltabex.EltaBex;
import eltabex.PyroMod;

import thunderheadeng.units.IUnitType;

public class UnitSystemTest {

	@Test
	public void everyTypeHasItsFdsUnit() throws Exception {
		UnitSystem us = new EltaBex().getUnitSystem();
		assertEquals(SI.METER, us.getLengthUnit());
		assertEquals(SI.CELSIUS, us.getTempUnit());
		assertEquals(SI.METRES_PER_SECOND, us.getVelocityUnit());
		assertEquals(SI.KILO(SI.WATT).divide(SI.SQUARE_METRE), us.getHRRPUAUnit());
		// One unit of heat of combustion is 1000 J/kg, so the unit is kJ/kg.
		assertEquals(1000.0, us.getHeatOfCombustion().getConverterTo(SI.JOULE.divide(SI.KILOGRAM)).convert(1), 1e-9);
		// Every public static int field of UnitSystem is taken as a type id and must map to a
		// non-null unit.
		for (Field f : UnitSystem.class.getFields())
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class)
				assertNotNull(f.getName(), us.getUnit(f.getInt(null)));
	}

	@Test
	public void unitTypeFollowsTheUnitSystemChanges() {
		EltaBex app = new EltaBex();
		IUnitType type = UnitSystem.getType(UnitSystem.TEMP);
		assertEquals(app.getUnitSystem().getTempUnit(), type.getUnit());

		// The count lives in an array because the lambda can only capture effectively final
		// variables.
		int[] heard = {0};
		type.addObserver(source -> heard[0]++, false);
		PyroMod model = app.getMediator();
		model.getEvents().changed(model, PyroMod.EVT_MODEL_CHANGED);
		// A general model change must not reach the unit type's observers; only the unit system
		// change event does.
		assertEquals(0, heard[0]);
		model.getEvents().changed(model, PyroMod.EVT_UNITSYSTEM_CHANGED);
		assertEquals(1, heard[0]);
	}
}
