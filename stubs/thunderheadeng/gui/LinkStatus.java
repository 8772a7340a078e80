// Stands in for the outside library class thunderheadeng.gui.LinkStatus.
package thunderheadeng.gui;

import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

/** Links the enabled state of buttons to the selected state of another one. */
public class LinkStatus {
	/** Keeps the linked buttons enabled only while the master button is selected. */
	public static void link(AbstractButton master, AbstractButton... linked) {
		ItemListener sync = e -> {
			for (AbstractButton b : linked)
				b.setEnabled(master.isSelected());
		};
		master.addItemListener(sync);
		sync.itemStateChanged(null);
	}
}
