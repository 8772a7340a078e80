// Stands in for the outside library class thunderheadeng.gui.colorscheme.ColorChangedListener.
package thunderheadeng.gui.colorscheme;

import java.util.EventListener;

public interface ColorChangedListener extends EventListener {
	void colorChanged(ColorChangedEvent e);
}
