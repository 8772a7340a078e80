/*
 * Runs the main window's features through the same Swing calls a user's clicks make: start-up from
 * the command line, import and export of a small two-mesh FDS model, floors, view and render
 * options, snapping, hole cutting, tool properties and saved preferences. Each test gets a fresh
 * application built on the event-dispatch thread, and closeAll disposes every window and clears
 * stored preferences afterwards. The helpers edt, later, window, all and click come from
 * ManageFloorsDlgTest; edt blocks for a result, while later is used for clicks that open modal
 * dialogs.
 */
package eltabex.gui;

import static eltabex.gui.ManageFloorsDlgTest.*;
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.table.TableModel;
import javax.vecmath.Point3d;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import eltabex.EltaBex;
import eltabex.PyroMod;
import eltabex.domain.Floor;
import eltabex.domain.IPyroGeomSrc;
import eltabex.domain.geom.IHole;
import eltabex.domain.geom.IModelObj;
import eltabex.domain.geom.Obstruction;
import eltabex.mv.ModelView;
import eltabex.mv.tools.DrawProps;
import eltabex.mv.tools.IPyroTool;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.AABoxTest;
import thunderheadeng.geometry.search.CollResult;
import thunderheadeng.gui.guiFormattedFld;
import thunderheadeng.gui.tool.Tool;
import thunderheadeng.gui.tool.ToolManager;
import thunderheadeng.scene3d.nativebuffered.Object3D;

/** The jobs of the main window and its model view, run as a user runs them. */
public class MainFrameTest {
	/**
	 * Two meshes, x 0 to 1 with 0.1 cells and x 1 to 3 with 0.5 cells, and one obstruction
	 * spanning both; the expected view centre and preview bounds below follow from these numbers.
	 */
	static final String FDS = "&HEAD CHID='box' /\n&MESH IJK=10,10,10, XB=0,1,0,1,0,1 /\n&MESH IJK=4,2,2, XB=1,3,0,1,0,1 /\n"
		+ "&OBST XB=0.33,1.6,0.12,0.74,0.0,0.2 /\n&TAIL /\n";

	EltaBex app;
	MainFrame frame;
	ModelView view;
	PyroMod model;

	/**
	 * Built inside edt so the Swing components are created on the event-dispatch thread; the
	 * fields are then read from the test thread.
	 */
	@Before
	public void start() throws Exception {
		edt(() -> {
			app = new EltaBex();
			frame = new MainFrame(app);
			app.setMainFrame(frame);
			view = frame.getModelView();
			model = app.getMediator();
			return null;
		});
	}

