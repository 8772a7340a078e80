// Stands in for the outside library class thunderheadeng.units.IUnitType.
package thunderheadeng.units;

import javax.measure.unit.Unit;

import thunderheadeng.util.IObserver;

/** The current unit of one kind of quantity; observers hear when it changes. */
public interface IUnitType {
	void addObserver(IObserver observer, boolean weak);

	void deleteObserver(IObserver observer);

	Unit getUnit();
}
