// Stands in for the outside library class thunderheadeng.scene3d.picking.DefaultFilter (renderer stand-in).
package thunderheadeng.scene3d.picking;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/** Lets picking hit only the given kinds of geometry. */
public class DefaultFilter {
	private final Set<GeomType> d_types = EnumSet.noneOf(GeomType.class);

	public DefaultFilter(GeomType... types) {
		d_types.addAll(Arrays.asList(types));
	}
}
