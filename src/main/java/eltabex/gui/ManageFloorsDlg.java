/*
 * Lets the user edit the model's floors as a table, one row per floor, with columns for name,
 * elevation, slab thickness, wall height and background image. The constructor fills the table
 * from the mediator's floor manager. The add button opens a nested dialog that suggests values for
 * a new floor and appends it as a row. validateData checks the rows. saveValues then merges the
 * rows back into the floor manager, matching floors by name. The shared image-editing action is
 * acquired at construction and released in dispose, so every instance must eventually be disposed,
 * including after OK.
 */
package eltabex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import javax.measure.unit.SI;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.EltaBex;
import eltabex.domain.Floor;
import eltabex.domain.FloorManager;
import eltabex.domain.ModelImage;
import eltabex.unitsystem.UnitSystem;

import thunderheadeng.gui.GridBagHelper;
import thunderheadeng.gui.guiAction;
import thunderheadeng.gui.guiDialog;
import thunderheadeng.gui.guiFieldFactory;
import thunderheadeng.gui.guiFormattedFld;
import thunderheadeng.gui.guiLabel;
import thunderheadeng.gui.guiTextField;
import thunderheadeng.gui.table.guiDefaultTableModel;
import thunderheadeng.gui.table.guiTable;
import thunderheadeng.gui.table.guiTableEditor;
import thunderheadeng.gui.table.guiTableUtil;
import thunderheadeng.units.IUnitType;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.units.UnitDoubleVR;
import thunderheadeng.util.Global;

public class ManageFloorsDlg extends guiDialog {
    /**
     * Rows hold one floor each; model column indices are the Column ordinals, while view row order
     * follows the name sort.
     */
    private guiTable d_table;
    /**
     * Supplies the FloorManager that is read and written, and the pause and resume calls that
     * bracket saveValues.
     */
    private PyroMod d_mediator;
    /**
     * A model for the table columns
     */
    private enum Column {
	/**
	 * Declaration order sets each column's index through ordinal(), which every getValueAt and
	 * setValueAt call in this class uses, so reordering constants moves data between columns.
	 */
	NAME(Intl.intl("Name"), String.class),
	ELEVATION(Intl.intl("Elevation"), UnitDouble.class),
	SLAB(Intl.intl("Slab Thickness"), UnitDouble.class),
	WALL(Intl.intl("Wall Height"), UnitDouble.class),
	/**
	 * BG is the only column allowed to hold null; validateData skips it in its null check.
	 */
	BG(Intl.intl("Background Image"), ModelImage.class);
	
	public final String desc;
	/**
	 * Becomes the column class, which selects the editor: UnitDouble cells get the length-unit
	 * editor, ModelImage cells get BGImageTableCell.
	 */
	public final Class type;
	Column(String desc, Class type) {
	    this.desc = desc;
	    this.type = type;
	}
	
    }

    private UnitSystem d_unitSystem;
    /**
     * Shared by both FloorBGImageEditor instances in the image cell; acquire here is balanced by
     * release in dispose.
     */
    private FloorBGImageEditor.EditBGImageAction d_editImageAction;
    private BGImageTableCell d_bgImageCell;
    public ManageFloorsDlg(JFrame owner, PyroMod mediator, FloorBGImageEditor.EditBGImageAction editImageAction) {
	super(owner, Intl.intl("Manage Floors"), 9);
	
	d_mediator = mediator;
	d_editImageAction = editImageAction;
	d_editImageAction.acquire();
	
	JButton addBtn = new JButton(new AddFloorAction());

	// The arrays are filled in ordinal order so that model column i matches Column.values()[i].
	String[] columnNames = new String[Column.values().length];
	Class[] columnTypes = new Class[Column.values().length];
	for (int i = 0; i < Column.values().length; i++) {
	    Column col = Column.values()[i];
	    columnNames[i] = col.desc;
	    columnTypes[i] = col.type;
	}
	d_table = guiTableUtil.fixedColumnTable(columnNames, columnTypes,
	                                        0, Integer.MAX_VALUE,
	                                        31);
	// Sorting by name means view rows can differ from model rows, which is why validateData
	// converts indices before reporting them.
	d_table.setSortOrder(Column.NAME.ordinal());

	
	d_bgImageCell = new BGImageTableCell();
	// A single object serves as both renderer and editor for image cells.
	d_table.setDefaultRenderer(ModelImage.class, d_bgImageCell);
	d_table.setDefaultEditor(ModelImage.class, d_bgImageCell);
	// The length unit is read once here, so later unit-system changes do not reach this editor.
	d_table.setDefaultEditor(UnitDouble.class,
                	         new guiTable.UnitDoubleEditor(
        	                     EltaBex.getApp().getUnitSystem().getLengthUnit()));
	d_table.autoSizeColumns(200);
	
	guiTableEditor tableEditor = new guiTableEditor(d_table, 18);
	
	GridBagHelper helper = new GridBagHelper(getDialogPane());
	helper.addRow(new Object[]{addBtn, 0});
	helper.addRow(new Object[]{tableEditor, new double[]{1,1}, new int[]{0,0}});
	helper.finalizeRows();

	loadValues();
	// On OK the dialog stays undisposed so saveValues can still read the table; doModal disposes
	// it only on other results.
	setDisposeAfterModal(false);
	setResizable(true);
	setMinimumSizeEnabled(true);
    }
    