	@After
	public void closeAll() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
		// Clearing the package's preference node keeps a value saved on close, as in the last
		// test, from reaching the next test's start.
		Preferences.userNodeForPackage(EltaBex.class).clear();
	}

	static File fdsFile() throws Exception {
		File f = new File(Files.createTempDirectory("model").toFile(), "box.fds");
		Files.writeString(f.toPath(), FDS);
		return f;
	}

	void importBox() throws Exception {
		File f = fdsFile();
		edt(() -> {
			frame.importFile(f);
			return null;
		});
	}

	/**
	 * Returns the first button in depth-first component order whose tooltip equals tip, or throws
	 * AssertionError.
	 */
	static AbstractButton tip(Container c, String tip) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (tip.equals(b.getToolTipText()))
				return b;
		throw new AssertionError("no button " + tip);
	}

	/**
	 * Looks only at the direct components of each top-level menu, so items inside submenus are not
	 * found.
	 */
	JMenuItem menu(String text) {
		for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++)
			for (Component c : frame.getJMenuBar().getMenu(m).getMenuComponents())
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
					return (JMenuItem) c;
		throw new AssertionError("no menu item " + text);
	}

	/**
	 * Also requires a visible toolbar button: 2D and 3D modes can each have a tool of the same
	 * name, as the Select/Manipulate test shows, so this picks the current mode's one.
	 */
	Tool tool(String name) {
		ToolManager tm = view.getToolManager();
		for (Tool t : tm.getTools())
			if (name.equals(tm.getToolAction(t).getValue(Action.NAME)) && tm.getToolbarButton(t).isVisible())
				return t;
		throw new AssertionError("no tool " + name);
	}

	Object3D display(Object obj) {
		return view.getDisplayManager().getDisplayObjs(List.of(obj)).iterator().next();
	}

	Obstruction obstruction() {
		return model.getObstructions().flatten(Obstruction.class).iterator().next();
	}

	JComboBox<?> floorBox() {
		return all(view.getFloorToolbar(), JComboBox.class).get(0);
	}

	@Test
	public void startOpensTheWindowWithEveryToolbarMenuAndIconAndImportsTheFile() throws Exception {
		// main starts a second application; the loop waits up to 10 seconds until the static app
		// is no longer the one start() built and has a main frame.
		EltaBex.main(new String[] { fdsFile().getPath() });
		for (int i = 0; i < 200 && (EltaBex.getApp() == app || EltaBex.getApp().getMainFrame() == null); i++)
			Thread.sleep(50);
		MainFrame f = edt(() -> (MainFrame) EltaBex.getApp().getMainFrame());
		assertTrue(edt(f::isShowing));
		// Two grids, one per MESH record of the imported file.
		assertEquals(2, EltaBex.getApp().getMediator().getGridManager().flatten().size());

		List<String> items = new ArrayList<String>();
		for (int m = 0; m < f.getJMenuBar().getMenuCount(); m++)
			for (Component c : f.getJMenuBar().getMenu(m).getMenuComponents())
				if (c instanceof JMenuItem)
					items.add(((JMenuItem) c).getText());
		assertEquals(List.of("Import FDS File...", "Export FDS File...", "Exit", "3D View", "2D View", "Disable Grid Snapping",
			"Snap to Sketch Grid", "Snap to Model Grids", "Set Sketch Grid Spacing...", "Show Origin", "Show Cursor Guides",
			"Show System Mouse", "Use Smokeview-like Navigation", "Cut Holes From Obstructions", "Reset View to All Objects",
			"Reset View to Selected Objects", "Fill View", "Tool Properties...", "Manage Floors"), items);

		BorderLayout layout = (BorderLayout) f.getContentPane().getLayout();
		assertEquals(7, all(layout.getLayoutComponent(BorderLayout.NORTH), JToolBar.class).size());
		assertTrue(layout.getLayoutComponent(BorderLayout.WEST) instanceof JToolBar);
		// Each button needs an icon of positive width, except the LBL and CAD text buttons and
		// combo boxes' own buttons.
		for (AbstractButton b : all(f.getContentPane(), AbstractButton.class)) {
			Icon icon = b.getIcon();
			assertTrue(b.getToolTipText(), icon != null && icon.getIconWidth() > 0 || List.of("LBL", "CAD").contains(b.getText())
				|| b.getParent() instanceof JComboBox);
		}
	}

	@Test
	public void importFillsTheBoxesSnapsToTheMeshesResetFitsThemAndExportWritesTheFiles() throws Exception {
		importBox();
		// After import the floor box starts with All Floors, the group box selects the
		// obstructions group and snapping to model grids is on.
		assertEquals("All Floors", ((Floor) floorBox().getItemAt(0)).getName());
		assertSame(model.getObstructions(), all(view.getGroupToolbar(), JComboBox.class).get(0).getSelectedItem());
		assertTrue(view.getModelGridsAction().isSelected());

		edt(() -> {
			menu("Reset View to All Objects").doClick();
			return null;
		});
		// The meshes span x 0 to 3, y 0 to 1 and z 0 to 1, so fitting all objects centres the
		// camera at (1.5, 0.5, 0.5).
		assertTrue(view.getMainView().getCamera().getCenter().epsilonEquals(new Point3d(1.5, 0.5, 0.5), 1e-9));

		File dir = Files.createTempDirectory("export").toFile();
		edt(() -> {
			frame.exportTo(dir);
			return null;
		});
		assertTrue(new File(dir, "box.fds").isFile() && new File(dir, "box.ini").isFile());
	}

	@Test
	public void floorsFillTheFloorBoxTopFirstAndSetTheDrawingHeightsAndBackgroundImage() throws Exception {
		// Upper sits at 3.2 with a 0.2 slab and 3 m walls; low lies between z 0 and 0.2, below it.
		Floor ground = new Floor("Ground"), upper = new Floor("Upper", m(3.2), m(0.2), m(3), null);
		Obstruction low = new Obstruction(new AABox(0, 1, 0, 1, 0, 0.2), null);
		edt(() -> {
			model.getObstructions().add(low);
			model.getFloorManager().addAll(List.of(ground, upper));
			return null;
		});
		JComboBox<?> box = floorBox();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < box.getItemCount(); i++)
			names.add(((Floor) box.getItemAt(i)).getName());
		// All Floors comes first, then the floors highest first, though Ground was added before
		// Upper.
		assertEquals(List.of("All Floors", "Upper", "Ground"), names);

		edt(() -> {
			box.setSelectedItem(upper);
			return null;
		});
		// Choosing Upper hides the object below it and sets the wall tool's location to the
		// floor's elevation and its height to the wall height.
		assertFalse(display(low).isVisible());
		DrawProps wall = ((IPyroTool) tool("New Wall")).getProps();
		assertEquals(m(3.2), wall.get(DrawProps.LOCATION));
		assertEquals(m(3), wall.get(DrawProps.HEIGHT));

		File png = File.createTempFile("plan", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		// Clicked with later because the button opens a modal file chooser that would block an edt
		// call; the loop then polls up to 5 seconds for a showing window holding a JFileChooser.
		later(() -> tip(view.getFloorToolbar(), "Configure Background Image for the Current Floor").doClick());
		JFileChooser fc = null;
		for (int i = 0; i < 100 && fc == null; i++, Thread.sleep(50))
			fc = edt(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && !all(w, JFileChooser.class).isEmpty())
						return all(w, JFileChooser.class).get(0);
				return null;
			});
		JFileChooser chooser = fc;
		later(() -> {
			chooser.setSelectedFile(png);
			chooser.approveSelection();
		});
		// Approval runs later on the event-dispatch thread, so this waits up to 5 seconds for the
		// floor's image.
		for (int i = 0; i < 100 && upper.getBgImage() == null; i++)
			Thread.sleep(50);
		assertEquals(1.0, upper.getBgImage().getOpacity(), 0);

		later(() -> menu("Manage Floors").doClick());
		Window w = window("Manage Floors");
		TableModel t = edt(() -> all(w, thunderheadeng.gui.table.guiTable.class).get(0).getModel());
		// Row order is not assumed; Upper's row is found by name before its image cell is
		// compared.
		int row = "Upper".equals(t.getValueAt(0, NAME)) ? 0 : 1;
		assertSame(upper.getBgImage(), t.getValueAt(row, BG));
		click(w, "Cancel");
		waitClosed(w);
	}

	@Test
	public void viewsEnableTheWallToolsInTopAndPerspectiveOnlyAnd2DSwapsTheSelectionTools() throws Exception {
		Action wallTool = view.getToolManager().getToolAction(tool("New Wall"));
		for (String v : List.of("Front View", "Left View", "Top View")) {
			edt(() -> {
				tip(view.getViewToolbar(), v).doClick();
				return null;
			});
			// Of the three fixed views only Top View enables the wall tool; the view name is the
			// failure message.
			assertEquals(v, v.equals("Top View"), wallTool.isEnabled());
		}
		AbstractButton select3D = view.getToolManager().getToolbarButton(tool("Select/Manipulate"));
		edt(() -> {
			view.enter2DMode();
			return null;
		});
		// In 2D the 3D Select/Manipulate button is hidden, and tool() then finds a different,
		// visible tool of that name.
		assertFalse(select3D.isVisible());
		assertTrue(view.getToolManager().getToolbarButton(tool("Select/Manipulate")).isVisible());
		edt(() -> {
			view.enter3DMode();
			return null;
		});
		assertTrue(select3D.isVisible() && wallTool.isEnabled());
	}

	@Test
	public void filterButtonsHideTheirObjectsWithTheLightbulbAndPreviewShowsTheFdsBlocks() throws Exception {
		importBox();
		AbstractButton obst = tip(view.getFilterToolbar(), "Show Obstructions");
		Icon on = obst.getIcon();
		edt(() -> {
			obst.doClick();
			return null;
		});
		assertFalse(display(obstruction()).isVisible());
		// Hiding a category swaps the button's icon; showing it again restores the very same icon
		// object.
		assertNotSame(on, obst.getIcon());
		edt(() -> {
			obst.doClick();
			return null;
		});
		assertTrue(display(obstruction()).isVisible());
		assertSame(on, obst.getIcon());

		edt(() -> {
			tip(view.getFilterToolbar(), "Preview FDS Blocks").doClick();
			return null;
		});
		// This empty task runs only after the events queued before it, so the display is up to
		// date when read.
		edt(() -> null);
		AABox shown = display(obstruction()).getBounds();
		// The preview shows the union of the two rasterized blocks: x 0.3 to 1.5, y 0 to 0.7, z 0
		// to 0.2.
		assertTrue(shown.toString(), shown.getMin().epsilonEquals(new Point3d(0.3, 0, 0), 1e-9)
			&& shown.getMax().epsilonEquals(new Point3d(1.5, 0.7, 0.2), 1e-9));
	}

	@Test
	public void renderOptionButtonsChangeTheCurrentModeAndLinkToSolid() throws Exception {
		AbstractButton wire = tip(view.getViewOptionsToolbar(), "Use wireframe rendering");
		AbstractButton outlines = tip(view.getViewOptionsToolbar(), "Show Object Outlines");
		// Read before the clicks to show that they change only the current mode's options, not
		// those of 2D mode.
		boolean drawn2D = view.getRenderOptions(ModelView.MODE_2D).drawOutlines();
		edt(() -> {
			outlines.doClick();
			wire.doClick();
			return null;
		});
		assertTrue(view.getCurrentRenderOptions().drawWireframe());
		assertFalse(view.getCurrentRenderOptions().drawOutlines());
		assertEquals(drawn2D, view.getRenderOptions(ModelView.MODE_2D).drawOutlines());
		// Wireframe disables the outlines button; choosing solid rendering enables it again.
		assertFalse(outlines.isEnabled());
		edt(() -> {
			tip(view.getViewOptionsToolbar(), "Use solid rendering").doClick();
			return null;
		});
		assertFalse(view.getCurrentRenderOptions().drawWireframe());
		assertTrue(outlines.isEnabled());
	}

	@Test
	public void snappingChoicesSketchGridSpacingAndOrigin() throws Exception {
		edt(() -> {
			view.enter2DMode();
			view.getNoGridAction().setSelected(true);
			return null;
		});
		assertEquals(ModelView.SNAPPER_NONE, view.getCurrentSnapper());
		// With no snapping the sketch grid spacing cannot be edited.
		assertFalse(view.getEditSnapSizeAction().isEnabled());
		edt(() -> {
			view.getSketchGridAction().setSelected(true);
			return null;
		});
		assertEquals(ModelView.SNAPPER_SKETCH_GRID, view.getCurrentSnapper());

		// Opened with later because the spacing dialog is modal; commitEdit moves the typed text
		// into the field's value before OK reads it.
		later(() -> view.getEditSnapSizeAction().actionPerformed(null));
		Window w = window("Sketch Grid Spacing");
		edt(() -> {
			guiFormattedFld<?> f = all(w, guiFormattedFld.class).get(0);
			f.setText("0.25");
			f.commitEdit();
			return null;
		});
		click(w, "OK");
		waitClosed(w);
		assertEquals(0.25, view.getSketchGridSpacing(), 1e-12);

		// Exactly one object lies at the origin while the origin is shown, and none once it is
		// hidden.
		assertEquals(1, originsFound());
		edt(() -> {
			view.getShowOriginAction().setSelected(false);
			return null;
		});
		assertEquals(0, originsFound());
	}

	/**
	 * Counts the Object3D objects the model's geometry locator finds within 1e-6 of the point (0,
	 * 0, 0).
	 */
	int originsFound() {
		CollResult<Object3D> r = new CollResult<Object3D>(Object3D.class);
		model.getGeomLocator().find(new AABoxTest(new AABox(0, 0, 0, 0, 0, 0), 1e-6), r, false);
		return r.coll.size();
	}

	static class Hole implements IModelObj, IHole {
		public AABox getBounds() {
			return new AABox(0, 1, 0, 1, 0, 1);
		}
	}

	@Test
	public void cutHolesTogglesTheDrawPropsAndTheModelsGeometrySearches() throws Exception {
		edt(() -> {
			model.getObstructions().add(new Hole());
			return null;
		});
		for (boolean cut : List.of(false, true)) {
			edt(() -> {
				view.getCutHolesAction().setSelected(cut);
				return null;
			});
			assertEquals(cut, view.getDrawProps().cutHoles());
			CollResult<IPyroGeomSrc> r = new CollResult<IPyroGeomSrc>(IPyroGeomSrc.class);
			model.getGeomLocator().find(new AABoxTest(new AABox(0, 1, 0, 1, 0, 1), 0), r, true);
			// With cutting off, the search over the unit box finds the hole as geometry; with
			// cutting on it finds none.
			assertEquals(cut ? 0 : 1, r.coll.size());
		}
	}

	@Test
	public void toolPropertiesEditsTheCurrentToolsPropertiesAndOkStoresThem() throws Exception {
		Tool block = tool("New Block");
		edt(() -> {
			view.getToolManager().setCurrentTool(block);
			return null;
		});
		assertTrue(view.getToolPropsAction().isEnabled());
		later(() -> view.getToolPropsAction().actionPerformed(null));
		Window w = window("Obstruction Tool Properties");
		edt(() -> {
			// The dialog's second formatted field is expected to be the height.
			guiFormattedFld<?> height = all(w, guiFormattedFld.class).get(1);
			height.setText("4.5");
			height.commitEdit();
			return null;
		});
		click(w, "OK");
		waitClosed(w);
		assertEquals(m(4.5), ((IPyroTool) block).getProps().get(DrawProps.HEIGHT));
	}

	@Test
	public void smokeviewNavigationSwapsTheNavigationButton() throws Exception {
		edt(() -> {
			view.getUseSVNavAction().setSelected(true);
			return null;
		});
		List<String> tips = new ArrayList<String>();
		for (AbstractButton b : all(view.getEditToolbar(), AbstractButton.class))
			tips.add(b.getToolTipText());
		// With that navigation option on, the edit toolbar offers SmokeView Navigation in place of
		// 3D Orbit Navigation.
		assertTrue(tips.contains("SmokeView Navigation"));
		assertFalse(tips.contains("3D Orbit Navigation"));
	}

	@Test
	public void closingSavesThePreferencesThatTheNextStartReads() throws Exception {
		boolean origin = view.getShowOriginAction().isSelected();
		edt(() -> {
			view.getShowOriginAction().setSelected(!origin);
			// Flips show-origin, then closes the frame as the window manager would; closing is
			// expected to save preferences and dispose the frame.
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			return null;
		});
		assertFalse(frame.isDisplayable());
		// A fresh start() builds a new application, which must read the saved value.
		start();
		assertEquals(!origin, view.getShowOriginAction().isSelected());
	}
}
