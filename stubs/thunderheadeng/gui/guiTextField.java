// Stands in for the outside library class thunderheadeng.gui.guiTextField.
package thunderheadeng.gui;

import javax.swing.JTextField;

public class guiTextField extends JTextField {
	public void setValue(String value) {
		setText(value);
	}
}
