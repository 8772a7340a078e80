// Stands in for the outside library class thunderheadeng.gui.colorscheme.ColorChangedEvent.
package thunderheadeng.gui.colorscheme;

import java.util.EventObject;

/** Tells that colours of a colour scheme changed; the source is the scheme. */
public class ColorChangedEvent extends EventObject {
	public ColorChangedEvent(Object source) {
		super(source);
	}
}
