// Stands in for the outside library class thunderheadeng.gui.Application.
package thunderheadeng.gui;

import java.awt.Cursor;
import java.awt.Frame;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import thunderheadeng.util.TeciProps;

/** The application singleton: its main window, wait cursor and preferences. */
public abstract class Application {
	private static Application s_app;

	private final TeciProps d_prefs;
	private JFrame d_mainFrame;
	private int d_waitCount = 0;

	protected Application() {
		s_app = this;
		d_prefs = new TeciProps(Preferences.userNodeForPackage(getClass()));
	}

	public static Application getApp() {
		return s_app;
	}

	/** The preferences store, kept in the user node of the application's package. */
	public TeciProps getPrefs() {
		return d_prefs;
	}

	/** Registers the program's main window. */
	public void setMainFrame(JFrame frame) {
		d_mainFrame = frame;
	}

	public JFrame getMainFrame() {
		return d_mainFrame;
	}

	/** The window that has the focus now, or the main window when no other one has. */
	public JFrame getActiveFrame() {
		for (Frame f : Frame.getFrames()) {
			if (f.isActive() && f instanceof JFrame)
				return (JFrame)f;
		}
		return d_mainFrame;
	}

	/** Shows the wait cursor on the main window until the matching {@link #endWaitCursor()}; calls nest. */
	public void beginWaitCursor() {
		if (d_waitCount++ == 0 && d_mainFrame != null)
			d_mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void endWaitCursor() {
		if (d_waitCount > 0 && --d_waitCount == 0 && d_mainFrame != null)
			d_mainFrame.setCursor(Cursor.getDefaultCursor());
	}
}
