// Stands in for the outside library class thunderheadeng.gui.guiDialog.
package thunderheadeng.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog: its fields go in the dialog pane, and the buttons that the flags choose
 * (1 = OK, 8 = Cancel) close it. {@link #doModal()} returns the flag of the button that closed it.
 */
public class guiDialog extends JDialog {
	public static final int OK = 1;
	private static final int CANCEL = 8;

	private final JPanel d_dialogPane = new JPanel();
	private int d_result;
	private boolean d_disposeAfterModal = true;
	private boolean d_minimumSizeEnabled = false;

	public guiDialog(Window owner, String title, int flags) {
		super(owner, title, ModalityType.APPLICATION_MODAL);
		d_dialogPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if ((flags & OK) != 0) {
			JButton ok = new JButton("OK");
			ok.addActionListener(e -> {
				if (validateData(true, true))
					close(OK);
			});
			buttons.add(ok);
			getRootPane().setDefaultButton(ok);
		}
		if ((flags & CANCEL) != 0) {
			JButton cancel = new JButton("Cancel");
			cancel.addActionListener(e -> close(CANCEL));
			buttons.add(cancel);
		}
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close(CANCEL);
			}
		});
		getContentPane().add(d_dialogPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	protected Container getDialogPane() {
		return d_dialogPane;
	}

	/** Whether {@link #doModal()} disposes the dialog when it closes. */
	protected void setDisposeAfterModal(boolean dispose) {
		d_disposeAfterModal = dispose;
	}

	/** Whether the dialog keeps at least the size it opens with. */
	protected void setMinimumSizeEnabled(boolean enabled) {
		d_minimumSizeEnabled = enabled;
	}

	/**
	 * Checks the dialog's fields; OK closes the dialog only when this returns true.
	 * @param showErrors tell the user what is wrong
	 * @param clearErrors passed on to the fields
	 */
	public boolean validateData(boolean showErrors, boolean clearErrors) {
		return validateFields(d_dialogPane, showErrors, clearErrors);
	}

	private static boolean validateFields(Container c, boolean showErrors, boolean clearErrors) {
		for (Component child : c.getComponents()) {
			if (child instanceof guiFormattedFld) {
				if (!((guiFormattedFld<?>) child).validateData(showErrors, clearErrors))
					return false;
			} else if (child instanceof Container && !validateFields((Container) child, showErrors, clearErrors)) {
				return false;
			}
		}
		return true;
	}

	/** Shows the dialog and waits until it closes; returns {@link #OK} when the user pressed OK. */
	public int doModal() {
		d_result = CANCEL;
		pack();
		if (d_minimumSizeEnabled)
			setMinimumSize(getSize());
		setLocationRelativeTo(getOwner());
		setVisible(true);
		if (d_disposeAfterModal)
			dispose();
		return d_result;
	}

	private void close(int result) {
		d_result = result;
		setVisible(false);
	}
}