    @Override
    public boolean validateData(boolean showErrors, boolean clearErrors) {
	if (!super.validateData(showErrors, clearErrors))
	    return false;
	
	TableModel model = d_table.getModel();
	// All fields except 'BG' must not be null
	for (int i = 0;i<model.getRowCount();++i) {
	    for (Column col : Column.values()) {
		if (col == Column.BG)
		    continue;
		if (model.getValueAt(i, col.ordinal()) == null) {
		    if (showErrors) {
			int row = d_table.convertRowIndexToView(i)+1;
			JOptionPane.showMessageDialog(this,
			        String.format(Intl.intl("Error on row %d: Each Floor" +
			        		" must have a Name, Elevation, Slab Thickness, and" +
			        		" Wall Height."),
			                row),
			        Intl.intl("Error"),
			        JOptionPane.ERROR_MESSAGE);
		    }
		    return false;
		}
	    }
	}
	
	
	// Cannot have two floors with the same name
	for (int i = 0;i<model.getRowCount();++i) {
	    // Checks each pair once (j starts at i+1). String.equals is case-sensitive, so "Floor 1"
	    // and "floor 1" both pass.
	    String name1 = (String)model.getValueAt(i, Column.NAME.ordinal());
	    for (int j = i+1;j<model.getRowCount();++j) {
		String name2 = (String)model.getValueAt(j, Column.NAME.ordinal());
		if (name1.equals(name2)) {
		    if (showErrors) {
			int row1 = d_table.convertRowIndexToView(i)+1;
			int row2 = d_table.convertRowIndexToView(j)+1;
			JOptionPane.showMessageDialog(this,
			        String.format(Intl.intl("Error on rows %d and %d: each floor must have a unique name."),
			                row1, row2),
			        Intl.intl("Error"),
			        JOptionPane.ERROR_MESSAGE);
		    }
		    return false;
		}
	    }
	}
	
	
	// Slab and wall heights must not be negative
	for (int i = 0;i<model.getRowCount();++i) {
	    UnitDouble slab = (UnitDouble)model.getValueAt(i, Column.SLAB.ordinal());
	    UnitDouble wall = (UnitDouble)model.getValueAt(i, Column.WALL.ordinal());
	    // Zero is accepted for both values; elevation is not range-checked here.
	    if (slab.getValueNoUnit() < 0 || wall.getValueNoUnit() < 0) {
		if (showErrors) {
		    int row = d_table.convertRowIndexToView(i)+1;
		    JOptionPane.showMessageDialog(this,
		            String.format(Intl.intl("Error on row %d: Slab Thickness and Wall Height must be >= 0."), row),
			    Intl.intl("Error"),
			    JOptionPane.ERROR_MESSAGE);
		}
		return false;
	    }
	}
	
	
	return true;
    }
    
    @Override
    public void dispose() {
	// Release precedes super.dispose so the acquired action is given back however the dialog
	// closes.
	d_editImageAction.release();
	super.dispose();
    }
    
    
    @Override
    public int doModal() {
	// Non-OK results dispose here; after OK, dispose must still be called later to release the
	// image action.
	int userAction = super.doModal();
	if (userAction != OK)
	    dispose();
	return userAction;
    }
    
