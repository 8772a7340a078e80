package eltabex;

import java.awt.EventQueue;
import java.io.File;

import eltabex.gui.MainFrame;
import eltabex.unitsystem.SIUnitSystem;
import eltabex.unitsystem.UnitSystem;

import thunderheadeng.gui.Application;

/**
 * The EltaBex application: it holds the model and the unit system. Creating it makes the
 * application singleton without opening a window.
 */
public class EltaBex extends Application {
	/**
	 * Made with the application, so there is one model for each EltaBex and it lasts as long as
	 * the app.
	 */
	private final PyroMod d_mediator = new PyroMod();
	private final UnitSystem d_unitSystem = new SIUnitSystem();
	private final EltaBexColors d_colors = new EltaBexColors();
	/**
	 * Static, so every instance shares the folder last used.
	 */
	private static final Filenames s_filenames = new Filenames();

	public static EltaBex getApp() {
		return (EltaBex) Application.getApp();
	}

	public PyroMod getMediator() {
		return d_mediator;
	}

	public UnitSystem getUnitSystem() {
		return d_unitSystem;
	}

	public EltaBexColors getColorManager() {
		return d_colors;
	}

	public static Filenames getFilenames() {
		return s_filenames;
	}

	/** Opens the main window, and imports the FDS file that the first argument names. */
	public static void main(final String[] args) {
		// Swing components must be made and shown on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				EltaBex app = new EltaBex();
				MainFrame frame = new MainFrame(app);
				app.setMainFrame(frame);
				frame.setVisible(true);
				// Only the first argument is used; any more are ignored.
				if (args.length > 0)
					frame.importFile(new File(args[0]));
			}
		});
	}
}
