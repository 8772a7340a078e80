// Stands in for the outside library class thunderheadeng.gui.guiFormattedFld.
package thunderheadeng.gui;

import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.text.DefaultFormatter;

import thunderheadeng.util.ValueRange;

/**
 * A text field for values of one type, read and shown by its formatter. A value may be committed
 * while out of the field's range; {@link #validateData} checks the range.
 */
public class guiFormattedFld<T> extends JFormattedTextField {
	private final ValueRange<T> d_range;

	/** @param range the values the field accepts, or null for any */
	public guiFormattedFld(DefaultFormatter formatter, ValueRange<T> range) {
		super(formatter);
		d_range = range;
	}

	/** Whether each edit that reads as a value commits it at once (and so fires "value"). */
	public void setCommitOnValidEdit(boolean commit) {
		((DefaultFormatter) getFormatter()).setCommitsOnValidEdit(commit);
	}

	public void addValueChangeListener(PropertyChangeListener l) {
		addPropertyChangeListener("value", l);
	}

	/**
	 * Whether the text reads as a value within the range.
	 * @param showErrors tell the user what is wrong
	 * @param clearErrors unused: errors show as a message, which leaves nothing to clear
	 */
	@SuppressWarnings("unchecked")
	public boolean validateData(boolean showErrors, boolean clearErrors) {
		String error;
		try {
			T value = (T) getFormatter().stringToValue(getText());
			if (d_range == null || d_range.checkValue(value))
				return true;
			error = "The value must be in " + d_range.describeRange() + ".";
		} catch (ParseException e) {
			error = "\"" + getText() + "\" is not a valid value.";
		}
		if (showErrors) {
			JOptionPane.showMessageDialog(this, error, "Error", JOptionPane.ERROR_MESSAGE);
			requestFocusInWindow();
		}
		return false;
	}
}
