/*
 * Builds the main window around one ModelView made from the application's model and colour
 * manager. The view supplies the tool bars, the render component, the status bar and the actions
 * behind most View menu items, so the frame mostly lays them out. The File menu moves data between
 * disk and the shared model: importFile parses an FDS file into it, exportTo renders it into a
 * chosen folder, and both report failures in dialogs. Closing, whether by the title bar or by
 * Exit, saves the view's preferences before the frame is disposed.
 */
package eltabex.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import eltabex.EltaBex;
import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.io.fds.FDS6Parser;
import eltabex.io.fds.FDS6Renderer;
import eltabex.io.fds.FDSParseException;
import eltabex.io.fds.FDSParseResult;
import eltabex.io.fds.FDSRenderProps;
import eltabex.mv.ModelView;

import thunderheadeng.gui.BooleanAction;

/**
 * The main window: the model view with its tool bars, and the File and View menus.
 */
public class MainFrame extends JFrame {
	private final PyroMod d_model;
	private final ModelView d_view;

	public MainFrame(EltaBex app) {
		super("EltaBex");
		// This is the same model object that importFile fills and exportTo writes out.
		d_model = app.getMediator();
		d_view = new ModelView(d_model, app.getColorManager());

		// Zero gaps pack the tool bars side by side from the left; FlowLayout wraps them onto
		// further rows when the window is narrow.
		JPanel toolbars = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		toolbars.add(d_view.getFloorToolbar());
		toolbars.add(d_view.getGroupToolbar());
		toolbars.add(d_view.getViewToolbar());
		toolbars.add(d_view.getEditToolbar());
		toolbars.add(d_view.getViewOptionsToolbar());
		toolbars.add(d_view.getFilterToolbar());
		toolbars.add(d_view.getGridFilterToolbar(0));
		add(toolbars, BorderLayout.NORTH);
		add(d_view.getCreateToolbar(), BorderLayout.WEST);
		add(d_view.getRenderComp(), BorderLayout.CENTER);
		add(d_view.getStatusBar(), BorderLayout.SOUTH);

		JMenuBar bar = new JMenuBar();
		JMenu file = bar.add(new JMenu(Intl.intl("File")));
		file.add(new AbstractAction(Intl.intl("Import FDS File...")) {
			public void actionPerformed(ActionEvent e) {
				// A new chooser is made each time, filtered to .fds, so it opens in the chooser's
				// default folder rather than the one last used.
				JFileChooser chooser = new JFileChooser();
				chooser.setFileFilter(new FileNameExtensionFilter(Intl.intl("FDS Files"), "fds"));
				if (chooser.showOpenDialog(MainFrame.this) == JFileChooser.APPROVE_OPTION)
					importFile(chooser.getSelectedFile());
			}
		});
		file.add(new AbstractAction(Intl.intl("Export FDS File...")) {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				// Export needs a folder, not a file, since exportTo writes its files into the one
				// chosen.
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (chooser.showSaveDialog(MainFrame.this) == JFileChooser.APPROVE_OPTION)
					exportTo(chooser.getSelectedFile());
			}
		});
		file.addSeparator();
		file.add(new AbstractAction(Intl.intl("Exit")) {
			public void actionPerformed(ActionEvent e) {
				// Sends a closing event instead of calling dispose, so the windowClosing listener
				// below still saves the preferences.
				dispatchEvent(new WindowEvent(MainFrame.this, WindowEvent.WINDOW_CLOSING));
			}
		});

		JMenu view = bar.add(new JMenu(Intl.intl("View")));
		view.add(new AbstractAction(Intl.intl("3D View")) {
			public void actionPerformed(ActionEvent e) {
				d_view.enter3DMode();
			}
		});
		view.add(new AbstractAction(Intl.intl("2D View")) {
			public void actionPerformed(ActionEvent e) {
				d_view.enter2DMode();
			}
		});
		view.addSeparator();
		// The three grid modes appear as radio items, and each item's selection follows its
		// action's selected state.
		for (Action a : new Action[] { d_view.getNoGridAction(), d_view.getSketchGridAction(), d_view.getModelGridsAction() })
			view.add(new JRadioButtonMenuItem(a));
		view.add(d_view.getEditSnapSizeAction());
		view.addSeparator();
		for (BooleanAction a : new BooleanAction[] { d_view.getShowOriginAction(), d_view.getShowGuidesAction(), d_view.getShowPointerAction(),
				d_view.getUseSVNavAction(), d_view.getCutHolesAction() })
			view.add(new JCheckBoxMenuItem(a));
		view.addSeparator();
		view.add(d_view.getResetToAllAction());
		view.add(d_view.getResetToSelectedAction());
		view.add(d_view.getFillViewAction());
		view.addSeparator();
		view.add(d_view.getToolPropsAction());
		view.add(d_view.getManageFloorsAction());
		setJMenuBar(bar);

		// closing saves the view's preferences; the program ends with its last window
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// With DISPOSE_ON_CLOSE, windowClosing runs before the frame is disposed, so the view can
		// still save its preferences.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				d_view.savePreferences();
			}
		});
		setSize(1200, 800);
	}

	public ModelView getModelView() {
		return d_view;
	}

	/** Imports the FDS file into the model and shows what the import warns about. */
	public void importFile(File f) {
		try {
			FDSParseResult result = new FDS6Parser().parseFile(f.getAbsolutePath(), d_model);
			if (!result.warningReport.isEmpty()) {
				String[] lines = new String[result.warningReport.size()];
				for (int i = 0; i < lines.length; i++)
					lines[i] = result.warningReport.get(i).toString().replaceAll("<[^>]*>", "");
				// The list sits in a scroll pane so that a long report stays inside the dialog.
				JOptionPane.showMessageDialog(this, new JScrollPane(new JList<String>(lines)), Intl.intl("Import Warnings"), JOptionPane.WARNING_MESSAGE);
			}
		} catch (IOException | FDSParseException ex) {
			// Read errors and parse errors alike end in one error dialog showing the exception's
			// message, and in that case no warnings dialog appears.
			JOptionPane.showMessageDialog(this, ex.getMessage(), Intl.intl("Import Failed"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Writes the model as an FDS file, with its Smokeview files, into the folder. */
	public void exportTo(File dir) {
		try {
			// Uses the default render properties; only an IOException is caught here.
			new FDS6Renderer(d_model).renderFile(dir, new FDSRenderProps());
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(), Intl.intl("Export Failed"), JOptionPane.ERROR_MESSAGE);
		}
	}
}
