/*
 * Wraps one unit-system quantity id as an IUnitType, looking up its Unit in the application's
 * current UnitSystem on every getUnit call. The constructor subscribes it to the mediator's event
 * stream. When an update carries a unit-system-changed event, it flags its proxy observable as
 * changed for its own observers.
 */
package eltabex.unitsystem;

import javax.measure.unit.Unit;

import eltabex.PyroMod;
import eltabex.EltaBex;

import thunderheadeng.units.IUnitType;
import thunderheadeng.util.Events;
import thunderheadeng.util.IEventObserver;
import thunderheadeng.util.IObserver;
import thunderheadeng.util.ObservableProxy;

public class PyroUnitType implements IUnitType, IEventObserver
{
	private final ObservableProxy d_observable;
	private final int d_id;

	public PyroUnitType(final int id)
	{
		this.d_observable = new ObservableProxy(this);
		this.d_id = id;
		final EltaBex app = EltaBex.getApp();
		app.getMediator().getEvents().addObserver(this);
	}

	@Override
	public void addObserver(final IObserver observer, final boolean weak)
	{
		this.d_observable.addObserver(observer, weak);
	}

	@Override
	public void deleteObserver(final IObserver observer)
	{
		this.d_observable.deleteObserver(observer);
	}

	/* (non-Javadoc)
	 * @see thunderheadeng.units.IUnitType#getUnit()
	 */
	@Override
	public Unit getUnit()
	{
		final EltaBex app = EltaBex.getApp();
		final UnitSystem usys = app.getUnitSystem();
		// No unit is cached, so a switch of unit system takes effect on the next call.
		return usys.getUnit(this.d_id);
	}

	/* (non-Javadoc)
	 * @see thunderheadeng.util.IEventObserver#update(thunderheadeng.util.Events)
	 */
	@Override
	public void update(final Events events)
	{
		if (events.getEvents(PyroMod.class).hasChangedObjs(PyroMod.EVT_UNITSYSTEM_CHANGED))
			this.d_observable.setChanged(true);
	}
}