    private void loadValues() {
	guiDefaultTableModel tableModel =
	    (guiDefaultTableModel)d_table.getModel();
	int row = 0;
	// Rows follow flatten() order, writing at index 0, 1, 2 and so on.
	for (Floor floor : d_mediator.getFloorManager().flatten()) {
	    tableModel.setValueAt(floor.getName(), row, Column.NAME.ordinal());
	    tableModel.setValueAt(floor.getElevation(), row, Column.ELEVATION.ordinal());
	    tableModel.setValueAt(floor.getWallHeight(), row, Column.WALL.ordinal());
	    tableModel.setValueAt(floor.getSlabThickness(), row, Column.SLAB.ordinal());
	    tableModel.setValueAt(floor.getBgImage(), row, Column.BG.ordinal());
	    row++;
	}
    }
    
    /**
     * Persist these values into the model.
     * <p>
     * Before updating the model, pause updates in the mediator, so that no
     * view update will occur until all changes have been made.
     */
    public void saveValues() {
	d_mediator.pauseUpdates();
	List<Floor> modelFloors = saveFloors();
	FloorManager fm = d_mediator.getFloorManager();
	List<Floor> floorsToDelete = new ArrayList<Floor>();
	List<Floor> floorsToAdd = new ArrayList<Floor>();
	HashMap<String, Floor> floorsToLeave = new HashMap<String, Floor>();
	for (Floor floor : modelFloors) {
	    Floor foundFloor = fm.get(floor.getName());
	    if (foundFloor == null) {
		floorsToAdd.add(floor);
	    } else {
		// Existing Floor objects are updated in place only when they differ, so unchanged floors
		// keep their identity.
		if (!floor.equals(foundFloor)) {
		    foundFloor.setName(floor.getName());
		    foundFloor.setBgImage(floor.getBgImage());
		    foundFloor.setElevation(floor.getElevation());
		    foundFloor.setSlabThickness(floor.getSlabThickness());
		    foundFloor.setWallHeight(floor.getWallHeight());
		}
		floorsToLeave.put(floor.getName(), foundFloor);
	    }
	}
	for (Floor floor : fm.flatten()) {
	    if (floorsToLeave.get(floor.getName()) == null)
		floorsToDelete.add(floor);
	}
	// Additions are applied before deletions, both while updates are paused.
	fm.addAll(floorsToAdd);
	fm.removeAll(floorsToDelete);
	d_mediator.resumeUpdates();
    }
    
    /**
     * Builds new, detached Floor objects from every model row in model order; the background image
     * may be null.
     */
    protected List<Floor> saveFloors() {
	List<Floor> floors = new ArrayList<Floor>();
	guiDefaultTableModel dm = (guiDefaultTableModel)d_table.getModel();
	
	for (int row = 0; row < dm.getRowCount(); ++row) {
	    String name = (String)dm.getValueAt(row, Column.NAME.ordinal());
	    UnitDouble elevation = (UnitDouble)dm.getValueAt(row, Column.ELEVATION.ordinal());
	    UnitDouble wall = (UnitDouble)dm.getValueAt(row, Column.WALL.ordinal());
	    UnitDouble slab = (UnitDouble)dm.getValueAt(row, Column.SLAB.ordinal());
	    ModelImage img = (ModelImage)dm.getValueAt(row, Column.BG.ordinal());
	    floors.add(new Floor(name, elevation, slab, wall, img));
	}
	
	return floors;
    }
    
