// Stands in for the outside library class thunderheadeng.gui.AbstractComponentListener.
package thunderheadeng.gui;

import java.awt.event.ComponentAdapter;

/** A ComponentListener whose subclasses override only the events they want. */
public abstract class AbstractComponentListener extends ComponentAdapter {
}
