/*
 * Tests the Manage Floors dialog by driving its table, buttons and option panes from the test
 * thread while the dialog runs modally on the event-dispatch thread. Each test adds floors to a
 * fresh model, opens the dialog as the model view would, edits rows and closes with OK or Cancel;
 * OK runs a ManageFloorsTask whose changes arrive as one event batch recorded in batches. The
 * static helpers for running code on the event-dispatch thread, finding windows and components and
 * clicking buttons are shared with MainFrameTest.
 */
package eltabex.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.measure.unit.SI;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import eltabex.EltaBex;
import eltabex.PyroMod;
import eltabex.domain.Floor;
import eltabex.domain.ModelImage;
import eltabex.gui.tasks.ManageFloorsTask;

import thunderheadeng.gui.guiDialog;
import thunderheadeng.gui.guiFormattedFld;
import thunderheadeng.gui.table.guiTable;
import thunderheadeng.image.Image;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.DisposableObject;
import thunderheadeng.util.Events;

/** Drives the Manage Floors dialog as the model view opens it, clicking its own buttons. */
public class ManageFloorsDlgTest {
	/**
	 * Column indices of the dialog's table: name, elevation, slab thickness, wall height and
	 * background image.
	 */
	static final int NAME = 0, ELEV = 1, SLAB = 2, WALL = 3, BG = 4;
	/**
	 * One shared image, so tests can check with assertSame that the image cell holds this very
	 * object.
	 */
	static final ModelImage IMG = new ModelImage(new Image(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)), null, 1);

	/**
	 * Image action that records the floor it gets and sets IMG on it without any file chooser;
	 * dispose only sets a flag the tests check once the dialog closes.
	 */
	static class EditAction extends DisposableObject implements FloorBGImageEditor.EditBGImageAction {
		Floor edited;
		boolean disposed;

		public boolean editFloor(Floor f) {
			edited = f;
			f.setBgImage(IMG);
			return true;
		}

		public void dispose() {
			disposed = true;
		}
	}

	PyroMod model;
	EditAction action = new EditAction();
	List<Events> batches = new ArrayList<Events>();
	ManageFloorsDlg dlg;
	/**
	 * Written on the event-dispatch thread when doModal returns and read by the test after closed
	 * is counted down.
	 */
	volatile int result;
	CountDownLatch closed = new CountDownLatch(1);

	@Before
	public void setUp() {
		model = new EltaBex().getMediator();
		// Collects every event batch the model publishes, so tests can count the batches the
		// dialog causes.
		model.getEvents().addObserver(batches::add);
	}

	/** Closes what a failed test left open, so that it doesn't block the next. */
	@After
	public void closeLeftovers() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	static UnitDouble m(double v) {
		return new UnitDouble(v, SI.METER);
	}

	Floor floor(String name, double elev, ModelImage img) {
		Floor f = new Floor(name, m(elev), m(0.2), m(3), img);
		model.getFloorManager().add(f);
		// Clearing here drops the batch from this setup add, leaving only what the dialog causes.
		batches.clear();
		return f;
	}

	/** Opens the dialog as ModelView's ManageFloorsAction does; returns its window. */
	Window open() throws Exception {
		// Run with invokeLater because doModal blocks until the dialog closes; the latch is
		// counted down only after the result is set and any OK task has run.
		SwingUtilities.invokeLater(() -> {
			dlg = new ManageFloorsDlg(null, model, action);
			// Lets go of the test's hold once the dialog has the action; tests expect disposed to
			// be set after the dialog closes.
			action.release();
			result = dlg.doModal();
			if (result == guiDialog.OK)
				model.getTaskManager().exec(new ManageFloorsTask(dlg), "Edit Floors");
			closed.countDown();
		});
		return window("Manage Floors");
	}

	void close(Window w, String button) throws Exception {
		click(w, button);
		assertTrue(closed.await(10, TimeUnit.SECONDS));
	}

	/** Clicks the button later, so that a modal window it opens doesn't block the test. */
	static void click(Container c, String button) {
		later(() -> button(c, button).doClick());
	}

	static void waitClosed(Window w) throws Exception {
		for (int i = 0; i < 200 && w.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(w.isShowing());
	}

	/**
	 * Runs c on the event-dispatch thread and waits up to 10 seconds; an exception from c comes
	 * back as an ExecutionException, a longer wait as a TimeoutException.
	 */
	static <T> T edt(Callable<T> c) throws Exception {
		FutureTask<T> t = new FutureTask<T>(c);
		SwingUtilities.invokeLater(t);
		return t.get(10, TimeUnit.SECONDS);
	}

	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Polls every 50 ms, for up to 10 seconds, for a showing dialog with exactly that title.
	 */
	static Window window(String title) throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && title.equals(((Dialog) w).getTitle()))
					return w;
		throw new AssertionError("no window " + title);
	}

	/** Waits for the option pane with that title, answers it and returns its message. */
	static String answer(String title, int option) throws Exception {
		JOptionPane pane = all(window(title), JOptionPane.class).get(0);
		// Setting the value later on the event-dispatch thread answers the pane and closes its
		// dialog; the message is read from the pane found before.
		later(() -> pane.setValue(option));
		return (String) pane.getMessage();
	}

	/**
	 * Depth-first with c before its children, so get(0) is the first match in that walk.
	 */
	static <T> List<T> all(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				found.addAll(all(k, type));
		return found;
	}

	static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	guiTable table() throws Exception {
		return edt(() -> all(dlg, guiTable.class).get(0));
	}

	@Test
	public void tableListsTheModelsFloors() throws Exception {
		floor("Upper", 3.2, IMG);
		floor("Ground", 0, null);
		TableModel t = edt(() -> {
			dlg = new ManageFloorsDlg(null, model, action);
			action.release();
			// The dialog is built but never shown, so its table is read and the dialog disposed in
			// one event-dispatch task.
			guiTable table = all(dlg, guiTable.class).get(0);
			dlg.dispose();
			return table.getModel();
		});
		assertEquals(2, t.getRowCount());
		// Rows keep the order the floors were added, Upper before Ground, not elevation order.
		assertArrayEquals(new Object[] {"Upper", m(3.2), m(0.2), m(3), IMG}, row(t, 0));
		assertArrayEquals(new Object[] {"Ground", m(0), m(0.2), m(3), null}, row(t, 1));
		assertTrue(action.disposed);
	}

	static Object[] row(TableModel t, int r) {
		Object[] row = new Object[5];
		for (int c = 0; c < 5; c++)
			row[c] = t.getValueAt(r, c);
		return row;
	}

	@Test
	public void addFloorProposesTheNextLevel() throws Exception {
		Window w = open();
		click(w, "Add Floor...");
		Window nf = window("New Floor");
		JTextField name = edt(() -> all(nf, JTextField.class).get(0));
		@SuppressWarnings("unchecked")
		List<guiFormattedFld<UnitDouble>> f = edt(() -> (List) all(nf, guiFormattedFld.class)); // slab, elevation, wall
		assertEquals("Floor 0 m", name.getText());
		assertEquals(new Floor(""), new Floor("", (UnitDouble) f.get(1).getValue(), (UnitDouble) f.get(0).getValue(), (UnitDouble) f.get(2).getValue(), null));
		click(nf, "OK");
		waitClosed(nf);

		click(w, "Add Floor...");
		Window nf2 = window("New Floor");
		JTextField name2 = edt(() -> all(nf2, JTextField.class).get(0));
		@SuppressWarnings("unchecked")
		List<guiFormattedFld<UnitDouble>> f2 = edt(() -> (List) all(nf2, guiFormattedFld.class));
		// After the floor at 0 the next proposal is 3.2; raising the slab to 0.5 moves it to 3.5,
		// and the name follows the elevation.
		assertEquals("Floor 3.2 m", name2.getText());
		assertEquals(m(3.2), f2.get(1).getValue());
		edt(() -> {
			f2.get(0).setText("0.5");
			return null;
		});
		assertEquals(m(3.5), f2.get(1).getValue());
		assertEquals("Floor 3.5 m", name2.getText());
		edt(() -> {
			f2.get(1).setText("2");
			return null;
		});
		assertEquals("Floor 2 m", name2.getText());

		click(nf2, "OK");
		// At elevation 2 the new floor overlaps Floor 0 m, whose walls reach 3 m, so OK asks
		// first; answering No keeps the dialog open.
		assertEquals("Floor overlaps Floor 0 m. Would you like to continue?", answer("Overlapping Floors", JOptionPane.NO_OPTION));
		edt(() -> {
			f2.get(1).setText("3.5"); // the slab's bottom touches the ceiling below
			return null;
		});
		click(nf2, "OK");
		waitClosed(nf2);
		// The new floor is appended as row 1, keeping the 0.5 slab typed earlier.
		assertArrayEquals(new Object[] {"Floor 3.5 m", m(3.5), m(0.5), m(3), null}, row(table().getModel(), 1));
		close(w, "Cancel");
	}

	@Test
	public void okAddsChangesAndRemovesFloorsInOneBatch() throws Exception {
		Floor a = floor("A", 0, null), b = floor("B", 3.2, null), c = floor("C", 6.4, null);
		Window w = open();
		guiTable t = table();
		edt(() -> {
			// Edits B's elevation through the cell editor, deletes C's row, then fills row 2,
			// which is expected to become the new floor D.
			t.editCellAt(1, ELEV);
			((JTextField) t.getEditorComponent()).setText("4");
			t.getCellEditor().stopCellEditing();
			t.setRowSelectionInterval(2, 2);
			button(w, "Delete Row").doClick();
			Object[] d = {"D", m(9.6), m(0.2), m(3), null};
			for (int col = 0; col < 5; col++)
				t.getModel().setValueAt(d[col], 2, col);
			return null;
		});
		close(w, "OK");
		assertEquals(guiDialog.OK, result);
		List<Floor> floors = new ArrayList<Floor>(model.getFloorManager().flatten());
		assertEquals(3, floors.size());
		assertSame(a, floors.get(0));
		assertSame(b, floors.get(1));
		assertEquals(m(4), b.getElevation());
		assertEquals("D", floors.get(2).getName());
		assertFalse(floors.contains(c));
		// All edits reach the model in one batch that adds one floor, removes one and changes one.
		assertEquals(1, batches.size());
		assertEquals(1, batches.get(0).getEvents(Floor.class).getAddedObjs().size());
		assertTrue(batches.get(0).getEvents(Floor.class).hasRemovedObjs());
		assertTrue(batches.get(0).getEvents(Floor.class).hasChangedObjs());
		assertTrue(action.disposed);
	}

	@Test
	public void errorsStopOk() throws Exception {
		floor("A", 0, null);
		floor("B", 3.2, null);
		Window w = open();
		TableModel t = table().getModel();
		// Each case puts a bad value in the first row, expects the Error message with rows counted
		// from 1, then restores the old value; the dialog must stay open.
		Object[][] cases = {
			{WALL, null, "Error on row 1: Each Floor must have a Name, Elevation, Slab Thickness, and Wall Height."},
			{NAME, "B", "Error on rows 1 and 2: each floor must have a unique name."},
			{SLAB, m(-0.1), "Error on row 1: Slab Thickness and Wall Height must be >= 0."}};
		for (Object[] cs : cases) {
			int col = (Integer) cs[0];
			Object old = edt(() -> t.getValueAt(0, col));
			edt(() -> {
				t.setValueAt(cs[1], 0, col);
				return null;
			});
			click(w, "OK");
			assertEquals(cs[2], answer("Error", JOptionPane.OK_OPTION));
			edt(() -> {
				t.setValueAt(old, 0, col);
				return null;
			});
			assertTrue(w.isShowing());
		}
		close(w, "Cancel");
	}

	@Test
	public void cancelLeavesTheModel() throws Exception {
		Floor a = floor("A", 0, null), b = floor("B", 3.2, null);
		Window w = open();
		guiTable t = table();
		edt(() -> {
			t.getModel().setValueAt(m(1), 0, ELEV);
			t.setRowSelectionInterval(1, 1);
			button(w, "Delete Row").doClick();
			return null;
		});
		// Cancel discards the edit and the deletion: same floors, same elevation, no event batch.
		close(w, "Cancel");
		assertNotEquals(guiDialog.OK, result);
		assertEquals(List.of(a, b), new ArrayList<Floor>(model.getFloorManager().flatten()));
		assertEquals(m(0), a.getElevation());
		assertTrue(batches.isEmpty());
		assertTrue(action.disposed);
	}

	@Test
	public void imageCellEditsAndDeletes() throws Exception {
		Floor a = floor("A", 0, null), b = floor("B", 3.2, IMG);
		Window w = open();
		guiTable t = table();
		edt(() -> {
			// Edit on A's row runs EditAction, which sets IMG; delete on B's row clears its image
			// once OK is pressed.
			clickCellButton(t, 0, true);
			clickCellButton(t, 1, false);
			return null;
		});
		assertEquals("A", action.edited.getName());
		close(w, "OK");
		assertSame(IMG, a.getBgImage());
		assertNull(b.getBgImage());
	}

	/** Clicks the image cell's edit or delete button, where the table's painting places it. */
	static void clickCellButton(guiTable t, int row, boolean edit) {
		// The cell only paints a renderer, so the renderer is laid out at the cell's bounds to
		// learn where its button lies; a press and release then go to the table at that button's
		// centre, e.g. cell x 100 plus button x 10 plus half its width 20 gives x 120.
		Rectangle cell = t.getCellRect(row, BG, false);
		FloorBGImageEditor r = (FloorBGImageEditor) t.prepareRenderer(t.getCellRenderer(row, BG), row, BG);
		r.setBounds(cell);
		r.doLayout();
		Rectangle btn = (edit ? r.getEditButton() : r.getDeleteButton()).getBounds();
		int x = cell.x + btn.x + btn.width / 2, y = cell.y + btn.y + btn.height / 2;
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}
}