    /**
     * Renders and edits the background-image column. Separate FloorBGImageEditor instances for
     * painting and for editing mean that painting other cells does not reset the floor being
     * edited.
     */
    private class BGImageTableCell
	    extends AbstractCellEditor
	    implements TableCellEditor, TableCellRenderer {
	private FloorBGImageEditor d_editor;
	private FloorBGImageEditor d_renderer;
	private DefaultTableCellRenderer d_defaultRend =
	    new DefaultTableCellRenderer();
	private DefaultCellEditor d_defaultEditor =
	    new DefaultCellEditor(new JTextField());
	public BGImageTableCell() {
	    d_editor = new FloorBGImageEditor(null, d_editImageAction);
	    d_renderer = new FloorBGImageEditor(null, d_editImageAction);
	    // Ends editing after an edit or delete in either editor, so getCellEditorValue picks up
	    // the resulting image.
	    ActionListener listener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    stopCellEditing();
		}
	    };
	    d_editor.addFloorEditedListener(listener);
	    d_editor.addFloorDeletedListener(listener);
	    d_renderer.addFloorEditedListener(listener);
	    d_renderer.addFloorDeletedListener(listener);
	}

	/**
	 * Mouse events start editing only on the edit or delete button, or on a
	 * double click; all other events start editing.
	 */
	public boolean isCellEditable(EventObject e) {
	    // Click coordinates are made relative to the cell, then tested against the button bounds
	    // of the renderer. Example: a click at (130,45) in a cell at (100,40) tests point (30,5).
	    if (e instanceof MouseEvent) {
		MouseEvent me = (MouseEvent)e;
		guiTable table = (guiTable)me.getSource();
		final int row = table.rowAtPoint(me.getPoint());
		final int col = table.columnAtPoint(me.getPoint());
		Rectangle cellRect = table.getCellRect(row, col, false);
		Point pt = new Point(me.getX()-cellRect.x,
			me.getY() - cellRect.y);
		Rectangle[] btns = new Rectangle[] {
                	d_renderer.getEditButton().getBounds(),
                	d_renderer.getDeleteButton().getBounds()
                };
		for (Rectangle rect : btns)
		    if (rect.contains(pt))
			return true;
		
		// A click outside both buttons starts editing only on a double click.
		return (me.getClickCount() >= 2);
	    } else {
		// Non-mouse events, such as keyboard-started edits, are always allowed.
		return true;
	    }
	}
	
	public Component getTableCellEditorComponent(JTable table,
		Object value,
		boolean isSelected,
		int row, int col) {
	    // The default editor component is used only for its background and border.
	    Component defaultEditor = d_defaultEditor.getTableCellEditorComponent(table, value, isSelected, row, col);
	    return getComponent(d_editor, defaultEditor, table, value, row, col, true, true);
	}
	
	public Component getTableCellRendererComponent(JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row, int col) {
	    Component defaultComponent =  d_defaultRend.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
	    return getComponent(d_renderer, defaultComponent, table, value, row, col, isSelected, hasFocus);
	}
	public Object getCellEditorValue() {
	    // Returns whatever image d_editor's floor holds after the user's edit or delete, not the
	    // value passed in.
	    return d_editor.getEditingFloor().getBgImage();
	}
	private Component getComponent(FloorBGImageEditor editor,
		Component defaultEditor,
		JTable table,
		Object value,
		int row, int col,
		boolean isSelected, boolean hasFocus) {

	    // The cell's row name is read from the table; a new row with no name yet is shown with an
	    // empty name.
	    String floorName = (String)table.getValueAt(row, Column.NAME.ordinal());
	    if (floorName == null)
		floorName = "";
	    ModelImage bgImage = (ModelImage)value;
	    Floor defaultFloor = new Floor("");
	    // The floor is a throwaway that only carries the name and image for display. Its elevation
	    // and slab are zero, and its wall height is the default slab plus the default wall.
	    Floor floor = new Floor(floorName, new UnitDouble(0, SI.METER), new UnitDouble(0, SI.METER), defaultFloor.getSlabThickness().add(defaultFloor.getWallHeight()), bgImage);
	    editor.setEditingFloor(floor);
	    // Copying the default component's background and border makes selection and focus look the
	    // same as in the other cells.
	    Color bkgnd = defaultEditor.getBackground();
	    Border border = BorderFactory.createEmptyBorder(0,0,0,0);
	    if (defaultEditor instanceof JComponent)
		border = ((JComponent)defaultEditor).getBorder();
	    editor.setBorder(border);
	    editor.setBackground(bkgnd);
	    return editor;
	}
    }
    
    /**
     * Collects name, elevation, slab thickness and wall height for one new floor, suggesting
     * values from the topmost existing floor.
     */
    private static class NewFloorDlg extends guiDialog {
	/**
	 * Expected to be sorted by level, so the last entry is treated as the top floor, both for
	 * suggestions and for the overlap check.
	 */
	private final List<Floor> d_floors;
	private final guiTextField d_name;
	private final guiFormattedFld<UnitDouble> d_elevation;
	private final guiFormattedFld<UnitDouble> d_slab;
	private final guiFormattedFld<UnitDouble> d_wall;
	public NewFloorDlg(Window owner, final List<Floor> floors) {
	    super(owner, Intl.intl("New Floor"), 9);
	    d_floors = floors;
	    // Create the fields, but don't populate them yet
	    d_name = new guiTextField();
	    IUnitType lengthUnit = UnitSystem.getType(UnitSystem.LENGTH);
	    d_elevation = guiFieldFactory.newUDFld(lengthUnit);
	    // Slab and wall fields carry a validator bounded at zero meters; elevation has none.
	    d_slab = guiFieldFactory.newUDFld(lengthUnit, UnitDoubleVR.above(0,SI.METER,true));
	    d_wall = guiFieldFactory.newUDFld(lengthUnit, UnitDoubleVR.above(0,SI.METER,true));
	    
	    // Populate the fields with defaults
	    UnitDouble suggestedElev, suggestedSlab, suggestedWall;
	    // With existing floors, the top floor's slab and wall are copied and the elevation is
	    // placed above it; otherwise a default Floor supplies all three values.
	    if (!floors.isEmpty()) {
		Floor lastFloor = floors.get(floors.size()-1);
		suggestedSlab = lastFloor.getSlabThickness();
		suggestedWall = lastFloor.getWallHeight();
		// Elevation is the top floor's getCeilingLoc plus the slab. Example: a ceiling at 6 m with
		// a 0.3 m slab suggests 6.3 m.
		suggestedElev = suggestElevation(floors, suggestedSlab);
	    } else {
		Floor defaultFloor = new Floor("");
		suggestedElev = defaultFloor.getElevation();
		suggestedSlab = defaultFloor.getSlabThickness();
		suggestedWall = defaultFloor.getWallHeight();
	    }
	    d_elevation.setValue(suggestedElev);
	    d_slab.setValue(suggestedSlab);
	    d_wall.setValue(suggestedWall);
	    d_name.setValue(suggestName(suggestedElev));
	    
	    
	    // Changing the elevation renames the floor from the elevation. Changing the slab
	    // recomputes the elevation, which in turn fires this listener, so a slab edit changes both
	    // fields.
	    PropertyChangeListener elevationListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
		    if (!d_elevation.validateData(false, false))
			return;
		    UnitDouble elevation = (UnitDouble)d_elevation.getValue();
		    d_name.setValue(suggestName(elevation));
		}
	    };
	    final PropertyChangeListener slabListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
		    if (!d_slab.validateData(false, false))
			return;
		    UnitDouble slab = (UnitDouble)d_slab.getValue();
		    UnitDouble elevation = suggestElevation(floors, slab);
		    d_elevation.setValue(elevation);
		}
	    };
	    
	    // Listener that will update the suggested elevation as long as the user hasn't edited the elevation
	    d_slab.setCommitOnValidEdit(true);
	    // Commit-on-valid-edit lets the listener react while the user types, not only when focus
	    // leaves the field.
	    d_slab.addValueChangeListener(slabListener);

	    // Listener that will update the suggested name as long as the user hasn't edited the name
	    d_elevation.setCommitOnValidEdit(true);
	    d_elevation.addValueChangeListener(elevationListener);
	    // The first key typed into elevation detaches the slab listener, so a typed elevation is
	    // no longer overwritten; each key listener removes itself after running once.
	    d_elevation.addKeyListener(new KeyAdapter() {
		public void keyTyped(KeyEvent ev) {
		    d_slab.removePropertyChangeListener("value", slabListener);
		    d_elevation.removeKeyListener(this);
		}
	    });
	    // Likewise, the first key typed into the name stops automatic renaming from the elevation.
	    d_name.addKeyListener(new KeyAdapter() {
		public void keyTyped(KeyEvent ev) {
		    d_elevation.removePropertyChangeListener("value", elevationListener);
		    d_name.removeKeyListener(this);
		}
	    });
	    
	    // The icon is placed beside the rows labelled A, B and C.
	    guiLabel dialogIcon = new guiLabel(guiUtil.loadEltaBexIcon("floor_key.png"));
	    dialogIcon.setBorder(BorderFactory.createLineBorder(Color.BLACK));


	    GridBagHelper helper = new GridBagHelper(getDialogPane());
	    helper.d_colSpace = 24;
	    helper.addRow(new Object[]{Intl.intl("Name:"), d_name, 1, 1.0,
		    dialogIcon, new double[]{1,1}, new int[]{0,0}});
	    helper.addRow(new Object[]{Intl.intl("Slab Thickness (A):"), d_slab, 1, 1.0});
	    helper.addRow(new Object[]{Intl.intl("Elevation (B):"), d_elevation, 1, 1.0});
	    helper.addRow(new Object[]{Intl.intl("Wall Height (C):"), d_wall, 1, 1.0});
	    helper.finalizeRows();
	}
	private String suggestName(UnitDouble elevation) {
	    UnitDouble elevationInUnit = elevation.convert(
		    EltaBex.getApp().getUnitSystem().getLengthUnit());
	    // The elevation is converted to the application's length unit and inserted into the
	    // localized "Floor %s" pattern.
	    return String.format(Intl.intl("Floor %s"), Global.format(elevationInUnit));
	}
	/**
	 * Returns the last floor's ceiling plus the slab thickness. With no floors, the assertion
	 * fires when assertions are enabled; otherwise a default Floor's elevation is used.
	 */
	private UnitDouble suggestElevation(List<Floor> floors, UnitDouble slabThickness) {
	    UnitDouble elevation;
	    if (floors.isEmpty()) {
		assert(false);
		elevation = (new Floor("")).getElevation();
	    } else {
		Floor lastFloor = floors.get(floors.size()-1);
		elevation = lastFloor.getCeilingLoc();
		elevation = elevation.add(slabThickness);
	    }
	    return elevation;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean validateData(boolean showErrors, boolean clrErrors) {
	    // The overlap check runs only when showErrors is true, because it may ask the user to
	    // confirm.
	    if (!super.validateData(showErrors, clrErrors))
		return false;
	    if (showErrors) {
	        // Ensure new floor does not overlap any existing floor
	        Floor newFloor = save();
	        Iterator<Floor> iter = d_floors.iterator();
	        while (iter.hasNext()) {
        	    Floor otherFloor = iter.next();
        	    // Only the first overlapping floor is asked about: Yes continues (the break), and
        	    // any other answer rejects the input.
        	    if (newFloor.intersects(otherFloor)) {
        		if (JOptionPane.showConfirmDialog(this, 
        		            String.format(Intl.intl("Floor overlaps %s. Would you like to continue?"), 
        		                          otherFloor.getName()),
        		            Intl.intl("Overlapping Floors"), 
        		            JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        		    return false;
        		break;
        	    }
	        }
	    }
	    return true;
	}

	public Floor save() {
	    // A new floor has no background image; the name is taken from the raw field text.
	    return new Floor(d_name.getText(), (UnitDouble)d_elevation.getValue(), (UnitDouble)d_slab.getValue(), (UnitDouble)d_wall.getValue(), null);
	}
    }
    
    /**
     * Allow the user to add a new floor. 
     */
    private class AddFloorAction extends guiAction {
	public AddFloorAction() {
	    super(Intl.intl("Add Floor..."));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
	    // The table is validated first, so saveFloors sees no null names or measures in the
	    // existing rows.
	    if (!validateData(true, true))
		return;

	    // Sort floors by level
	    List<Floor> floors = saveFloors();
	    // The floors are sorted by level so that NewFloorDlg can treat the last one as the top
	    // floor; the table rows themselves are not reordered.
	    Collections.sort(floors, new Floor.CompareLevel());
	    NewFloorDlg dlg = new NewFloorDlg(ManageFloorsDlg.this.getOwner(), floors);
	    if (dlg.doModal() != OK)
	        return;
	    Floor floor = dlg.save();
	    
	    TableModel model = d_table.getModel();
	    // The new floor is written one row past the end of the model; the name sort then decides
	    // where it appears.
	    int row = model.getRowCount();
	    model.setValueAt(floor.getName(), row, Column.NAME.ordinal());
	    model.setValueAt(floor.getElevation(), row, Column.ELEVATION.ordinal());
	    model.setValueAt(floor.getSlabThickness(), row, Column.SLAB.ordinal());
	    model.setValueAt(floor.getWallHeight(), row, Column.WALL.ordinal());
	    model.setValueAt(floor.getBgImage(), row, Column.BG.ordinal());
	}

    }
}
