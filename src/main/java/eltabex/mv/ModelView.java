/*
 * Builds and runs the interactive model viewport: a stack of scenes drawn in layers into one
 * render component, the 2D and 3D cameras, the drawing, editing and navigation tools, and the
 * toolbars and actions that drive them. The constructor wires everything in a fixed order, and
 * later calls depend on that order. Changes to the model arrive through update(Events), which
 * refreshes displays, snappers, the floor and group boxes and tool enablement while rendering is
 * paused. Switching camera or mode goes through setMainCamera, which moves floor and mesh displays
 * between scenes, rebuilds the layer layout and notifies camera listeners. The current floor,
 * snapper and mode are shared state read by the tools through this object.
 */
package eltabex.mv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.PyroPrefs;
import eltabex.EltaBex;
import eltabex.EltaBexColors;
import eltabex.EltaBexSelectionModel;
import eltabex.domain.Composite;
import eltabex.domain.Floor;
import eltabex.domain.FloorManager;
import eltabex.domain.Grid;
import eltabex.domain.IPyroGeomSrc;
import eltabex.domain.IPyroObject;
import eltabex.domain.ModelImage;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.devices.IDevice;
import eltabex.domain.devices.IFreePointDevice;
import eltabex.domain.geom.FDSObject;
import eltabex.domain.geom.GenericGeomSrc;
import eltabex.domain.geom.IHole;
import eltabex.domain.geom.IModelObj;
import eltabex.domain.geom.IObstruction;
import eltabex.domain.geom.InitRegion;
import eltabex.domain.geom.ModelComposite;
import eltabex.domain.geom.Obstruction;
import eltabex.domain.geom.PartCloud;
import eltabex.domain.geom.Vent;
import eltabex.domain.hvac.HvacComponent;
import eltabex.domain.output.IMeasurementStat;
import eltabex.domain.output.Slice;
import eltabex.domain.particle.Particle;
import eltabex.domain.rasterization.FDSRasterization;
import eltabex.domain.zones.Zone;
import eltabex.geom.Geometry;
import eltabex.gui.FloorBGImageEditor;
import eltabex.gui.ManageFloorsDlg;
import eltabex.gui.MenuBuilder;
import eltabex.gui.MouseSelectionLogic;
import eltabex.gui.comboboxes.CompositeComboBox;
import eltabex.gui.guiUtil;
import eltabex.gui.tasks.ManageFloorsTask;
import thunderheadeng.util.Sets;
import thunderheadeng.gui.GridBagHelper;
import eltabex.mv.displays.DisplayManager;
import eltabex.mv.displays.EventResult;
import eltabex.mv.displays.LabelMgr;
import eltabex.mv.gui.EditSnapToGridDlg;
import eltabex.mv.gui.ToolPropertiesDlg;
import eltabex.mv.manip.ManipHook;
import eltabex.mv.manip.TransformMgr;
import eltabex.mv.snappers.CompositeModelGridSnapper;
import eltabex.mv.snappers.IGridSnapper;
import eltabex.mv.snappers.OriginSnapper;
import eltabex.mv.snappers.SnapToGrid;
import eltabex.mv.tools.ADrawTool;
import eltabex.mv.tools.DrawAABoxGeomTool;
import eltabex.mv.tools.DrawAARectangleTool;
import eltabex.mv.tools.DrawExtrudedPolyTool;
import eltabex.mv.tools.DrawGridCellTool;
import eltabex.mv.tools.DrawGridGeomTool;
import eltabex.mv.tools.DrawHvacDuctTool;
import eltabex.mv.tools.DrawPlaneGeomTool;
import eltabex.mv.tools.DrawPointTool;
import eltabex.mv.tools.DrawProps;
import eltabex.mv.tools.DrawRoomTool;
import eltabex.mv.tools.DrawToolBridge;
import eltabex.mv.tools.DrawWallGeomTool;
import eltabex.mv.tools.IPyroTool;
import eltabex.mv.tools.IToggleListener;
import eltabex.mv.tools.ManipFunc;
import eltabex.mv.tools.MeasureTool;
import eltabex.mv.tools.MeshAutoAxisChooser;
import eltabex.mv.tools.MirrorTool;
import eltabex.mv.tools.Pyro3DSelector;
import eltabex.mv.tools.RotateTool;
import eltabex.mv.tools.SmokeViewNavigationFunc;
import eltabex.mv.tools.SurfacePainterTool;
import eltabex.mv.tools.SurfacePickerTool;
import eltabex.mv.tools.ToolMeta;
import eltabex.mv.tools.ToolUtil;
import eltabex.mv.tools.TranslateTool;
import eltabex.mv.tools.constraint.IConstraintGen;
import eltabex.mv.tools.constraint.NoConstraintGen;
import eltabex.mv.tools.constraint.OffsetPointConstraint;
import eltabex.mv.tools.constraint.WorkingPlaneConstraintGen;
import eltabex.mv.tools.popupmenu.CameraMenuBuilder;
import eltabex.mv.tools.popupmenu.IPopupMenuBuilder;
import eltabex.mv.tools.popupmenu.SnapConstraintMenuBuilder;
import eltabex.treeview.TVEntryPoints;
import eltabex.util.Util;

import thunderheadeng.geometry.AABox;
import thunderheadeng.geometry.AABoxTest;
import thunderheadeng.geometry.Plane3d;
import thunderheadeng.geometry.objs.BGImageXform;
import thunderheadeng.geometry.search.CollResult;
import thunderheadeng.gui.AbstractComponentListener;
import thunderheadeng.gui.ActionGroup;
import thunderheadeng.gui.Application;
import thunderheadeng.gui.BooleanAction;
import thunderheadeng.gui.DecoratedIcon;
import thunderheadeng.gui.LinkStatus;
import thunderheadeng.gui.MutuallyExclusiveAction;
import thunderheadeng.gui.SelectableAction;
import thunderheadeng.gui.Utils;
import thunderheadeng.gui.colorscheme.ColorChangedEvent;
import thunderheadeng.gui.colorscheme.ColorChangedListener;
import thunderheadeng.gui.guiAction;
import thunderheadeng.gui.guiButtonGroup;
import thunderheadeng.gui.guiDialog;
import thunderheadeng.gui.guiLabel;
import thunderheadeng.gui.guiStatusBar;
import thunderheadeng.gui.guiStatusMessage;
import thunderheadeng.gui.tool.Tool;
import thunderheadeng.gui.tool.ToolManager;
import thunderheadeng.image.Image;
import thunderheadeng.image.ImageManager;
import thunderheadeng.scene3d.IntermediateGraphicsXfer;
import thunderheadeng.scene3d.gui.BGImageDlg;
import thunderheadeng.scene3d.manip.ManipMgr;
import thunderheadeng.scene3d.nativebuffered.AxesScene;
import thunderheadeng.scene3d.nativebuffered.BasicRenderer;
import thunderheadeng.scene3d.nativebuffered.BoundsCalculator;
import thunderheadeng.scene3d.nativebuffered.Camera;
import thunderheadeng.scene3d.nativebuffered.ClearableBackground;
import thunderheadeng.scene3d.nativebuffered.ModelScene;
import thunderheadeng.scene3d.nativebuffered.Object3D;
import thunderheadeng.scene3d.nativebuffered.OrthoCamera;
import thunderheadeng.scene3d.nativebuffered.OverlayLayout;
import thunderheadeng.scene3d.nativebuffered.PerspectiveCamera;
import thunderheadeng.scene3d.nativebuffered.QuickSaveRestoreLayer;
import thunderheadeng.scene3d.nativebuffered.RenderComponent;
import thunderheadeng.scene3d.nativebuffered.RenderFile;
import thunderheadeng.scene3d.nativebuffered.SceneRenderOptions;
import thunderheadeng.scene3d.nativebuffered.View;
import thunderheadeng.scene3d.navtools.CompositeFunc;
import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.DragFunc;
import thunderheadeng.scene3d.navtools.IToolController;
import thunderheadeng.scene3d.navtools.IToolFunction;
import thunderheadeng.scene3d.navtools.MultiFunc;
import thunderheadeng.scene3d.navtools.NavtoolUtil;
import thunderheadeng.scene3d.navtools.OrbitFunc;
import thunderheadeng.scene3d.navtools.RoamFunc;
import thunderheadeng.scene3d.navtools.SelectionFunc;
import thunderheadeng.scene3d.navtools.SnapMode;
import thunderheadeng.scene3d.navtools.ZoomBoxFunc;
import thunderheadeng.scene3d.navtools.ZoomFunc;
import thunderheadeng.scene3d.picking.DefaultFilter;
import thunderheadeng.scene3d.picking.GeomPicker;
import thunderheadeng.scene3d.picking.GeomType;
import thunderheadeng.scene3d.picking.ISnapConstraint;
import thunderheadeng.scene3d.picking.PlanarConstraint;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.ATask;
import thunderheadeng.util.DisposableObject;
import thunderheadeng.util.EventChannel;
import thunderheadeng.util.Events;
import thunderheadeng.util.Filters;
import thunderheadeng.util.IEventObserver;
import thunderheadeng.util.IEventRecord;
import thunderheadeng.util.IdentityHashSet;
import thunderheadeng.util.Pair;
import thunderheadeng.util.Predicates;
import thunderheadeng.util.TeciProps;
import thunderheadeng.util.theUtil;

/**
 * Acts as the color listener, the model event observer and the tool controller that every
 * CursorTool here is built with.
 */
public class ModelView implements ColorChangedListener, IEventObserver, IToolController {

	/**
	 * Snapper codes used by setActiveSnapper, getCurrentSnapper and the three SelectGridAction
	 * instances; getSnappingName treats any other value as the model-grid case.
	 */
	public static final int SNAPPER_NONE = 0;
	public static final int SNAPPER_SKETCH_GRID = 1;
	public static final int SNAPPER_MODEL_GRIDS = 2;

	/**
	 * Values for d_mode; getRenderOptions returns the 2D options only for MODE_2D and the 3D
	 * options for anything else.
	 */
	public static final int MODE_3D = 0;
	public static final int MODE_2D = 1;

	/**
	 * The scenes below are drawn as separate layers, ordered by initLayout2D or initLayout3D, and
	 * setMainCamera gives each its own copy of the active camera except d_mainScene, which holds
	 * the camera itself.
	 */
	private final AxesScene d_axes = new AxesScene();
	private final ClearableBackground d_colorLayer = new ClearableBackground (true, true);
	/**
	 * Receives floor displays only while an orthographic camera is active; in perspective those
	 * displays go to the main scene instead.
	 */
	private final ModelScene d_backgroundScene = new ModelScene();
	/**
	 * Receives mesh displays only while an orthographic camera is active, and always holds the
	 * sketch grid.
	 */
	private final ModelScene d_gridScene = new ModelScene();
	private final ModelScene d_originScene = new ModelScene();
	private final ModelScene d_mainScene = new ModelScene();
	private final ModelScene d_manipScene = new ModelScene();
	private final ModelScene d_xformScene = new ModelScene(); //scene for unmoving versions of objects being transformed
	/**
	 * Drawn in a layer above the main scenes and outside the quick save/restore layer, so
	 * manipulator graphics stay on top of the model.
	 */
	private final ModelScene d_manipToolScene = new ModelScene();
	/**
	 * Holds only the current CursorTool; updateCurrentTool clears it and adds the newly active
	 * tool.
	 */
	private final BasicRenderer d_toolLayer = new BasicRenderer();

	private final RenderComponent d_renderComp = new RenderComponent();
	/**
	 * Renders the same scenes into an image; its layout, built by initLayouts, omits the axes and
	 * the tool layer.
	 */
	private final RenderFile d_renderFile = new RenderFile (d_renderComp);
	private final View d_mainView = new View (d_renderComp, d_mainScene);
	/**
	 * Turns mouse picks into selection changes; used by the selector inside the shared
	 * SelectionFunc.
	 */
	private final MouseSelectionLogic d_selLogic;
	private final PyroMod d_mediator;
	private final EltaBexColors d_colors;
	private final OriginSnapper d_origin = new OriginSnapper();
	private final SnapToGrid d_sketchGrid;
	private final CompositeModelGridSnapper d_modelGridSnapper;
	/**
	 * The active snapper: d_sketchGrid, d_modelGridSnapper or null when snapping is off. It only
	 * takes effect under an orthographic camera, as getCurrentSnapperObj shows.
	 */
	private IGridSnapper d_currentSnapper;
	private Floor d_currentFloor; //null if "All Floors" is active.
	/**
	 * Placeholder floor shown as the first item of the floor box; selecting it sets d_currentFloor
	 * to null, and reset() applies its elevation and wall height to the drawing props.
	 */
	private Floor d_allFloorsFloor = new Floor (Intl.intl ("All Floors"));
	private final BooleanAction d_showGridDivsAction;
	private final BooleanAction d_showGridBoundaryAction;
	private final BooleanAction d_showGridOutlinesAction;
	private final BooleanAction d_showGuidesAction;
	private final BooleanAction d_showPointerAction;
	private final EditSnapSize d_editGridSizeAction;
	private final BooleanAction d_showOriginAction;
	private final BooleanAction d_showBackgroundImages;
	private final ConfigureBGImageAction d_configureBGImageAction;
	private final ManageFloorsAction d_manageFloorsAction;
	private final BooleanAction d_useSVNavAction;
	private final ResetToAllObjectsAction d_resetToAllAction;
	private final ResetToSelectedObjectsAction d_resetToSelectedAction;
	private final FillViewAction d_fillViewAction;
	private final BooleanAction d_showAppearancesAction;
	private final BooleanAction d_showOutlinesAction;
	private final BooleanAction d_useSmoothLightingAction;
	private final BooleanAction d_wireframeAction;
	private final BooleanAction d_solidAction;
	private final CutHolesAction d_cutHolesAction;
	private final MutuallyExclusiveAction d_noSnapperAction;
	private final MutuallyExclusiveAction d_sketchGridAction;
	private final MutuallyExclusiveAction d_modelGridsAction;
	/**
	 * Filter entries in toolbar order; a null entry stands for a separator, so loops over this
	 * array must skip nulls.
	 */
	private final FilterActionInfo d_filterActions[];
	/**
	 * Built alongside the main filter list but read only through its actions;
	 * createGridFilterToolbar uses the same three actions.
	 */
	private final FilterActionInfo d_gridFilterActions[];
	private final JToolBar d_viewOptionsToolbar;
	private final JToolBar d_floorToolbar;
	private final JToolBar d_groupToolbar;
	private final JToolBar d_editToolbar;
	private final JToolBar d_viewToolbar;
	private final JToolBar d_createToolbar;
	private final JToolBar d_filterToolbar;
	private final guiStatusBar d_statusBar;
	private final guiStatusMessage d_statusMessage;
	/**
	 * Maps each camera object, by identity, to its view toggle button; enter3DMode and enter2DMode
	 * select the button of the new main camera through it.
	 */
	private Map<Camera, JToggleButton> d_cameraButtonMap;

	//Toolbar and status widgets
	private final JComboBox d_floorBox;
	/**
	 * The group chosen here is the parent that getNewObstructionGroup hands to tools creating
	 * obstructions.
	 */
	private final CompositeComboBox<IModelObj> d_groupBox;

	//Tool instances
	private final ToolManager d_tools;
	/**
	 * Enabled only when the current tool has at least one editable property; it listens for tool
	 * changes to stay in step.
	 */
	private final ToolPropsAction d_toolPropsAction;
	/**
	 * Picker over the model through PyroPickRoot and the main view; shared by the manipulation and
	 * selection functions and exposed by getSnapper.
	 */
	private final GeomPicker d_snapper;
	private final ManipMgr d_manipMgr;
	private final ManipHook d_manipListener;
	/**
	 * Runs move, rotate and mirror; it pairs the main display manager with a second one that draws
	 * into d_xformScene.
	 */
	private final TransformMgr d_xformMgr;
	private CursorTool d_currentNavTool;
	private final CursorTool d_compositeViewTool; //hold onto it so that we can still reference it even if not active
	private final CursorTool d_svNavTool;
	private final CursorTool d_modGameRoamTool;
	private final CursorTool d_dragTool;
	private final CursorTool d_zoomTool;
	private final CursorTool d_zoomBoxTool;
	/**
	 * Built with the tool manager so it can keep drawing tools in step with their props;
	 * ToolPropsAction calls its updateProps after the dialog is accepted.
	 */
	private final DrawToolBridge d_drawToolBridge;
	private final ADrawTool d_newSlabObstTool;
	private final ADrawTool d_newSlabHoleTool;
	private final ADrawTool d_newWallObstTool;
	private final ADrawTool d_newWallHoleTool;
	private final ADrawTool d_newGridObstTool;
	private final ADrawTool d_newGridHoleTool;
	private final ADrawTool d_gridSplitterTool;
	private final ADrawTool d_newRoomTool;
	private final ADrawTool d_newVentTool;
	private final ADrawTool d_newZoneTool;
	private final ADrawTool d_newPartCloudTool;
	private final ADrawTool d_newDevcTool;
	private final ADrawTool d_newInitTool;
	private final ADrawTool d_newGridTool;
	private final ADrawTool d_drawPlanarSliceTool;
	private final ADrawTool d_newHvacNodeTool;
	private final ADrawTool d_newHvacDuctTool;
	private final SurfacePainterTool d_surfPainterTool;
	private final SurfacePickerTool d_surfPickerTool;
	private final MeasureTool d_measureTool;
	private final CursorTool d_manipTool3D;
	private final CursorTool d_manipTool2D;
	private final CursorTool d_translateTool;
	private final CursorTool d_rotateTool;
	private final CursorTool d_mirrorTool;

	private final DrawProps d_paintProps;
	private final DrawProps d_wallProps;
	private final DrawProps d_gridProps;
	private final DrawProps d_blockProps;
	private final DrawProps d_slabProps;
	private final DrawProps d_ventProps;
	private final DrawProps d_devcProps;
	private final DrawProps d_hvacNodeProps;
	private final DrawProps d_hvacDuctProps;
	/**
	 * Every DrawProps instance, so update(Events) can pass each event batch to all of them.
	 */
	private final DrawProps[] d_allProps;


	//indices into d_cameras
	private static final int CAM_TOP = 0;
	/**
	 * The CAM_ values index d_cameras; the first three are orthographic and CAM_PERSP is the only
	 * perspective camera.
	 */
	private static final int CAM_FRONT = 1;
	private static final int CAM_LEFT = 2;
	private static final int CAM_PERSP = 3;

	/**
	 * Starts at -1 so that the first enter3DMode call, made from the constructor, is not skipped
	 * by its own early return.
	 */
	private int d_mode = -1;
	/*
	 * The camera used in CAM_TOP, CAM_FRONT and CAM_LEFT most recently.  Used as an argument
	 * to setMainCamera() when the 2D mode is entered.
	 */
	private Camera d_lastEditCam = null;
	/*
	 * The tool last active during 2D mode.
	 */
	private Tool d_last2DTool = null;
	/*
	 * The tool last active during 3D mode.
	 */
	private Tool d_last3DTool = null;

	/**
	 * Holds the hole-cutting flag and the rasterizer that the FDS preview sets; both are read
	 * through getDrawProps.
	 */
	private final PyroDrawProps d_drawProps;
	private final SceneRenderOptions d_2dRenderOptions;
	private final SceneRenderOptions d_3dRenderOptions;
	/**
	 * Filled by initCameras, which runs before any toolbar or tool that reads the array.
	 */
	private final Camera d_cameras[] = new Camera [4];

	/**
	 * Identity set, so adding the same listener twice keeps one entry and notification order is
	 * not defined.
	 */
	private Set<CameraChangeListener> d_cameraChangeListeners;

	private DisplayManager d_dispMgr;

	/**
	 * Small badges combined with filter icons by newVisIcon to mark a type as shown or hidden.
	 */
	private static final Icon s_lbOnIcon = guiUtil.loadEltaBexIcon ("lightbulb16.png", 8);
	private static final Icon s_lbOffIcon = guiUtil.loadEltaBexIcon ("lightbulb_off16.png", 8);

	/**
	 * Order matters here: the display manager and cameras must exist before the picker,
	 * manipulators and filter actions, the toolbars must exist before enter3DMode, and the event
	 * and color listeners are registered last so no update reaches a half-built view.
	 */
	public ModelView (PyroMod mediator, EltaBexColors colors) {
		d_mediator = mediator;
		d_colors = colors;

		// Creates d_dispMgr first, since FilterAction constructors, the manip hook and several
		// tools read it.
		initDisplayManagers();
		initCameras();

		EltaBex app = EltaBex.getApp();

		// The picker finds geometry through a root that knows both the model and this view.
		final PyroPickRoot root = new PyroPickRoot (d_mediator, this);
		d_snapper = new GeomPicker (root, d_mainView);

		d_selLogic = new MouseSelectionLogic (d_mediator, d_renderComp);

		d_manipMgr = new ManipMgr (d_dispMgr);
		d_manipListener = new ManipHook (d_mediator, this, d_manipMgr,
										 d_manipToolScene, d_dispMgr.d_dispFilter);

		// Hole cutting starts from the stored preference and is written back by savePreferences.
		boolean cutHoles = app.getPrefs().getBoolean (PyroPrefs.PREF_CUT_HOLES);

		// Each mode keeps its own render options, loaded from separate 2D and 3D preferences, so
		// toggling wireframe in one mode leaves the other alone.
		d_2dRenderOptions = new SceneRenderOptions();
		d_2dRenderOptions.setLightingEnabled (true);
		d_2dRenderOptions.setDrawWireframe (PyroPrefs.getBoolean (PyroPrefs.DrawWireframeProp2D));
		d_2dRenderOptions.setShowMaterials (PyroPrefs.getBoolean (PyroPrefs.ShowAppearancesProp2D));
		d_2dRenderOptions.setDrawOutlines (PyroPrefs.getBoolean (PyroPrefs.ShowOutlinesProp2D));
		d_2dRenderOptions.setSmoothLightingEnabled (PyroPrefs.getBoolean (PyroPrefs.UseSmoothLightingProp2D));

		d_3dRenderOptions = new SceneRenderOptions();
		d_3dRenderOptions.setLightingEnabled (true);
		d_3dRenderOptions.setDrawWireframe (PyroPrefs.getBoolean (PyroPrefs.DrawWireframeProp3D));
		d_3dRenderOptions.setShowMaterials (PyroPrefs.getBoolean (PyroPrefs.ShowAppearancesProp3D));
		d_3dRenderOptions.setDrawOutlines (PyroPrefs.getBoolean (PyroPrefs.ShowOutlinesProp3D));
		d_3dRenderOptions.setSmoothLightingEnabled (PyroPrefs.getBoolean (PyroPrefs.UseSmoothLightingProp3D));

		d_drawProps = new PyroDrawProps();
		d_drawProps.setCutHoles (cutHoles);

		d_paintProps = new DrawProps (d_mediator);
		d_wallProps = new DrawProps (d_mediator);
		d_gridProps = new DrawProps (d_mediator);
		d_blockProps = new DrawProps (d_mediator);
		d_slabProps = new DrawProps (d_mediator);
		d_ventProps = new DrawProps (d_mediator);
		d_devcProps = new DrawProps (d_mediator);
		d_hvacNodeProps = new DrawProps (d_mediator);
		d_hvacDuctProps = new DrawProps (d_mediator);

		// Order here does not matter; the array only lets update(Events) reach every props object.
		d_allProps = new DrawProps[] {
			d_paintProps, d_wallProps, d_gridProps, d_blockProps, d_slabProps,
			d_ventProps, d_devcProps, d_hvacNodeProps, d_hvacDuctProps
		};

		// The sketch grid starts with the default spacing from the preferences.
		d_sketchGrid = new SnapToGrid (d_mainView, PyroPrefs.getDouble (PyroPrefs.DefaultSnapSpacing));

		// The model-grid snapper reads mesh data through the grid display manager.
		d_modelGridSnapper = new CompositeModelGridSnapper (d_dispMgr.d_gridDispMan);

		d_currentSnapper = d_sketchGrid; //TODO: persist in prefs

		// Registering all three snappers with the geometry locator lets snapping find grid points,
		// mesh divisions and the origin.
		d_mediator.getGeomLocator().add (d_modelGridSnapper);
		d_mediator.getGeomLocator().add (d_sketchGrid);
		d_mediator.getGeomLocator().add (d_origin);

		// These three mesh filters take their initial state from preferences, and savePreferences
		// stores their current state under the same keys.
		d_showGridDivsAction =
			new FilterAction (Intl.intl ("Show Mesh Divisions"),
							  guiUtil.loadEltaBexIcon ("gridlines16.png"),
							  GridVis.Divisions.class, PyroPrefs.ShowGridProp);
		d_showGridBoundaryAction =
			new FilterAction (Intl.intl ("Show Mesh Boundaries"),
							  guiUtil.loadEltaBexIcon ("3dgrid_smooth16.gif"),
							  GridVis.Boundary.class, PyroPrefs.ShowBoundaryProp);
		d_showGridOutlinesAction =
			new FilterAction (Intl.intl ("Show Mesh Outlines"),
							  guiUtil.loadEltaBexIcon ("boundary16.gif"),
							  GridVis.Outline.class, PyroPrefs.ShowBoundaryLinesProp);

		// Guide, pointer and origin visibility also start from stored preferences.
		d_showGuidesAction = new ShowGuidesAction (PyroPrefs.getBoolean (PyroPrefs.ShowGuidesProp));
		d_showPointerAction = new ShowSystemMouseAction (PyroPrefs.getBoolean (PyroPrefs.ShowSystemMouseProp));
		d_editGridSizeAction = new EditSnapSize();
		d_showOriginAction = new ShowOriginAction (PyroPrefs.getBoolean (PyroPrefs.ShowOriginProp));

		// Background images start visible; the type filtered is ModelImage.
		d_showBackgroundImages = new FilterAction (Intl.intl ("Show Background Images"),
												   guiUtil.loadEltaBexIcon ("ConfigureBackgroundImage16.gif"),
												   ModelImage.class, true);

		d_configureBGImageAction = new ConfigureBGImageAction();

		d_manageFloorsAction = new ManageFloorsAction();
		d_useSVNavAction = new UseSVNavigationAction (PyroPrefs.getBoolean (PyroPrefs.UseSVNavProp));
		d_resetToAllAction = new ResetToAllObjectsAction();
		d_resetToSelectedAction = new ResetToSelectedObjectsAction();
		d_fillViewAction = new FillViewAction();
		d_showAppearancesAction = new ShowAppearancesAction (d_3dRenderOptions.showMaterials());
		d_showOutlinesAction = new ShowOutlinesAction (d_3dRenderOptions.drawOutlines());
		d_useSmoothLightingAction = new UseSmoothLightingAction (d_3dRenderOptions.useSmoothLighting());
		d_wireframeAction = new UseWireframeAction ("Wireframe", Intl.intl ("Use wireframe rendering"), d_3dRenderOptions.drawWireframe(),
													"eltabex/icons/wireframe.png", true);
		d_solidAction = new UseWireframeAction ("Solid", Intl.intl ("Use solid rendering"), !d_3dRenderOptions.drawWireframe(),
												"eltabex/icons/solid.png", false);
		// The three snapper actions form one exclusive group; the sketch grid starts selected,
		// matching d_currentSnapper.
		d_noSnapperAction = new SelectGridAction (ModelView.SNAPPER_NONE, false);
		d_sketchGridAction = new SelectGridAction (ModelView.SNAPPER_SKETCH_GRID, true);
		d_modelGridsAction = new SelectGridAction (ModelView.SNAPPER_MODEL_GRIDS, false);

		ActionGroup grp = new ActionGroup();
		grp.add (d_noSnapperAction);
		grp.add (d_sketchGridAction);
		grp.add (d_modelGridsAction);

		d_cutHolesAction = new CutHolesAction();

		// Each FilterActionInfo records its action's starting state so reset() can restore it when
		// a model is loaded. Zones and statistics regions start hidden, and the two text-only
		// entries use short labels in place of icons.
		d_filterActions = new FilterActionInfo[] {
			new FilterActionInfo (new FDSPreviewAction()),
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Obstructions"), TVEntryPoints.ModelObjEP.ABLOCK_ICON, IObstruction.class, true)),
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Holes"), TVEntryPoints.ModelObjEP.AHOLE_ICON, IHole.class, true)),
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Vents"), TVEntryPoints.ModelObjEP.VENT_ICON, Vent.class, true)),
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Init Regions"), TVEntryPoints.ModelObjEP.INIT_REGION_ICON, InitRegion.class, true)),
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Particle Clouds"), TVEntryPoints.ModelObjEP.PART_CLOUD_ICON, PartCloud.class, true)),
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Devices"), guiUtil.loadEltaBexIcon ("sprk3.gif"), IDevice.class, true)),
			new FilterActionInfo (new FilterAction (Intl.intl ("Show HVAC Components"), guiUtil.loadEltaBexIcon ("hvac_fan16.png"), HvacComponent.class, true)),
			null, //separator
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Zones"), guiUtil.loadEltaBexIcon ("zones16.png"), Zone.class, false)),
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Statistics Regions"), guiUtil.loadEltaBexIcon ("stat16.png"), IMeasurementStat.class, false)),
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Slices"), guiUtil.loadEltaBexIcon ("slices16.png"), Slice.class, true)),
			null, //separator
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Labels"), Intl.intl ("LBL"), LabelMgr.Filter.class, true)),
			new FilterActionInfo (new FilterAction (Intl.intl ("Show Imported CAD Lines"), Intl.intl ("CAD"), GenericGeomSrc.class, true))
		};

		// Wraps the mesh filter actions for the same reset behaviour as the main filter list.
		d_gridFilterActions = new FilterActionInfo[] {
			new FilterActionInfo (d_showGridDivsAction),
			new FilterActionInfo (d_showGridBoundaryAction),
			new FilterActionInfo (d_showGridOutlinesAction)
		};

		d_statusBar = new guiStatusBar();
		d_statusBar.setLabelBorder (guiStatusBar.BEVEL_BORDER);
		d_statusMessage = new guiStatusMessage();
		d_statusBar.setStatusMessage (d_statusMessage);

		//Initialize the floor combo box
		d_floorBox = new JComboBox();
		d_floorBox.setRenderer (new FloorBoxRenderer());
		// Picking the placeholder item maps to setFloor(null); any other item is a real Floor.
		// Reselecting the current floor does nothing.
		d_floorBox.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				Object o = d_floorBox.getSelectedItem();
				if (o == null || o == d_currentFloor)
					return;

				if (o.equals (d_allFloorsFloor))
					setFloor (null);
				else
					setFloor ((Floor)o);
				d_renderComp.repaint();
			}
		});
		// Heavyweight popups let the list draw over the heavyweight render component next to it;
		// the group box gets the same setting.
		d_floorBox.setLightWeightPopupEnabled (false);

		d_groupBox = new CompositeComboBox<IModelObj> (d_mediator.getObstructions());
		d_groupBox.setLightWeightPopupEnabled (false);

		// Tools attach to the render component, so it must exist first.
		d_tools = new ToolManager (getRenderComponent());

		d_drawToolBridge = new DrawToolBridge (d_mediator, this, d_dispMgr, d_tools);

		d_toolPropsAction = new ToolPropsAction();

		// Popup menu builders add submenus to a tool's right-click menu: holes and meshes get only
		// a color submenu, while obstructions and vents get a surface submenu filtered for their
		// type plus a color submenu.
		IPopupMenuBuilder holeMenuBuilder = new IPopupMenuBuilder() {
			public void buildMenu (IPyroTool tool, MenuBuilder menuBuilder) {
				menuBuilder.addSeparator();
				ToolUtil.addColorSubmenu (d_mediator, tool.getProps(),
										  menuBuilder);
				menuBuilder.addSeparator();
			}
		};

		IPopupMenuBuilder meshMenuBuilder = holeMenuBuilder;

		IPopupMenuBuilder obstMenuBuilder = new IPopupMenuBuilder() {
			public void buildMenu (IPyroTool tool, MenuBuilder menuBuilder) {
				menuBuilder.addSeparator();
				ToolUtil.addSurfSubmenu (d_mediator, tool.getProps(),
										 Obstruction.getSurfaceFilter(),
										 menuBuilder);
				ToolUtil.addColorSubmenu (d_mediator, tool.getProps(),
										  menuBuilder);
				menuBuilder.addSeparator();
			}
		};

		IPopupMenuBuilder ventMenuBuilder = new IPopupMenuBuilder() {
			public void buildMenu (IPyroTool tool, MenuBuilder menuBuilder) {
				menuBuilder.addSeparator();
				ToolUtil.addSurfSubmenu (d_mediator, tool.getProps(),
										 Vent.getSurfaceFilter(),
										 menuBuilder);
				ToolUtil.addColorSubmenu (d_mediator, tool.getProps(),
										  menuBuilder);
				menuBuilder.addSeparator();
			}
		};

		// Each creation tool is registered with a label, tooltip, icon and a ToolMeta whose first
		// argument asks for the selection to be cleared when the tool is chosen and whose second
		// gives the object type the tool creates.
		d_newGridTool = new DrawGridGeomTool (this, d_gridProps);
		d_newGridTool.setMenuBuilder (meshMenuBuilder);
		d_tools.addTool (d_newGridTool, Intl.intl ("New Mesh"), Intl.intl ("Draw a Mesh"),
						 guiUtil.loadEltaBexIcon ("3dgrid_smooth16.gif"), true, new ToolMeta (true, DrawProps.ObjType.MESH));

		d_newWallObstTool = new DrawWallGeomTool (this, d_wallProps);
		d_newWallObstTool.setMenuBuilder (obstMenuBuilder);
		d_tools.addTool (d_newWallObstTool, Intl.intl ("New Wall"), Intl.intl ("Draw a Wall Obstruction"),
						 guiUtil.loadEltaBexIcon ("block16_2.gif"), true, new ToolMeta (true, DrawProps.ObjType.OBSTRUCTION));

		// The wall, block and slab hole tools share props objects with their obstruction
		// counterparts, so sizes set for one apply to the other.
		d_newWallHoleTool = new DrawWallGeomTool (this, d_wallProps);
		d_newWallHoleTool.setMenuBuilder (holeMenuBuilder);
		d_tools.addTool (d_newWallHoleTool, Intl.intl ("New Wall Hole"), Intl.intl ("Draw a Wall Hole"),
						 guiUtil.loadEltaBexIcon ("wall_hole16.png"), true, new ToolMeta (true, DrawProps.ObjType.HOLE));

		d_newGridObstTool = new DrawGridCellTool (this, d_blockProps);
		d_newGridObstTool.setMenuBuilder (obstMenuBuilder);
		d_tools.addTool (d_newGridObstTool, Intl.intl ("New Block"), Intl.intl ("Draw a Block Obstruction"),
						 guiUtil.loadEltaBexIcon ("cube16.png"), true, new ToolMeta (true, DrawProps.ObjType.OBSTRUCTION));

		d_newGridHoleTool = new DrawGridCellTool (this, d_blockProps);
		d_newGridHoleTool.setMenuBuilder (holeMenuBuilder);
		d_tools.addTool (d_newGridHoleTool, Intl.intl ("New Block Hole"), Intl.intl ("Draw a Block Hole"),
						 guiUtil.loadEltaBexIcon ("hole16.gif"), true, new ToolMeta (true, DrawProps.ObjType.HOLE));

		d_newSlabObstTool = new DrawExtrudedPolyTool (this, d_slabProps);
		d_newSlabObstTool.setMenuBuilder (obstMenuBuilder);
		d_tools.addTool (d_newSlabObstTool, Intl.intl ("New Slab Obstruction"), Intl.intl ("Draw a Slab Obstruction"),
						 guiUtil.loadEltaBexIcon ("floor16.png"), true, new ToolMeta (true, DrawProps.ObjType.OBSTRUCTION));

		d_newSlabHoleTool = new DrawExtrudedPolyTool (this, d_slabProps);
		d_newSlabHoleTool.setMenuBuilder (holeMenuBuilder);
		d_tools.addTool (d_newSlabHoleTool, Intl.intl ("New Slab Hole"), Intl.intl ("Draw a Slab Hole"),
						 guiUtil.loadEltaBexIcon ("floor_hole.png"), true, new ToolMeta (true, DrawProps.ObjType.HOLE));

		d_newRoomTool = new DrawRoomTool (this, d_wallProps);
		d_newRoomTool.setMenuBuilder (obstMenuBuilder);
		d_tools.addTool (d_newRoomTool, Intl.intl ("New Room"), Intl.intl ("Draw a Room"),
						 guiUtil.loadEltaBexIcon ("room16_2.png"), true, new ToolMeta (true, DrawProps.ObjType.OBSTRUCTION));

		d_newZoneTool = new DrawAABoxGeomTool (this, d_blockProps);
		d_tools.addTool (d_newZoneTool, Intl.intl ("New Zone"), Intl.intl ("Draw a Zone"),
						 guiUtil.loadEltaBexIcon ("zones16.png"), true, new ToolMeta (true, DrawProps.ObjType.ZONE));

		d_newVentTool = new DrawAARectangleTool (this, d_ventProps);
		d_newVentTool.setMenuBuilder (ventMenuBuilder);
		// Vents snap with a two-pass filter restricted to faces, face edges and face vertices, so
		// they can be placed on existing surfaces.
		d_newVentTool.setSnapInfo (SnapMode.FILTERED_TWO_PASS, new DefaultFilter (GeomType.FACE, GeomType.FACE_EDGE, GeomType.FACE_VERTEX));
		d_tools.addTool (d_newVentTool, Intl.intl ("New Vent"), Intl.intl ("Draw a Vent"),
						 guiUtil.loadEltaBexIcon ("vent16.gif"), true, new ToolMeta (true, DrawProps.ObjType.VENT));

		d_newPartCloudTool = new DrawAABoxGeomTool (this, d_blockProps);
		d_tools.addTool (d_newPartCloudTool, Intl.intl ("New Particle Cloud"), Intl.intl ("Draw a Particle Cloud"),
						 guiUtil.loadEltaBexIcon ("partCloud16.gif"), true, new ToolMeta (true, DrawProps.ObjType.PART_CLOUD));

		d_newInitTool = new DrawAABoxGeomTool (this, d_blockProps);
		d_tools.addTool (d_newInitTool, Intl.intl ("New Init Region"), Intl.intl ("Draw an Init Region"),
						 guiUtil.loadEltaBexIcon ("init16.png"), true, new ToolMeta (true, DrawProps.ObjType.INIT_REGION));

		// The device tool gets a first constraint option that locks Z only for free-point devices;
		// the HVAC node tool gets only the shared options.
		d_newDevcTool = new DrawPointTool (this, d_devcProps);
		initDeviceToolMenuBuilder (d_newDevcTool);
		d_tools.addTool (d_newDevcTool, Intl.intl ("New Device"), Intl.intl ("Draw a Device"),
						 guiUtil.loadEltaBexIcon ("sprk3.gif"), true, new ToolMeta (true, DrawProps.ObjType.POINT_DEVC));

		d_newHvacNodeTool = new DrawPointTool (this, d_hvacNodeProps);
		initPointTool (d_newHvacNodeTool, null, null);
		d_tools.addTool (d_newHvacNodeTool, Intl.intl ("New HVAC Node"), Intl.intl ("Draw an HVAC Node"),
						 guiUtil.loadEltaBexIcon ("hvac_node16.png"), true, new ToolMeta (true, DrawProps.ObjType.HVAC_NODE));

		d_newHvacDuctTool = new DrawHvacDuctTool (this, d_hvacDuctProps);
		d_tools.addTool (d_newHvacDuctTool, Intl.intl ("New HVAC Duct"), Intl.intl ("Draw an HVAC Duct"),
						 guiUtil.loadEltaBexIcon ("hvac_duct16.png"), true, new ToolMeta (true, DrawProps.ObjType.HVAC_DUCT));

		// The painter and picker tools do not clear the selection and have no creation type.
		d_surfPainterTool = new SurfacePainterTool (d_mediator, this, d_dispMgr, d_paintProps);
		d_tools.addTool (d_surfPainterTool, Intl.intl ("Surface Painter"), Intl.intl ("Paint Obstruction Surfaces"),
						 guiUtil.loadEltaBexIcon ("paint_bucket16.png"), true, new ToolMeta (true, null));

		// The picker can write a picked surface into every props object passed here, so later
		// drawing uses it.
		d_surfPickerTool = new SurfacePickerTool (d_mediator, this, d_paintProps, d_paintProps, d_gridProps,
												  d_devcProps, d_wallProps, d_blockProps, d_ventProps,
												  d_slabProps);
		d_tools.addTool (d_surfPickerTool, Intl.intl ("Surface Picker"),
						 Intl.intl ("Pick a Surface from an Obstruction"),
						 guiUtil.loadEltaBexIcon ("eye_dropper16.png"), true, new ToolMeta (true, null));

		// The slice and mesh-split tools share the plane drawing tool but differ in flags and axis
		// chooser; only the split tool keeps the selection, since it acts on the selected meshes.
		d_drawPlanarSliceTool = new DrawPlaneGeomTool (this, d_blockProps, false, true, new MeshAutoAxisChooser (d_mediator, false));
		d_tools.addTool (d_drawPlanarSliceTool, Intl.intl ("New Planar Slice"), Intl.intl ("Draw a Planar Slice"),
						 guiUtil.loadEltaBexIcon ("slices16.png"), true, new ToolMeta (true, DrawProps.ObjType.SLICE));

		d_gridSplitterTool = new DrawPlaneGeomTool (this, d_wallProps, true, true, new MeshAutoAxisChooser (d_mediator, true));
		d_tools.addTool (d_gridSplitterTool, Intl.intl ("Split Meshes"), Intl.intl ("Split selected meshes along a grid division"),
						 guiUtil.loadEltaBexIcon ("splitmesh3_16.png"), true, new ToolMeta (false, DrawProps.ObjType.MESH_SPLIT));

		d_measureTool = new MeasureTool (this, d_blockProps);
		d_tools.addTool (d_measureTool, Intl.intl ("Measure"), Intl.intl ("Measure"),
						 guiUtil.loadEltaBexIcon ("ruler16.png"), true, new ToolMeta (false, null));

		// These navigation functions are shared between several CursorTools below, so they keep
		// one set of state for all tools that use them.
		OrbitFunc orbitFunc = new OrbitFunc();

		DragFunc dragFunc = new DragFunc();
		ZoomFunc zoomFunc = new ZoomFunc();
		ZoomBoxFunc zoomBoxFunc = new ZoomBoxFunc();

		// Manipulation and selection both pick through the shared picker; manipulation draws its
		// handles in the manip tool scene.
		ManipFunc manipFunc = new ManipFunc (this, d_manipMgr, d_snapper, d_manipToolScene);
		SelectionFunc selectFunc = new SelectionFunc (d_snapper, new Pyro3DSelector (d_selLogic));

		// A separate display manager draws into d_xformScene, which holds the unmoving versions of
		// objects while they are transformed.
		DisplayManager xformDispMan = new DisplayManager (d_mediator, this, d_xformScene);
		d_xformMgr = new TransformMgr (d_mediator, d_dispMgr, xformDispMan);

		d_translateTool = new TranslateTool (this, d_xformMgr, d_manipToolScene, d_slabProps);
		d_tools.addTool (d_translateTool, Intl.intl ("Move"), Intl.intl ("Move Objects"),
						 guiUtil.loadEltaBexIcon ("move.png"), true, new ToolMeta (false, null));

		d_rotateTool = new RotateTool (this, d_xformMgr, d_manipToolScene, d_slabProps);
		d_tools.addTool (d_rotateTool, Intl.intl ("Rotate"), Intl.intl ("Rotate Objects"),
						 guiUtil.loadEltaBexIcon ("rotateObj.png"), true, new ToolMeta (false, null));

		d_mirrorTool = new MirrorTool (this, d_xformMgr, d_manipToolScene, d_slabProps);
		d_tools.addTool (d_mirrorTool, Intl.intl ("Mirror"), Intl.intl ("Mirror Objects"),
						 guiUtil.loadEltaBexIcon ("mirror16.png"), true, new ToolMeta (false, null));

		// The 3D select tool combines manipulation, selection, orbit and drag; the 2D one below
		// puts drag where orbit was, so the orthographic views cannot be orbited.
		MultiFunc multiMan3D = new MultiFunc (manipFunc, selectFunc, orbitFunc, dragFunc);
		d_manipTool3D = new CursorTool (this, multiMan3D);

		d_tools.addTool (d_manipTool3D, Intl.intl ("Select/Manipulate"), Intl.intl ("Select and Manipulate Objects"),
								  guiUtil.loadTeciIcon ("pointer16.gif"));


		MultiFunc multiMan2D = new MultiFunc (manipFunc, selectFunc, dragFunc, dragFunc);
		d_manipTool2D = new CursorTool (this, multiMan2D);

		d_tools.addTool (d_manipTool2D, Intl.intl ("Select/Manipulate"), Intl.intl ("Select and Manipulate Objects"),
								  guiUtil.loadTeciIcon ("pointer16.gif"));

		// Roaming also selects through the shared selection function.
		RoamFunc roamFunc = new RoamFunc (selectFunc);

		// Both the 3D orbit tool and the Smokeview-style tool are registered, but only the one in
		// d_currentNavTool is shown in the edit toolbar.
		CompositeFunc compositeFunc = NavtoolUtil.newCompositeNav3DTool (orbitFunc, zoomFunc, dragFunc, selectFunc);
		d_svNavTool = new CursorTool (this, makeSVNavFunc (selectFunc));
		d_tools.addTool (d_svNavTool, Intl.intl ("SmokeView Navigation"), Intl.intl ("SmokeView Navigation"),
								  OrbitFunc.ICON);

		d_modGameRoamTool = new CursorTool (this, roamFunc);
		d_tools.addTool (d_modGameRoamTool, Intl.intl ("Roam"), Intl.intl ("Roam"), RoamFunc.ICON);

		d_dragTool = new CursorTool (this, dragFunc);
		d_tools.addTool (d_dragTool, Intl.intl ("Drag"), Intl.intl ("Pan View"), DragFunc.ICON);

		d_zoomTool = new CursorTool (this, zoomFunc);
		d_tools.addTool (d_zoomTool, Intl.intl ("Zoom"), Intl.intl ("Zoom"), ZoomFunc.ICON);

		d_zoomBoxTool = new CursorTool (this, zoomBoxFunc);
		d_tools.addTool (d_zoomBoxTool, Intl.intl ("Zoom Box"), Intl.intl ("Zoom Box"), ZoomBoxFunc.ICON);

		d_compositeViewTool = new CursorTool (this, compositeFunc);
		d_tools.addTool (d_compositeViewTool, Intl.intl ("3D Orbit Navigation"),
						 Intl.intl ("3D Orbit Navigation"), OrbitFunc.ICON);

		// Every tool change refreshes the tool layer; creation tools whose meta asks for it also
		// clear the selection.
		d_tools.addToolChangeListener (new ToolManager.ToolChangeListener() {
			public void toolWillChanged (Tool oldTool, Tool newTool) {
				updateCurrentTool();

				//Clear the selection when switching to a tool whose meta asks for it
				if (newTool != null) {
					Object meta = d_tools.getProps (newTool).meta;
					if (meta instanceof ToolMeta && ((ToolMeta)meta).clearSelection) {
						// The clear is posted to the event queue so it runs after the tool switch
						// has finished.
						EventQueue.invokeLater (new Runnable() {
							public void run() {
								d_mediator.getSelectionModel().clearSelection();
							}
						});
					}
				}
			}
		});

		// The stored navigation preference picks which navigation tool is shown and used on
		// entering 3D mode; this must happen before createEditToolbar reads d_currentNavTool.
		if (d_useSVNavAction.isSelected())
			d_currentNavTool = d_svNavTool;
		else
			d_currentNavTool = d_compositeViewTool;

		// Toolbars are built only after all tools and actions exist, because they add the tools'
		// buttons and the actions directly.
		d_floorToolbar = createFloorToolbar();
		d_groupToolbar = createGroupToolbar();
		d_editToolbar = createEditToolbar();
		d_viewToolbar = createViewToolbar();
		d_createToolbar = createCreationToolbar();
		d_viewOptionsToolbar = createViewOptionsToolbar();
		d_filterToolbar = createFilterToolbar();

		// The particle cloud tool stays disabled until the model has at least one particle type;
		// update(Events) keeps this in step.
		d_tools.getToolbarButton (d_newPartCloudTool).setEnabled (d_mediator.getPartList().flatten().size() > 0);

		updateColors();
		// enter3DMode relies on d_cameraButtonMap, which createViewToolbar filled above; because
		// d_mode starts at -1, this call always runs in full.
		enter3DMode();
		resetFloorBox (true);
		updateGroupBox();
		updatePrefs();

		updateToolsThatTargetSelectedObjects();

		d_gridScene.addRenderableObjects (d_sketchGrid);
		d_originScene.addRenderableObjects (d_origin);

		// The component has no real size when the constructor runs, so the cameras are fitted to
		// the model on the first resize; the listener then removes itself so later resizes keep
		// the user's view.
		d_renderComp.addComponentListener (new AbstractComponentListener() {
			public void componentResized (ComponentEvent e) {
				d_renderComp.removeComponentListener (this);
				resetCameras (d_cameras);
				d_renderComp.repaint();
			}
		});

		d_colors.addColorChangedListener (this);
		d_mediator.getEvents().addObserver (this);

		// F12 in the view prints heap use before and after a requested garbage collection.
		d_renderComp.addKeyListener (new GCListener());
	}

	/**
	 * Debug key handler; prints to standard output and changes nothing else.
	 */
	private static class GCListener extends KeyAdapter {
		public void keyPressed (KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_F12) {
				// Used memory is rounded per value: with 512.9 MB total and 200.4 MB free it
				// computes 512 − 200 = 312 MB, so the result can be up to 1 MB off.
				long before = (Runtime.getRuntime().totalMemory() / 1024 / 1024) - (Runtime.getRuntime().freeMemory() / 1024 / 1024);
				System.out.printf ("in use before: %d MB%n", before);

				System.gc();	//request a GC
				System.runFinalization();	//clean up any trash that needs to run finalization before the GC can occur.

				long total = Runtime.getRuntime().totalMemory() / 1024 / 1024;
				long free = Runtime.getRuntime().freeMemory() / 1024 / 1024;
				long after = total - free;
				System.out.printf ("in use after: %d MB (freed %d MB)%n", after, (before - after));
				System.out.printf ("total: %d (%d) MB%n", total, free);
			}
		}
	}

	/**
	 * Gives the device tool an extra first constraint option that locks Z to the drawing plane
	 * only when the chosen device is a free-point device and otherwise returns no constraint.
	 */
	protected void initDeviceToolMenuBuilder (IPyroTool tool) {
		final IConstraintGen fixedPlaneConstraint = new WorkingZConstraintGen();
		IConstraintGen constraintGen = new IConstraintGen() {
			public ISnapConstraint getConstraint (IPyroTool tool) {
				// The DEVC prop holds the device type chosen for the tool; other kinds of devices
				// fall through to null.
				Object devc = tool.getProps().get (DrawProps.DEVC);
				if (devc instanceof IFreePointDevice) {
					return fixedPlaneConstraint.getConstraint (tool);
				}
				return null;
			}
		};

		initPointTool (tool, Intl.intl ("Lock Z by device type"), constraintGen);
	}

	/**
	 * Sets up the right-click constraint menu for a point-placing tool and keeps its constraint in
	 * step with the camera. The first entry in the option list becomes the default: the supplied
	 * generator when one is given, otherwise the drawing-plane lock.
	 */
	protected void initPointTool (IPyroTool tool, Object label, IConstraintGen gen) {
		WorkingZConstraintGen perspConstraint = new WorkingZConstraintGen();
		OffsetConstraintGen offsetConstraint = new OffsetConstraintGen();

		// Options in menu order; label and gen are added only when gen is non-null.
		List<Pair<Object, IConstraintGen>> data = new ArrayList<Pair<Object, IConstraintGen>>();
		if (gen != null)
			data.add (new Pair<Object, IConstraintGen> (label, gen));
		data.add (new Pair<Object, IConstraintGen> (Intl.intl ("Lock Z to drawing plane"), perspConstraint));
		data.add (new Pair<Object, IConstraintGen> (Intl.intl ("Lock Z to snap location"), NoConstraintGen.INSTANCE));
		data.add (new Pair<Object, IConstraintGen> (Intl.intl ("Offset Z from snap location"), offsetConstraint));

		final SnapConstraintMenuBuilder perspMenuBuilder = new SnapConstraintMenuBuilder (data);
		CameraMenuBuilder cameraMenuBuilder = new CameraMenuBuilder (null, perspMenuBuilder);
		tool.setMenuBuilder (cameraMenuBuilder);

		// data.get(0) is the supplied generator when one was passed, otherwise the drawing-plane
		// lock.
		final IConstraintGen defPerspConstraint = data.get (0).v2;
		tool.setConstraintGen (defPerspConstraint);

		// Toggling the tool cycles the constraint only under a perspective camera; orthographic
		// views always use the working plane.
		tool.addToggleListener (new IToggleListener() {
			public void toolToggled (IPyroTool tool) {
				if (!isOrtho (tool.getView().getCamera())) {
					perspMenuBuilder.toggleCurrentConstraint (tool);
				}
			}
		});

		// Moving from perspective to orthographic saves the tool's constraint and uses the working
		// plane; moving back restores the saved one. Ortho-to-ortho and persp-to-persp changes
		// leave it alone.
		addCameraChangeListener (new CameraChangeListener() {
			private IConstraintGen d_perspConstraint = defPerspConstraint;
			public void cameraChanged (Camera oldCam, Camera newCam) {
				if (isOrtho (newCam) && !isOrtho (oldCam)) {
					d_perspConstraint = tool.getConstraintGen();
					tool.setConstraintGen (WorkingPlaneConstraintGen.INSTANCE);
				} else if (!isOrtho (newCam) && isOrtho (oldCam)) {
					assert d_perspConstraint != null;
					tool.setConstraintGen (d_perspConstraint);
					d_perspConstraint = null;
				}
			}
		});
	}

	private static enum PointToolConstraint {
		AUTO
	}

	/**
	 * Only OrthoCamera counts; the perspective camera and any other type return false.
	 */
	private static boolean isOrtho (Camera cam) {
		return cam instanceof OrthoCamera;
	}

	public ToolManager getToolManager() {
		return d_tools;
	}

	public void cancelCurrentTool() {
		d_tools.cancelCurrentTool();
	}

	public ManipMgr getManipMgr() {
		return d_manipMgr;
	}

	public TransformMgr getTransformMgr() {
		return d_xformMgr;
	}

	public double getSketchGridSpacing() {
		return d_sketchGrid.getSpacing();
	}

	public void setSketchGridSpacing (double spacing) {
		d_sketchGrid.setSpacing (spacing);
	}

	public SnapToGrid getSketchGrid() {
		return d_sketchGrid;
	}

	/**
	 * The second slot is always null.
	 */
	public ModelScene[] getToolScenes() {
		return new ModelScene [] { d_manipScene, null };
	}

	public GeomPicker getSnapper() {
		return d_snapper;
	}

	/**
	 * Color and depth saving are switched on separately from preferences; updatePrefs rebuilds the
	 * layouts, so a change takes effect on the next preference update.
	 */
	private static QuickSaveRestoreLayer createQuickRestoreLayout() {
		EltaBex app = EltaBex.getApp();
		boolean colBuf = app.getPrefs().getBoolean (PyroPrefs.PREF_DRAWCOLORBUFFER);
		boolean zBuf = app.getPrefs().getBoolean (PyroPrefs.PREF_DRAWDEPTHBUFFER);

		QuickSaveRestoreLayer qLayer = new QuickSaveRestoreLayer();
		qLayer.setColorEnabled (colBuf);
		qLayer.setDepthEnabled (zBuf);

		return qLayer;
	}

	/**
	 * Builds the 3D layer stack: background color, then the main, transform and manip scenes in
	 * one renderer, then a second background layer and the manip tool scene on top. When
	 * layerAware is set the base layers sit inside a quick save/restore layer and the top layers
	 * stay outside it.
	 */
	private void initLayout3D (final OverlayLayout layout, boolean layerAware) {
		final OverlayLayout baseLayout;
		if (layerAware) {
			QuickSaveRestoreLayer qLayer = createQuickRestoreLayout();
			baseLayout = new OverlayLayout();
			qLayer.setLayoutManager (baseLayout);

			layout.add (qLayer);
		} else {
			baseLayout = layout;
		}

		// The color layer object is shared by both layouts built in initLayouts.
		baseLayout.add (d_colorLayer);
		baseLayout.add (new BasicRenderer (d_mainScene.getCamera(), d_mainScene,
										   d_xformScene, d_manipScene));
		layout.add (new ClearableBackground (false, true));
		layout.add (new BasicRenderer (d_manipToolScene));
	}

	/**
	 * Builds the 2D layer stack: color, background scene, grid and origin scenes, a second
	 * background layer, the main scenes, then the manip tool scene on top. Background, grid and
	 * origin layers are only used here, which matches setMainCamera moving floor and mesh displays
	 * out of the main scene for orthographic cameras.
	 */
	private void initLayout2D (final OverlayLayout layout, boolean layerAware) {
		final OverlayLayout baseLayout;
		if (layerAware) {
			QuickSaveRestoreLayer qLayer = createQuickRestoreLayout();
			baseLayout = new OverlayLayout();
			qLayer.setLayoutManager (baseLayout);

			layout.add (qLayer);
		} else {
			baseLayout = layout;
		}

		baseLayout.add (d_colorLayer);
		baseLayout.add (new BasicRenderer (d_backgroundScene));
		baseLayout.add (new BasicRenderer (d_gridScene.getCamera(), d_gridScene, d_originScene));
		baseLayout.add (new ClearableBackground (false, true));
		baseLayout.add (new BasicRenderer (d_mainScene.getCamera(), d_mainScene, d_xformScene, d_manipScene));
		layout.add (new ClearableBackground (false, true));
		layout.add (new BasicRenderer (d_manipToolScene));
	}

	/**
	 * The live view gets a layer-aware layout plus the axes and tool layer, while the screenshot
	 * renderer gets a plain layout without them, so saved images show only the model layers. Any
	 * mode other than MODE_3D builds the 2D stack.
	 */
	private void initLayouts (int mode) {
		final OverlayLayout mainLayout = new OverlayLayout();
		OverlayLayout renderLayout = new OverlayLayout();
		if (mode == MODE_3D) {
			initLayout3D (mainLayout, true);
			initLayout3D (renderLayout, false);
		} else {
			initLayout2D (mainLayout, true);
			initLayout2D (renderLayout, false);
		}

		// The axes overlay is added with the layout's own size and position arguments.
		mainLayout.add (d_axes, 13, 0.15f, 0.15f);
		mainLayout.add (d_toolLayer);

		d_renderComp.getRootPanel().setLayoutManager (mainLayout);
		d_renderFile.getRootPanel().setLayoutManager (renderLayout);
	}

	/**
	 * Splits input events between Smokeview-style navigation and selection by two sets of event
	 * indices given to setToolEvents.
	 */
	private static IToolFunction<CursorTool> makeSVNavFunc (final SelectionFunc selFunc) {
		CompositeFunc svFunc = new CompositeFunc();
		svFunc.setToolEvents (new SmokeViewNavigationFunc(), new int[] { 0, 1, 4 });
		svFunc.setToolEvents (selFunc, new int[] { 2, 8, 5 });

		return svFunc;
	}

	/**
	 * Move, rotate, mirror and reset-to-selected need at least one selected geometry source; mesh
	 * splitting needs at least one selected mesh, and for it only the toolbar button is toggled.
	 */
	private void updateToolsThatTargetSelectedObjects() {
		EltaBexSelectionModel selModel = d_mediator.getSelectionModel();
		Collection<IPyroGeomSrc> selGeomSrcs = selModel.flatten (IPyroGeomSrc.class);

		boolean hasSelObjs = !selGeomSrcs.isEmpty();
		d_resetToSelectedAction.setEnabled (hasSelObjs);

		d_tools.getToolAction (d_translateTool).setEnabled (hasSelObjs);
		d_tools.getToolAction (d_rotateTool).setEnabled (hasSelObjs);
		d_tools.getToolAction (d_mirrorTool).setEnabled (hasSelObjs);

		Collection<Grid> grids = selModel.flatten (Grid.class);
		d_tools.getToolbarButton (d_gridSplitterTool).setEnabled (!grids.isEmpty());
	}

	/**
	 * Top, front and left look down −Z... along the axes toward the origin with orthographic
	 * projection; the perspective camera starts at the same spot as the top camera with a 65
	 * field-of-view value. Real framing happens later in resetCameras.
	 */
	private void initCameras() {
		//initialize cameras
		d_cameras [CAM_TOP] =
			new OrthoCamera (new Point3d (0, 0, 1), new Point3d (0, 0, 0), new Vector3d (0, 1, 0), 0, 10000, 1);
		d_cameras [CAM_FRONT] =
			new OrthoCamera (new Point3d (0, -1, 0), new Point3d (0, 0, 0), new Vector3d (0, 0, 1), 0, 10000, 1);
		d_cameras [CAM_LEFT] =
			new OrthoCamera (new Point3d (-1, 0, 0), new Point3d (0, 0, 0), new Vector3d (0, 0, 1), 0, 10000, 1);
		d_cameras [CAM_PERSP] =
			new PerspectiveCamera (new Point3d (0, 0, 1), new Point3d (0, 0, 0), new Vector3d (0, 1, 0), 0.1, 10000, 65);

		// Created here rather than at the field so listeners can be added by the constructor's
		// tool setup, which runs after initCameras.
		d_cameraChangeListeners = new IdentityHashSet<CameraChangeListener>();
	}

	/**
	 * The main display manager draws into the main scene; setMainCamera later moves its floor and
	 * mesh parts between scenes.
	 */
	private void initDisplayManagers() {
		d_dispMgr = new DisplayManager (d_mediator, this, d_mainScene);
	}

	public DisplayManager getDisplayManager() {
		return d_dispMgr;
	}

	public SceneRenderOptions getCurrentRenderOptions() {
		return getRenderOptions (d_mode);
	}

	public SceneRenderOptions getRenderOptions (int mode) {
		return (mode == MODE_2D) ? d_2dRenderOptions : d_3dRenderOptions;
	}

	public PyroDrawProps getDrawProps() {
		return d_drawProps;
	}

	/**
	 * Meters first, then the application's current length unit.
	 */
	public Unit[] getLengthUnits() {
		return new Unit [] {
			SI.METER,
			EltaBex.getApp().getUnitSystem().getLengthUnit()
		};
	}

	public Component getRenderComp() {
		return d_renderComp;
	}

	public guiStatusMessage getStatusMessage() {
		return d_statusMessage;
	}

	/**
	 * Wireframe and solid are exclusive; the appearance, outline and smooth lighting buttons are
	 * linked to the solid button's status.
	 */
	private final JToolBar createViewOptionsToolbar() {
		JToolBar tb = new JToolBar();
		tb.setFloatable (false);

		JToggleButton wireframeButton = createToggleButton (d_wireframeAction);
		JToggleButton solidButton = createToggleButton (d_solidAction);
		new guiButtonGroup (wireframeButton, solidButton);
		JToggleButton appearancesButton = createToggleButton (d_showAppearancesAction);
		JToggleButton outlinesButton = createToggleButton (d_showOutlinesAction);
		JToggleButton smoothButton = createToggleButton (d_useSmoothLightingAction);
		LinkStatus.link (solidButton, appearancesButton, outlinesButton, smoothButton);

		tb.add (wireframeButton);
		tb.add (solidButton);

		tb.addSeparator();

		tb.add (appearancesButton);
		tb.add (outlinesButton);
		tb.add (smoothButton);

		Utils.noToolBarFocus (tb);
		return tb;
	}

	/**
	 * After the Manage Floors button is added, the floor box's maximum height is set to that
	 * button's preferred height so the box does not stretch the toolbar.
	 */
	private final JToolBar createFloorToolbar() {
		JToolBar tb = new JToolBar();
		tb.setFloatable (false);

		tb.add (new guiLabel (Intl.intl ("Show") + ": "));
		tb.add (d_floorBox);
		tb.add (getManageFloorsAction());
		int height = tb.getComponent (tb.getComponentCount() - 1).getPreferredSize().height;
		d_floorBox.setMaximumSize (new Dimension (d_floorBox.getPreferredSize().width, height));

		tb.add (d_configureBGImageAction);
		tb.add (createToggleButton (d_showBackgroundImages));
		Utils.noToolBarFocus (tb);
		return tb;
	}

	private final JToolBar createGroupToolbar() {
		JToolBar tb = new JToolBar();
		tb.setFloatable (false);

		tb.add (new guiLabel (Intl.intl ("Group") + ": "));
		tb.add (d_groupBox);
		Utils.noToolBarFocus (tb);
		return tb;
	}

	/**
	 * The navigation button at this slot is swapped by setCurrentNavTool, which finds it by index.
	 */
	private final JToolBar createEditToolbar() {
		JToolBar tb = new JToolBar();
		tb.setFloatable (false);

		tb.add (d_tools.getToolbarButton (d_manipTool3D));
		tb.add (d_tools.getToolbarButton (d_manipTool2D));
		tb.addSeparator();
		tb.add (d_tools.getToolbarButton (d_currentNavTool));
		tb.add (d_tools.getToolbarButton (d_modGameRoamTool));
		tb.add (d_tools.getToolbarButton (d_dragTool));
		tb.add (d_tools.getToolbarButton (d_zoomTool));
		tb.add (d_tools.getToolbarButton (d_zoomBoxTool));
		tb.add (d_resetToAllAction);
		tb.add (d_resetToSelectedAction);
		tb.add (d_fillViewAction);

		Utils.noToolBarFocus (tb);
		return tb;
	}

	/**
	 * All four view buttons are grouped, but only top, front and left go on the toolbar; the
	 * perspective button exists so enter3DMode can show it selected.
	 */
	private final JToolBar createViewToolbar() {
		JToolBar tb = new JToolBar();
		tb.setFloatable (false);

		ChangeViewListener topViewListener =
			new ChangeViewListener ("Top", Intl.intl ("Top View"),
									"thunderheadeng/gui/graphics/ViewXY.gif",
									CAM_TOP);
		ChangeViewListener frontViewListener =
			new ChangeViewListener ("Front", Intl.intl ("Front View"),
									"thunderheadeng/gui/graphics/ViewXZ.gif",
									CAM_FRONT);
		ChangeViewListener leftViewListener =
			new ChangeViewListener ("Left", Intl.intl ("Left View"),
									"thunderheadeng/gui/graphics/ViewYZ.gif",
									CAM_LEFT);
		ChangeViewListener perspViewListener =
			new ChangeViewListener ("Perspective", Intl.intl ("Perspective View"),
									"thunderheadeng/gui/graphics/ViewXYZ.gif",
									CAM_PERSP);

		d_cameraButtonMap = new IdentityHashMap<Camera, JToggleButton>();
		d_cameraButtonMap.put (d_cameras[CAM_TOP], createToggleButton (topViewListener));
		d_cameraButtonMap.put (d_cameras[CAM_LEFT], createToggleButton (leftViewListener));
		d_cameraButtonMap.put (d_cameras[CAM_FRONT], createToggleButton (frontViewListener));
		d_cameraButtonMap.put (d_cameras[CAM_PERSP], createToggleButton (perspViewListener));

		final ButtonGroup group = new ButtonGroup();

		for (JToggleButton b : d_cameraButtonMap.values())
			group.add (b);

		tb.add (d_cameraButtonMap.get (d_cameras[CAM_TOP]));
		tb.add (d_cameraButtonMap.get (d_cameras[CAM_FRONT]));
		tb.add (d_cameraButtonMap.get (d_cameras[CAM_LEFT]));
		Utils.noToolBarFocus (tb);
		return tb;
	}

	//TODO: Factor out and reuse for right-click context menus
	private JToggleButton createToggleButton (SelectableAction action) {
		// Builds a toggle button bound to the action and also registers the action as an item
		// listener, so button state changes reach it.
		JToggleButton tb = new JToggleButton (action);
		Icon icon = (Icon)action.getValue (Action.SMALL_ICON);

		// With an icon the text is dropped; without one the name stays as the label.
		if (icon != null)
			tb.setText ("");

		// The tooltip falls back to the action's name only when there is an icon, since otherwise
		// the name is already shown.
		String desc = (String)action.getValue (Action.SHORT_DESCRIPTION);
		if (desc == null) {
			//Only copy over the name if we really have to
			if (icon != null)
				desc = (String)action.getValue (Action.NAME);
		}

		tb.setToolTipText (desc);
		tb.addItemListener (action);
		return tb;
	}

	/**
	 * Lays the creation and editing buttons out in a two-column grid, in groups split by
	 * separators; this is the only toolbar here that can float.
	 */
	private final JToolBar createCreationToolbar() {
		JToolBar tb = new JToolBar();

		tb.setLayout (new GridBagLayout());
		tb.setFloatable (true);

		GridBagHelper helper = new GridBagHelper (tb, false, 1, 1);

		helper.addRow (d_tools.getToolbarButton (d_translateTool),
					   d_tools.getToolbarButton (d_rotateTool));
		helper.addRow (d_tools.getToolbarButton (d_mirrorTool));

		helper.addFilledRow (new JSeparator (SwingConstants.HORIZONTAL));

		helper.addRow (d_tools.getToolbarButton (d_newGridTool), d_tools.getToolbarButton (d_gridSplitterTool));

		helper.addFilledRow (new JSeparator (SwingConstants.HORIZONTAL));

		helper.addRow (d_tools.getToolbarButton (d_newSlabObstTool), d_tools.getToolbarButton (d_newSlabHoleTool));
		helper.addRow (d_tools.getToolbarButton (d_newWallObstTool), d_tools.getToolbarButton (d_newWallHoleTool));
		helper.addRow (d_tools.getToolbarButton (d_newGridObstTool), d_tools.getToolbarButton (d_newGridHoleTool));
		helper.addRow (d_tools.getToolbarButton (d_newVentTool), d_tools.getToolbarButton (d_newRoomTool));

		helper.addFilledRow (new JSeparator (SwingConstants.HORIZONTAL));

		helper.addRow (d_tools.getToolbarButton (d_newZoneTool), d_tools.getToolbarButton (d_newInitTool));
		helper.addRow (d_tools.getToolbarButton (d_newPartCloudTool), d_tools.getToolbarButton (d_newDevcTool));
		helper.addRow (d_tools.getToolbarButton (d_drawPlanarSliceTool));

		helper.addFilledRow (new JSeparator (SwingConstants.HORIZONTAL));

		helper.addRow (d_tools.getToolbarButton (d_newHvacNodeTool), d_tools.getToolbarButton (d_newHvacDuctTool));

		helper.addFilledRow (new JSeparator (SwingConstants.HORIZONTAL));

		helper.addRow (d_tools.getToolbarButton (d_surfPainterTool), d_tools.getToolbarButton (d_surfPickerTool));

		helper.addRow (d_tools.getToolbarButton (d_measureTool));

		helper.addFilledRow (new JSeparator (SwingConstants.HORIZONTAL));

		JButton props = new JButton (d_toolPropsAction);
		props.setText ("");
		helper.addRow (props);
		helper.finalizeRows();

		Utils.noToolBarFocus (tb);
		return tb;
	}

	/**
	 * A null entry in d_filterActions becomes a separator.
	 */
	private final JToolBar createFilterToolbar() {
		JToolBar tb = new JToolBar();
		tb.setFloatable (false);

		for (FilterActionInfo action : d_filterActions) {
			if (action == null)
				tb.addSeparator();
			else
				tb.add (createToggleButton (action.action));
		}

		Utils.noToolBarFocus (tb);
		return tb;
	}

	/**
	 * Builds a new toolbar on every call; index 0 gets divisions, boundaries and outlines, any
	 * other index only outlines. All copies share the same actions, so their buttons stay in step.
	 */
	private final JToolBar createGridFilterToolbar (int gridIndex) {
		JToolBar tb = new JToolBar();
		tb.setFloatable (false);

		if (gridIndex == 0) {
			tb.add (createToggleButton (d_showGridDivsAction));
			tb.add (createToggleButton (d_showGridBoundaryAction));
		}
		tb.add (createToggleButton (d_showGridOutlinesAction));
		Utils.noToolBarFocus (tb);
		return tb;
	}

	/**
	 * Changes camera to 3D perspective view
	 */
	public void enter3DMode() {
		// The mode is set before setMainCamera so initLayouts, called from there, builds the 3D
		// stack.
		if (d_mode == MODE_3D)
			return;

		d_mode = MODE_3D;
		// Records the camera in use before switching so enter2DMode can return to it.
		d_lastEditCam = d_mainScene.getCamera();

		setMainCamera (d_cameras [CAM_PERSP]);
		// Selects the perspective camera's toggle button, which is not on the toolbar.
		d_cameraButtonMap.get (d_mainScene.getCamera()).setSelected (true);

		// Each mode remembers its own last tool; on the first entry the current navigation tool is
		// used.
		d_last2DTool = d_tools.getCurrentTool();
		if (d_last3DTool == null)
			d_last3DTool = d_currentNavTool;
		d_tools.setCurrentTool (d_last3DTool);
		// Only the 3D select tool and the 3D navigation tools are shown in this mode; enter2DMode
		// reverses this.
		d_tools.getToolbarButton (d_manipTool2D).setVisible (false);
		d_tools.getToolbarButton (d_manipTool3D).setVisible (true);
		d_tools.getToolbarButton (d_compositeViewTool).setVisible (true);
		d_tools.getToolbarButton (d_modGameRoamTool).setVisible (true);
		d_tools.getToolbarButton (d_svNavTool).setVisible (true);

		applyRenderOptions();
		d_renderComp.requestFocus();
	}

	/**
	 * Changes camera to 2D orthographic view
	 */
	public void enter2DMode() {
		// On the first entry into 2D the top camera is used; afterwards the camera last in use
		// when 3D mode was entered is restored.
		if (d_mode == MODE_2D)
			return;

		d_mode = MODE_2D;
		if (d_lastEditCam == null)
			d_lastEditCam = d_cameras[CAM_TOP];

		setMainCamera (d_lastEditCam);
		d_cameraButtonMap.get (d_mainScene.getCamera()).setSelected (true);

		// The first entry into 2D starts with the 2D select tool.
		d_last3DTool = d_tools.getCurrentTool();
		if (d_last2DTool == null)
			d_last2DTool = d_manipTool2D;
		d_tools.setCurrentTool (d_last2DTool);
		d_tools.getToolbarButton (d_manipTool2D).setVisible (true);
		d_tools.getToolbarButton (d_manipTool3D).setVisible (false);
		d_tools.getToolbarButton (d_compositeViewTool).setVisible (false);
		d_tools.getToolbarButton (d_modGameRoamTool).setVisible (false);
		d_tools.getToolbarButton (d_svNavTool).setVisible (false);

		applyRenderOptions();
		d_renderComp.requestFocus();
	}

	/**
	 * Applies the render options configured for the current mode.
	 */
	private void applyRenderOptions() {
		// Pushes the current mode's options into the three scenes that draw model geometry and
		// updates the toggle actions so the buttons show this mode's settings.
		SceneRenderOptions o = getCurrentRenderOptions();
		d_mainScene.setDrawProps (o);
		d_xformScene.setDrawProps (o);
		d_manipScene.setDrawProps (o);

		d_useSmoothLightingAction.setSelected (o.useSmoothLighting());
		d_showAppearancesAction.setSelected (o.showMaterials());
		d_showOutlinesAction.setSelected (o.drawOutlines());
		d_wireframeAction.setSelected (o.drawWireframe());
		d_solidAction.setSelected (!o.drawWireframe());
	}

	/**
	 * Rebuilds the layer layouts, which reads the buffer preferences again, and applies the
	 * vertex-buffer preference to the model scenes.
	 */
	private void updatePrefs() {
		EltaBex app = EltaBex.getApp();
		initLayouts (d_mode);

		boolean disableVBOs = !app.getPrefs().getBoolean (PyroPrefs.PREF_USEVERTEXBUFFERS);
		d_mainScene.forceImmediate (disableVBOs);
		d_xformScene.forceImmediate (disableVBOs);
		d_manipScene.forceImmediate (disableVBOs);
	}

	public RenderComponent getRenderComponent() {
		return d_renderComp;
	}

	public RenderFile getScreenshotGenerator() {
		return d_renderFile;
	}

	public ModelScene getMainScene() {
		return d_mainScene;
	}

	public CutHolesAction getCutHolesAction() {
		return d_cutHolesAction;
	}

	public EltaBexColors getColors() {
		return d_colors;
	}

	public void colorChanged (ColorChangedEvent e) {
		updateColors();
		d_renderComp.repaint();
	}

	/**
	 * The axes background is the view background at 0.9 alpha; for example a white background
	 * becomes white at 90% opacity.
	 */
	public void updateColors() {
		Color bkgColor = d_colors.getColor (EltaBexColors.BACKGROUND_COLOR);
		d_colorLayer.setColor (bkgColor);

		float bkgComponents[] = bkgColor.getComponents (new float[4]);
		d_axes.setBackgroundColor (new Color (bkgComponents[0], bkgComponents[1], bkgComponents[2], 0.9f));

		d_axes.setAxisColor (d_colors.getColor (EltaBexColors.AXIS_COLOR));
		d_axes.setBoxColor (d_colors.getColor (EltaBexColors.AXIS_BOX_COLOR));
		d_axes.setTextColor (d_colors.getColor (EltaBexColors.AXIS_TEXT_COLOR));

		d_origin.setColor (d_colors.getColor (EltaBexColors.ORIGIN2D_COLOR));
		d_sketchGrid.setLineColor (d_colors.getColor (EltaBexColors.SNAP_TO_GRID_COLOR));
		d_sketchGrid.setPointColor (d_colors.getColor (EltaBexColors.SNAP_TO_POINTS_COLOR));

		// Labels take their colors from the same color set.
		d_dispMgr.d_labelMan.updateColors (d_colors);
	}

	/**
	 * Handles one batch of model events. Flags are gathered in an EventResult, display updates run
	 * through the display manager, and the floor box, group box and tool enablement are refreshed
	 * once at the end. Rendering is paused for the whole batch and resumed at the end.
	 */
	public void update (Events events) {
		d_renderComp.pauseRender();

		// Drawing props see every event batch so they can track model changes.
		d_drawProps.update (events);
		for (DrawProps props : d_allProps)
			props.update (events);

		EventResult e = new EventResult();

		IEventRecord modelCompRecord = events.getEvents (ModelComposite.class);

		// The group box is rebuilt when groups are added or removed, or changed in any way other
		// than selection.
		e.d_groupBoxUpdateNeeded |= modelCompRecord.hasAddedObjs() ||
									modelCompRecord.hasRemovedObjs() ||
									(modelCompRecord.hasChangedObjs() &&
									 !modelCompRecord.areChangesExclusiveTo (PyroMod.EVT_SEL));

		IEventRecord pyroObjRecord = events.getEvents (IPyroObject.class);
		e.d_selectionChanged = pyroObjRecord.hasAddedObjs() ||
							   pyroObjRecord.hasRemovedObjs() ||
							   pyroObjRecord.containsChange (PyroMod.EVT_SEL);

		// Any floor event rebuilds the floor box, keeping the current floor when it still exists.
		e.d_floorBoxResetNeeded |= !events.getAffectedChannels (Floor.class).isEmpty();

		for (EventChannel c : events.getAffectedChannels (Grid.class)) {
			d_renderComp.repaint();
			// Switches to model-grid snapping when the added meshes are all the meshes there are.
			// Example: an empty model gets 2 meshes, so 2 added equals 2 total and snapping
			// switches; adding 1 mesh to a model that has 1 gives 1 added against 2 total and
			// nothing changes.
			if (!c.getAddedObjs().isEmpty() && d_mediator.getGridManager().flatten().size() == c.getAddedObjs().size()) {
				setActiveSnapper (SNAPPER_MODEL_GRIDS);
			}

			if (c.containsChange (PyroMod.EVT_VISIBILITY_CHANGED))
				updateSketchGridVisibility();
		}

		// One visibility change on the sketch grid is enough, so the loop stops at the first.
		for (EventChannel c : events.getAffectedChannels (SnapToGrid.class)) {
			if (c.containsChange (PyroMod.EVT_VISIBILITY_CHANGED)) {
				updateSketchGridVisibility();
				break;
			}
		}

		for (EventChannel c : events.getAffectedChannels (PyroMod.class)) {
			if (c.containsChange (PyroMod.EVT_UNITSYSTEM_CHANGED))
				d_floorBox.revalidate();

			// A new model repaints, re-evaluates selection tools and rebuilds all displays through
			// reset().
			if (c.containsChange (PyroMod.EVT_MODEL_CHANGED)) {
				d_renderComp.repaint();
				e.d_selectionChanged = true;
				reset();
			}

			if (c.containsChange (PyroMod.EVT_PREFS_CHANGED))
				updatePrefs();
		}

		// Adding or removing particle types updates the particle cloud button; if the last one is
		// removed while that tool is active, the tool is cancelled.
		for (EventChannel c : events.getAffectedChannels (Particle.class)) {
			if (c.hasRemovedObjs() || c.hasAddedObjs()) {
				boolean hasParts = !d_mediator.getPartList().flatten().isEmpty();
				d_tools.getToolbarButton (d_newPartCloudTool).setEnabled (hasParts);

				if (d_tools.getCurrentTool() == d_newPartCloudTool && !hasParts)
					cancelCurrentTool();
			}
		}

		// The model-grid snapper tracks mesh changes before the fallback check below reads the
		// mesh count.
		d_modelGridSnapper.processEvents (events);

		// With no meshes left, model-grid snapping has nothing to snap to, so it falls back to the
		// sketch grid.
		if (d_mediator.getGridManager().flatten().isEmpty()) {
			if (d_currentSnapper == d_modelGridSnapper) {
				setActiveSnapper (SNAPPER_SKETCH_GRID);
			}
		}

		// The display manager can set more flags on e, which the checks after it read.
		d_dispMgr.processEvents (events, e);

		// With FDS preview on, mesh changes alter how blocks are rasterized. Removals or changes
		// other than selection, visibility or parent redo every rasterizable object; pure
		// additions redo only objects touching the new meshes.
		IEventRecord gridRec = events.getEvents (Grid.class);
		if (isFDSPreviewEnabled() && gridRec.isModified()) {
			if (gridRec.hasRemovedObjs() ||
				!gridRec.areChangesExclusiveTo (PyroMod.EVT_SEL,
												PyroMod.EVT_VISIBILITY_CHANGED,
												PyroMod.EVT_PARENT_CHANGED)) {
				updateRasterizableObjs();
			} else if (gridRec.hasAddedObjs()) {
				//Only the objects overlapping the added grids need to be updated
				Set<Grid> grids = gridRec.getAddedObjs();
				Set<FDSObject> objs = new IdentityHashSet<FDSObject>();

				for (Grid grid : grids) {
					AABox box = grid.getBounds();
					CollResult<FDSObject> r = new CollResult<FDSObject> (FDSObject.class);
					// Finds FDS objects whose bounds meet each added mesh's bounds with a 1e-6
					// tolerance, so objects just touching a mesh face are included; the identity
					// set drops repeats across meshes.
					d_mediator.getGeomLocator().find (new AABoxTest (box, 1e-6), r, true);
					objs.addAll (r.coll);
				}

				if (!objs.isEmpty()) {
					d_dispMgr.updateDisplays (objs);
					d_renderComp.repaint();
				}
			}
		}

		if (e.d_floorBoxResetNeeded)
			resetFloorBox (false);
		if (e.d_groupBoxUpdateNeeded)
			updateGroupBox();
		if (e.d_selectionChanged)
			updateToolsThatTargetSelectedObjects();

		d_renderComp.resumeRender();
	}

	/**
	 * True only when the affected objects are every object in comp and all aggregates are empty.
	 * Example: comp holds 3 objects, 3 are affected and no aggregate has contents, giving true; 2
	 * affected, or any aggregate with content, gives false. An empty affected collection is always
	 * false.
	 */
	public static <T extends IPyroObject> boolean isCamResetNeeded (Composite<T> comp, Collection<? extends T> affectedObjs, Composite<?>... aggregates) {
		if (affectedObjs.isEmpty() || comp.flatten().size() != affectedObjs.size())
			return false;

		for (Composite<?> aggregate : aggregates)
			if (!aggregate.flatten().isEmpty())
				return false;

		return true;
	}

	/**
	 * Rebuilds the view for a new model: all displays and model-grid snap data are dropped, the
	 * floor box is reset to All Floors, filters go back to their starting states, then displays
	 * and snap data are rebuilt from the model.
	 */
	public void reset() {
		d_dispMgr.removeAll();
		d_modelGridSnapper.removeAll();
		System.gc();
		resetFloorBox (true);
		updateGroupBox();

		// Filters are reset before displays are re-added so the rebuilt displays follow the
		// starting filter states; null separator entries are skipped.
		for (FilterActionInfo filterAction : d_filterActions) {
			if (filterAction != null)
				filterAction.reset();
		}

		d_dispMgr.addAll();
		d_modelGridSnapper.addAll (d_mediator);
		// Drawing props take the All Floors placeholder's elevation and heights, matching the
		// floor box reset above.
		applyFloorToProps (d_allFloorsFloor);
		System.gc();
	}

	/**
	 * Returns the state of the first FDSPreviewAction in the filter list, or false when there is
	 * none.
	 */
	public boolean isFDSPreviewEnabled() {
		for (FilterActionInfo info : d_filterActions) {
			if (info.action instanceof FDSPreviewAction)
				return info.action.isSelected();
		}
		return false;
	}

	/**
	 * Sketch grid lines and points show only under an orthographic camera while the sketch grid is
	 * the active snapper.
	 */
	private void updateSketchGridVisibility() {
		d_sketchGrid.setLinesVisible (d_mainScene.getCamera() instanceof OrthoCamera &&
									  d_currentSnapper == d_sketchGrid);
		d_sketchGrid.setPointsVisible (d_mainScene.getCamera() instanceof OrthoCamera &&
									   d_currentSnapper == d_sketchGrid);
	}

	/**
	 * The origin marker shows only under an orthographic camera and when its action is selected.
	 */
	private void updateOriginVisibility() {
		d_origin.setVisible (d_mainScene.getCamera() instanceof OrthoCamera &&
							 d_showOriginAction.isSelected());
	}

	public void addCameraChangeListener (CameraChangeListener listener) {
		d_cameraChangeListeners.add (listener);
	}

	public void removeCameraChangeListener (CameraChangeListener listener) {
		d_cameraChangeListeners.remove (listener);
	}

	/**
	 * Changes the active camera and everything tied to it. The running tool is cancelled first,
	 * tools invalid for the new view are disabled, each scene gets the camera or a copy, floor and
	 * mesh displays move to the scenes for this camera kind, visibility and layouts are rebuilt,
	 * and listeners get the old and new cameras last.
	 */
	public void setMainCamera (Camera cam) {
		Camera old = getMainView().getCamera();

		cancelCurrentTool();

		//Wall and room tools are only available in the top and perspective views
		boolean enablePlanView = (cam == d_cameras[CAM_TOP] || cam == d_cameras[CAM_PERSP]);
		d_tools.getToolAction (d_newRoomTool).setEnabled (enablePlanView);
		d_tools.getToolAction (d_newWallObstTool).setEnabled (enablePlanView);
		d_tools.getToolAction (d_newWallHoleTool).setEnabled (enablePlanView);

		// A tool that just lost its enabled state is cancelled a second time in case it was active
		// again.
		if (d_tools.getCurrentTool() != null)
			if (!d_tools.getToolAction (d_tools.getCurrentTool()).isEnabled())
				cancelCurrentTool();

		//No need to copy camera for main scene
		d_backgroundScene.setCamera (cam.createCopyCam());
		d_gridScene.setCamera (cam.createCopyCam());
		d_originScene.setCamera (cam.createCopyCam());
		d_mainScene.setCamera (cam);
		d_xformScene.setCamera (cam.createCopyCam());
		d_manipScene.setCamera (cam.createCopyCam());
		d_manipToolScene.setCamera (cam.createCopyCam());

		// Under an orthographic camera, floor and mesh displays are drawn in their own scenes so
		// the 2D layout can draw them beneath the model; under perspective they join the main
		// scene.
		if (cam instanceof OrthoCamera) {
			d_dispMgr.d_floorDispMan.setScene (d_backgroundScene);
			d_dispMgr.d_gridDispMan.setScene (d_gridScene);
		} else {
			d_dispMgr.d_floorDispMan.setScene (d_mainScene);
			d_dispMgr.d_gridDispMan.setScene (d_mainScene);
		}

		d_axes.setBaseCamera (d_mainScene.getCamera());

		// Displays are refreshed after the scene move so they are built in the right scene.
		d_dispMgr.d_gridDispMan.updateDisplays (d_mediator.getGridManager().flatten());
		d_dispMgr.d_floorDispMan.updateDisplays (d_mediator.getFloorManager().flatten());

		updateSketchGridVisibility();
		updateOriginVisibility();
		updateCurrentTool();
		updateSnapperVis();

		d_dispMgr.d_floorDispMan.updateFloorClipping();
		// The layouts are rebuilt because the layer stack differs by mode and the scenes' cameras
		// have changed.
		initLayouts (d_mode);

		// Listeners run after all view state is updated, so they see the new camera everywhere.
		for (CameraChangeListener listener : d_cameraChangeListeners)
			listener.cameraChanged (old, cam);
	}

	public View getMainView() {
		return d_mainView;
	}

	/**
	 * Returns one of the SNAPPER_ codes under an orthographic camera and -1 under perspective,
	 * where the stored choice has no effect.
	 */
	public int getCurrentSnapper() {
		if (d_mainScene.getCamera() instanceof OrthoCamera) {
			if (d_currentSnapper == null)
				return ModelView.SNAPPER_NONE;
			else if (d_currentSnapper == d_sketchGrid) {
				return ModelView.SNAPPER_SKETCH_GRID;
			} else {
				return ModelView.SNAPPER_MODEL_GRIDS;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Under perspective the model-grid snapper is always returned, whatever was chosen for the 2D
	 * views.
	 */
	public IGridSnapper getCurrentSnapperObj() {
		if (d_mainScene.getCamera() instanceof OrthoCamera) {
			return d_currentSnapper;
		} else {
			return d_modelGridSnapper;
		}
	}

	public void setActiveSnapper (int gridIndex) {
		setActiveSnapper (gridIndex, true);
	}

	/**
	 * setUI is false when called from a SelectGridAction, which is already selected, so its group
	 * is not re-selected from inside its own change handler.
	 */
	private void setActiveSnapper (int gridIndex, boolean setUI) {
		if (gridIndex == ModelView.SNAPPER_NONE) {
			d_currentSnapper = null;
			if (setUI)
				d_noSnapperAction.setSelected (true);
		} else if (gridIndex == ModelView.SNAPPER_SKETCH_GRID) {
			d_currentSnapper = d_sketchGrid;
			if (setUI)
				d_sketchGridAction.setSelected (true);
		} else {
			d_currentSnapper = d_modelGridSnapper;
			if (setUI)
				d_modelGridsAction.setSelected (true);
		}
		updateSnapperVis();
		// Only the sketch grid has an editable spacing.
		d_editGridSizeAction.setEnabled (d_currentSnapper == d_sketchGrid);
		d_dispMgr.d_gridDispMan.updateDisplays (d_mediator.getGridManager().flatten());
		updateSketchGridVisibility();
		updateCurrentTool();
	}

	/**
	 * Exactly one of the two snappers is shown, or neither when snapping is off under an
	 * orthographic camera.
	 */
	private void updateSnapperVis() {
		IGridSnapper snapper = getCurrentSnapperObj();
		d_sketchGrid.setVisible (snapper == d_sketchGrid);
		d_modelGridSnapper.setVisible (snapper == d_modelGridSnapper);
	}

	/**
	 * Sets default placement values from a floor. Example with elevation 3 m, wall height 3 m and
	 * slab thickness 0.2 m: devices go at 4.5 m, HVAC nodes at 5.5 m, walls, blocks and vents
	 * start at 3 m with 3 m height, and slabs start at 2.8 m with 0.2 m thickness.
	 */
	protected void applyFloorToProps (final Floor f) {
		// Devices sit halfway up the wall.
		d_devcProps.set (DrawProps.LOCATION, f.getElevation().add (f.getWallHeight().scale (0.5)));
		// HVAC nodes sit 0.5 m below the top of the wall.
		d_hvacNodeProps.set (DrawProps.LOCATION, f.getElevation().add (f.getWallHeight().sub (new UnitDouble (0.5, SI.METER))));

		// For a real floor the mesh spans from slab bottom through wall height plus slab
		// thickness; the All Floors placeholder uses its plain elevation and wall height.
		UnitDouble loc = f == d_allFloorsFloor ? f.getElevation() : f.getSlabBottom();
		UnitDouble height = f == d_allFloorsFloor ? f.getWallHeight() : f.getWallHeight().add (f.getSlabThickness());
		d_gridProps.set (DrawProps.LOCATION, loc);
		d_gridProps.set (DrawProps.HEIGHT, height);
		d_wallProps.set (DrawProps.LOCATION, f.getElevation());
		d_wallProps.set (DrawProps.HEIGHT, f.getWallHeight());
		d_blockProps.set (DrawProps.LOCATION, f.getElevation());
		d_blockProps.set (DrawProps.HEIGHT, f.getWallHeight());
		d_slabProps.set (DrawProps.LOCATION, f.getElevation().sub (f.getSlabThickness()));
		d_slabProps.set (DrawProps.THICKNESS, f.getSlabThickness());
		d_ventProps.set (DrawProps.LOCATION, f.getElevation());
	}

	/**
	 * A null floor means All Floors: props keep their last values, while floor clipping, mesh
	 * display and model-grid snapping are told there is no active floor.
	 */
	protected void setFloor (Floor floor) {
		d_currentFloor = floor;
		if (floor != null)
			applyFloorToProps (floor);
		d_dispMgr.d_floorDispMan.updateDisplays (d_mediator.getFloorManager().flatten());
		d_dispMgr.d_floorDispMan.updateFloorClipping();
		d_dispMgr.d_gridDispMan.setActiveFloor (floor);
		d_modelGridSnapper.setActiveFloor (floor);
	}

	public Floor getCurrentFloor() {
		return d_currentFloor;
	}

	/**
	 * Refills the floor box with the placeholder first and then the real floors in reverse of
	 * their CompareLevel order. The box's action listeners are removed while the items change so
	 * the refill does not trigger setFloor, and are restored before the final selection so that
	 * selection does.
	 */
	private void resetFloorBox (boolean resetFloor) {
		Floor sel = (Floor)d_floorBox.getSelectedItem();

		ActionListener listeners[] = d_floorBox.getActionListeners();
		for (ActionListener l : listeners)
			d_floorBox.removeActionListener (l);

		FloorManager fMgr = d_mediator.getFloorManager();
		d_floorBox.removeAllItems();
		d_floorBox.addItem (d_allFloorsFloor);

		List<Floor> flist = Util.sort (fMgr.flatten(), new Floor.CompareLevel());
		for (int i = flist.size() - 1; i >= 0; i--)
			d_floorBox.addItem (flist.get (i));

		if (d_editToolbar != null)
			d_editToolbar.revalidate();

		for (ActionListener l : listeners)
			d_floorBox.addActionListener (l);

		// Selection rules: resetFloor forces All Floors; otherwise the earlier floor is kept if
		// the floor manager still holds it, and anything else, including a deleted floor, falls
		// back to All Floors.
		if (resetFloor)
			d_floorBox.setSelectedItem (d_allFloorsFloor);
		else if (sel != null && fMgr.containsDeep (sel))
			d_floorBox.setSelectedItem (sel);
		else
			d_floorBox.setSelectedItem (d_allFloorsFloor);

		// Caps the width at the new preferred size so a longer floor name widens the box but the
		// toolbar does not stretch it further.
		d_floorBox.setMaximumSize (d_floorBox.getPreferredSize());
	}

	/**
	 * Points the group box at the current obstruction tree and re-inserts it at the same toolbar
	 * index so the toolbar lays out its new size. It requires the box to already have a parent;
	 * the constructor builds the group toolbar before its first call.
	 */
	private void updateGroupBox() {
		ModelComposite obsts = d_mediator.getObstructions();
		d_groupBox.setRoot (obsts);
		d_groupBox.setMaximumSize (d_groupBox.getPreferredSize());

		//Re-add the group box at its position so the toolbar picks up its new size
		for (int index = 0; index < d_groupBox.getParent().getComponentCount(); index++) {
			if (d_groupBox.getParent().getComponent (index) == d_groupBox) {
				Container parent = d_groupBox.getParent();
				parent.remove (index);
				parent.add (d_groupBox, index);
				break;
			}
		}
	}

	/**
	 * Swaps the navigation tool. If the old one was the current tool, the new one becomes current;
	 * its button takes the old button's slot in the edit toolbar.
	 */
	public void setCurrentNavTool (CursorTool newTool) {
		boolean isActive = d_currentNavTool.isActive();
		CursorTool oldTool = d_currentNavTool;

		d_currentNavTool = newTool;
		if (isActive)
			d_tools.setCurrentTool (d_currentNavTool);

		//Swap the UI of the tools, preserving the location in the list
		int index = d_editToolbar.getComponentIndex (d_tools.getToolbarButton (oldTool));
		d_editToolbar.remove (index);
		d_editToolbar.add (d_tools.getToolbarButton (d_currentNavTool), index);
	}

	/**
	 * Bounds of the main, background and grid scenes together, so a view fit includes floors and
	 * meshes whether they are in the main scene or their own.
	 */
	public AABox getModelSceneBounds() {
		BoundsCalculator calc = new BoundsCalculator();
		calc.add (d_mainScene);
		calc.add (d_backgroundScene);
		calc.add (d_gridScene);
		return calc.getBounds();
	}

	public void resetCurrentCamera() {
		resetCameras (d_mainView.getCamera());
	}

	/**
	 * Fits the given cameras to the whole model's bounds.
	 */
	public void resetCameras (Camera... cams) {
		AABox modelBounds = getModelSceneBounds();
		resetCameras (modelBounds, true, cams);
	}

	public void resetCurrentCamera (Collection<? extends Object3D> objs) {
		resetCameras (objs, d_mainView.getCamera());
	}

	/**
	 * Fits the given cameras to the bounds of the given display objects only.
	 */
	public void resetCameras (Collection<? extends Object3D> objs, Camera... cams) {
		Object3D renderables[] = objs.toArray (new Object3D [objs.size()]);

		AABox bbox;

		BoundsCalculator calc = new BoundsCalculator();
		calc.add (renderables);
		bbox = calc.getBounds();

		resetCameras (bbox, false, cams);
	}

	/**
	 * Each camera gets its own copy of the box, expanded by ensureValidForReset with padding 5,
	 * and is reset to the render component's current pixel size. resetEyeDir is not read here.
	 */
	protected void resetCameras (AABox bbox, boolean resetEyeDir, Camera... cams) {
		for (Camera cam : cams) {
			double padAmount = 5;

			cam.reset (cam.ensureValidForReset (new AABox (bbox), padAmount), d_renderComp.getWidth(), d_renderComp.getHeight());
		}
	}

	/**
	 * Fills the view with the entire model
	 */
	public void fillCamera() {
		// Same bounds as getModelSceneBounds, fitted without resetting the view angle.
		AABox bbox;

		BoundsCalculator calc = new BoundsCalculator();
		calc.add (d_mainScene);
		calc.add (d_backgroundScene);
		calc.add (d_gridScene);
		bbox = calc.getBounds();

		fillCameras (bbox, d_mainView.getCamera());
	}

	/**
	 * Each camera gets a fresh copy of the box, made valid with padding 5, then is zoomed to fit
	 * it at the current component size.
	 */
	public void fillCameras (AABox bbox, Camera... cams) {
		for (Camera cam : cams) {
			AABox camBox = new AABox (bbox);
			double padAmount = 5;

			cam.ensureValidForReset (camBox, padAmount);
			cam.fillView (camBox, d_renderComp.getWidth(), d_renderComp.getHeight());
		}
	}

	public void beginWaitCursor() {
		EltaBex.getApp().beginWaitCursor();
	}

	public void endWaitCursor() {
		EltaBex.getApp().endWaitCursor();
	}

	/**
	 * The cast assumes the group box holds only ModelComposite items; null is returned when
	 * nothing is selected.
	 */
	public ModelComposite getNewObstructionGroup() {
		return (ModelComposite)d_groupBox.getSelectedItem();
	}

	public MutuallyExclusiveAction getNoGridAction() {
		return d_noSnapperAction;
	}

	public MutuallyExclusiveAction getSketchGridAction() {
		return d_sketchGridAction;
	}

	public MutuallyExclusiveAction getModelGridsAction() {
		return d_modelGridsAction;
	}

	public guiStatusBar getStatusBar() {
		return d_statusBar;
	}

	public BooleanAction getShowGuidesAction() {
		return d_showGuidesAction;
	}

	public BooleanAction getShowPointerAction() {
		return d_showPointerAction;
	}

	public EditSnapSize getEditSnapSizeAction() {
		return d_editGridSizeAction;
	}

	public BooleanAction getShowOriginAction() {
		return d_showOriginAction;
	}

	public ManageFloorsAction getManageFloorsAction() {
		return d_manageFloorsAction;
	}

	public BooleanAction getShowBGImagesAction() {
		return d_showBackgroundImages;
	}

	public BooleanAction getUseSVNavAction() {
		return d_useSVNavAction;
	}

	public ResetToAllObjectsAction getResetToAllAction() {
		return d_resetToAllAction;
	}

	public ResetToSelectedObjectsAction getResetToSelectedAction() {
		return d_resetToSelectedAction;
	}

	public FillViewAction getFillViewAction() {
		return d_fillViewAction;
	}

	public BooleanAction getShowAppearancesAction() {
		return d_showAppearancesAction;
	}

	public BooleanAction getShowOutlinesAction() {
		return d_showOutlinesAction;
	}

	public BooleanAction getUseSmoothShadingAction() {
		return d_useSmoothLightingAction;
	}

	public BooleanAction getDrawWireframeAction() {
		return d_wireframeAction;
	}

	/**
	 * Stores mesh filter states, cursor and origin options, the navigation style and both modes'
	 * render options, so each mode comes back as it was left.
	 */
	public void savePreferences() {
		PyroPrefs.set (PyroPrefs.ShowGridProp, d_showGridDivsAction.isSelected());
		PyroPrefs.set (PyroPrefs.ShowBoundaryProp, d_showGridBoundaryAction.isSelected());
		PyroPrefs.set (PyroPrefs.ShowBoundaryLinesProp, d_showGridOutlinesAction.isSelected());
		PyroPrefs.set (PyroPrefs.ShowSystemMouseProp, getShowPointerAction().isSelected());
		PyroPrefs.set (PyroPrefs.ShowGuidesProp, getShowGuidesAction().isSelected());
		PyroPrefs.set (PyroPrefs.ShowOriginProp, getShowOriginAction().isSelected());
		PyroPrefs.set (PyroPrefs.UseSVNavProp, getUseSVNavAction().isSelected());
		PyroPrefs.set (PyroPrefs.DrawWireframeProp2D, d_2dRenderOptions.drawWireframe());
		PyroPrefs.set (PyroPrefs.DrawWireframeProp3D, d_3dRenderOptions.drawWireframe());
		PyroPrefs.set (PyroPrefs.ShowAppearancesProp2D, d_2dRenderOptions.showMaterials());
		PyroPrefs.set (PyroPrefs.ShowAppearancesProp3D, d_3dRenderOptions.showMaterials());
		PyroPrefs.set (PyroPrefs.ShowOutlinesProp2D, d_2dRenderOptions.drawOutlines());
		PyroPrefs.set (PyroPrefs.ShowOutlinesProp3D, d_3dRenderOptions.drawOutlines());
		PyroPrefs.set (PyroPrefs.UseSmoothLightingProp2D, d_2dRenderOptions.useSmoothLighting());
		PyroPrefs.set (PyroPrefs.UseSmoothLightingProp3D, d_3dRenderOptions.useSmoothLighting());
		PyroPrefs.set (PyroPrefs.PREF_CUT_HOLES, d_drawProps.cutHoles());
	}

	public JToolBar getViewOptionsToolbar() {
		return d_viewOptionsToolbar;
	}

	public JToolBar getFloorToolbar() {
		return d_floorToolbar;
	}

	public JToolBar getGroupToolbar() {
		return d_groupToolbar;
	}

	public JToolBar getEditToolbar() {
		return d_editToolbar;
	}

	public JToolBar getViewToolbar() {
		return d_viewToolbar;
	}

	public JToolBar getCreateToolbar() {
		return d_createToolbar;
	}

	public JToolBar getFilterToolbar() {
		return d_filterToolbar;
	}

	/**
	 * Returns a new toolbar on each call.
	 */
	public JToolBar getGridFilterToolbar (int index) {
		return createGridFilterToolbar (index);
	}

	/**
	 * Called after setMainCamera has finished updating the view, with the previous and the new
	 * main camera.
	 */
	public interface CameraChangeListener {
		public void cameraChanged (Camera old, Camera cam);
	}

	/**
	 * Opens the properties dialog for the current tool. Enabled state and dialog contents both
	 * come from getPropSet, so a tool with no editable properties leaves the action disabled.
	 */
	private class ToolPropsAction extends AbstractAction implements ToolManager.ToolChangeListener {
		public ToolPropsAction() {
			super (Intl.intl ("Tool Properties..."), guiUtil.loadTeciIcon ("Preferences16.gif"));
			putValue (SHORT_DESCRIPTION, Intl.intl ("Tool Properties"));

			// Registers in its own constructor, so it must be built after d_tools.
			d_tools.addToolChangeListener (this);
		}

		public void updateStatus() {
			setEnabled (!getPropSet (d_tools.getCurrentTool()).isEmpty());
		}

		/**
		 * Drawing tools, other than the measure tool, get a dialog labeled by their creation type
		 * with their own thickness text and surface filter; the painter and the picker get fixed
		 * property sets. Any other tool opens nothing.
		 */
		public void actionPerformed (ActionEvent e) {
			Tool tool = d_tools.getCurrentTool();
			Set<DrawProps.Prop<?>> propsToEdit = getPropSet (tool);
			if (propsToEdit.isEmpty())
				return;

			DrawProps props = getProps (tool);
			ToolPropertiesDlg dlg = null;

			if (tool instanceof ADrawTool && !(tool instanceof MeasureTool)) {
				DrawProps.ObjType objType = getMeta (tool).objCreateType;
				Class geomType = ((ADrawTool)tool).getGeomType();

				dlg = new ToolPropertiesDlg (EltaBex.getApp().getActiveFrame(), d_mediator, getMainView().getCamera(),
											 DrawProps.getNameKey (objType),
											 props.getThicknessDesc (objType, geomType),
											 props.getSurfFilter (objType, geomType),
											 props, propsToEdit);
			} else if (tool instanceof SurfacePainterTool) {
				final Predicate surfFilter = SurfacePainterTool.getSurfFilter();

				dlg = new ToolPropertiesDlg (EltaBex.getApp().getActiveFrame(), d_mediator, getMainView().getCamera(),
											 null, null, surfFilter, props,
											 Sets.fromArrayHS (new DrawProps.Prop[] { DrawProps.SURFACE, DrawProps.COLOR, DrawProps.SPECIFY_COLOR, DrawProps.SPECIFY_SURFACE }));
			} else if (tool instanceof SurfacePickerTool) {
				dlg = new ToolPropertiesDlg (EltaBex.getApp().getActiveFrame(), d_mediator, getMainView().getCamera(),
											 null, null, Filters.acceptAll (Surface.class), props,
											 Sets.fromArrayHS (new DrawProps.Prop[] { DrawProps.SPECIFY_COLOR, DrawProps.SPECIFY_SURFACE }));
			}

			// Changes are saved only on OK; the bridge then refreshes the tools and the view is
			// redrawn.
			if (dlg != null) {
				if (dlg.doModal() == guiDialog.OK) {
					dlg.saveProps();
					d_drawToolBridge.updateProps();
					d_renderComp.repaint();
				}
			}
		}

		public void toolWillChanged (Tool oldTool, Tool newTool) {
			updateStatus();
		}

		private DrawProps getProps (Tool tool) {
			return tool instanceof IPyroTool ? ((IPyroTool)tool).getProps() : null;
		}

		/**
		 * Returns null for a null tool or a tool registered without a ToolMeta.
		 */
		private ToolMeta getMeta (Tool tool) {
			if (tool == null)
				return null;

			ToolManager.ToolProps props = d_tools.getProps (tool);
			return props.meta instanceof ToolMeta ? (ToolMeta)props.meta : null;
		}

		/**
		 * Drawing tools other than the measure tool list what their creation type and geometry
		 * type need; the painter edits surface and color with their flags, the picker only the two
		 * flags. A tool without DrawProps or of another kind gets an empty set.
		 */
		@SuppressWarnings ("unchecked")
		private Set<DrawProps.Prop<?>> getPropSet (Tool tool) {
			DrawProps props = getProps (tool);
			if (props == null)
				return Collections.emptySet();

			if (tool instanceof ADrawTool && !(tool instanceof MeasureTool)) {
				DrawProps.ObjType objType = getMeta (tool).objCreateType;
				Class geomType = ((ADrawTool)tool).getGeomType();

				return props.getPropTypes (objType, geomType);
			} else if (tool instanceof SurfacePainterTool) {
				return Sets.fromArrayHS (new DrawProps.Prop[] { DrawProps.SURFACE, DrawProps.COLOR, DrawProps.SPECIFY_COLOR, DrawProps.SPECIFY_SURFACE });
			} else if (tool instanceof SurfacePickerTool) {
				return Sets.fromArrayHS (new DrawProps.Prop[] { DrawProps.SPECIFY_COLOR, DrawProps.SPECIFY_SURFACE });
			}

			return Collections.emptySet();
		}
	}

	/**
	 * Pairs a filter action with the selected state it had when created, for reset() to restore.
	 */
	private static class FilterActionInfo {
		private final BooleanAction action;
		private final boolean initState;

		public FilterActionInfo (BooleanAction action) {
			this.action = action;
			this.initState = action.isSelected();
		}

		private void reset() {
			action.setSelected (initState);
		}
	}

	/**
	 * Overlays the badge on the base icon with a value of 3; a null base stays null so text-only
	 * filters keep no icon.
	 */
	private static Icon newVisIcon (Icon base, Icon badge) {
		return base == null ? null : new DecoratedIcon (base, badge, 3);
	}

	/**
	 * Shows the spacing dialog with the current sketch grid spacing and applies the new value only
	 * on OK.
	 */
	public class EditSnapSize extends guiAction {
		public EditSnapSize() {
			super (Intl.intl ("Set Sketch Grid Spacing") + "...");
		}

		public void actionPerformed (ActionEvent e) {
			EditSnapToGridDlg dlg =
				new EditSnapToGridDlg (Application.getApp().getActiveFrame(),
									   d_sketchGrid.getSpacing());
			if (dlg.doModal() == guiDialog.OK) {
				d_sketchGrid.setSpacing (dlg.getSpacing());
				d_renderComp.repaint();
			}
		}
	}

	/**
	 * One of the three exclusive snapper choices; d_grid holds its SNAPPER_ code.
	 */
	public class SelectGridAction extends MutuallyExclusiveAction {
		private final int d_grid;

		public SelectGridAction (int grid, boolean selected) {
			super (ModelView.getSnappingName (grid), selected);
			d_grid = grid;
		}

		/**
		 * Deselection events from the group are ignored; only the newly selected action applies
		 * its snapper.
		 */
		protected void stateChanged() {
			if (!isSelected())
				return;

			setActiveSnapper (d_grid, false);
			getRenderComponent().repaint();
		}
	}

	/**
	 * Switches hole cutting, updates the model's geometry searches to match, and rebuilds every
	 * geometry display under a wait cursor.
	 */
	public class CutHolesAction extends BooleanAction {
		public CutHolesAction() {
			super (Intl.intl ("Cut Holes From Obstructions"), d_drawProps.cutHoles());
		}

		protected void stateChanged() {
			EltaBex.getApp().beginWaitCursor();
			d_drawProps.setCutHoles (isSelected());
			d_mediator.updateGeomSearchesEnabled (isHoleCuttingEnabled());
			d_dispMgr.d_geomDispMan.updateAll();
			d_renderComp.repaint();
			EltaBex.getApp().endWaitCursor();
		}
	}

	public boolean isHoleCuttingEnabled() {
		return d_drawProps.cutHoles();
	}

	/**
	 * Any code other than SNAPPER_NONE or SNAPPER_SKETCH_GRID gets the model-grid text.
	 */
	private static String getSnappingName (int snapper) {
		if (snapper == SNAPPER_NONE)
			return Intl.intl ("Disable Grid Snapping");
		if (snapper == SNAPPER_SKETCH_GRID)
			return Intl.intl ("Snap to Sketch Grid");
		return Intl.intl ("Snap to Model Grids");
	}

	/**
	 * Constrains picks to the horizontal plane at the tool's LOCATION height in the geometry
	 * length unit; a location of 3 gives the coefficients (0, 0, 1, -3), the plane z = 3.
	 */
	protected static class WorkingZConstraintGen implements IConstraintGen {
		public ISnapConstraint getConstraint (IPyroTool tool) {
			double z = tool.getProps().get (DrawProps.LOCATION).getValue (Geometry.LU);
			Plane3d p = new Plane3d (0, 0, 1, -z);

			return new PlanarConstraint (p);
		}
	}

	/**
	 * Uses the same horizontal plane at the tool's LOCATION height, wrapped with an upward offset
	 * vector of that height.
	 */
	protected static class OffsetConstraintGen implements IConstraintGen {
		public ISnapConstraint getConstraint (IPyroTool tool) {
			double z = tool.getProps().get (DrawProps.LOCATION).getValue (Geometry.LU);
			PlanarConstraint pc = new PlanarConstraint (new Plane3d (0, 0, 1, -z));

			return new OffsetPointConstraint (pc, new Vector3d (0, 0, z));
		}
	}

	/**
	 * Background images belong to single floors, so with All Floors active the user is asked to go
	 * to the floor manager instead; OK opens it.
	 */
	private class ConfigureBGImageAction extends guiAction {
		public ConfigureBGImageAction() {
			super (Intl.intl ("Configure Background Image") + "...", guiUtil.loadEltaBexIcon ("ConfigureBackgroundImage16.gif"));
			putValue (SHORT_DESCRIPTION, Intl.intl ("Configure Background Image for the Current Floor"));
		}

		public void actionPerformed (ActionEvent e) {
			if (d_currentFloor != null) {
				EditModelImageAction action = new EditModelImageAction();
				action.editFloor (d_currentFloor);
				action.release();
			} else {
				int status = JOptionPane.showConfirmDialog (null, Intl.intl ("Background images are unique to each floor.  Set background images using the Floor Manager."),
															Intl.intl ("Configure Background Image"),
															JOptionPane.OK_CANCEL_OPTION);

				if (status == JOptionPane.OK_OPTION)
					getManageFloorsAction().actionPerformed (e);
			}
		}
	}

	/**
	 * Edits floors in a dialog and applies the result as one undoable task; Cancel changes
	 * nothing.
	 */
	private class ManageFloorsAction extends guiAction {
		public ManageFloorsAction() {
			super (Intl.intl ("Manage Floors"), guiUtil.loadEltaBexIcon ("managefloors16_2.gif"));
			putValue (SHORT_DESCRIPTION, Intl.intl ("Define Floor Locations"));
		}

		public void actionPerformed (ActionEvent e) {
			EditModelImageAction bgEditor = new EditModelImageAction();
			ManageFloorsDlg dialog = new ManageFloorsDlg (Application.getApp().getMainFrame(),
														  d_mediator, bgEditor);
			bgEditor.release();

			if (dialog.doModal() == guiDialog.OK) {
				ManageFloorsTask task = new ManageFloorsTask (dialog);
				d_mediator.getTaskManager().exec (task, Intl.intl ("Edit Floors"));
			}
		}
	}

	/**
	 * Opens the background image editor for one floor and, when accepted, sets the new image
	 * through the task manager.
	 */
	private class EditModelImageAction extends DisposableObject implements FloorBGImageEditor.EditBGImageAction {
		private final IntermediateGraphicsXfer d_igx = new IntermediateGraphicsXfer();

		/**
		 * Returns false when the editor is cancelled and true once the task has run.
		 */
		public boolean editFloor (final Floor f) {
			//EltaBex color keys must be mapped to BGImageDlg's color keys
			Map<BGImageDlg.Colors,Object> colors = new HashMap<BGImageDlg.Colors,Object>();
			colors.put (BGImageDlg.Colors.AXIS, EltaBexColors.AXIS_COLOR);
			colors.put (BGImageDlg.Colors.AXIS_BOX, EltaBexColors.AXIS_BOX_COLOR);
			colors.put (BGImageDlg.Colors.AXIS_TEXT, EltaBexColors.AXIS_TEXT_COLOR);
			colors.put (BGImageDlg.Colors.BACKGROUND, EltaBexColors.BACKGROUND_COLOR);
			colors.put (BGImageDlg.Colors.ORIGIN, EltaBexColors.ORIGIN2D_COLOR);

			// The floor's current image, transform and opacity pre-fill the editor; a floor
			// without one starts empty.
			BGImageDlg.IImageLoader loader = new ImageLoader();

			BGImageDlg.ImageInfo img = null;
			if (f.getBgImage() != null) {
				ModelImage mi = f.getBgImage();
				img = new BGImageDlg.ImageInfo (mi.getImage(), mi.getLWTransform(), mi.getOpacity());
			}

			final BGImageDlg.ImageInfo result = BGImageDlg.editImage (EltaBex.getApp().getActiveFrame(), d_renderComp,
																	  EltaBex.getApp().getColorManager(), colors, loader,
																	  EltaBex.getApp().getUnitSystem().getLengthUnit(),
																	  d_igx, img);
			// The graphics transfer object is disposed in finally, on both the cancel and the
			// accept paths.
			try {
				if (result == null)
					return false;

				// The task's undo is empty, so this image change is not reverted by undo.
				ATask task = new ATask (false) {
					public void undo() {}
					public void run() {
						ModelImage mi = new ModelImage (result.image, result.xform, result.opacity);
						f.setBgImage (mi);
					}
				};

				d_mediator.getTaskManager().exec (task, Intl.intl ("Edit Background Image"));
			} finally {
				d_igx.dispose();
			}

			return true;
		}

		public void dispose() {
			d_igx.release();
		}
	}

	/**
	 * Picks and loads image files for the background image editor.
	 */
	private static class ImageLoader implements BGImageDlg.IImageLoader {
		/**
		 * Extension and description pairs, in that order, passed to the open-file dialog.
		 */
		private static final String FILTERS[] = {
			"bmp", Intl.intl ("BMP Files"),
			"gif", Intl.intl ("GIF Files"),
			"jpg", Intl.intl ("JPEG Files"),
			"jpeg", Intl.intl ("JPEG Files"),
			"jif", Intl.intl ("JPEG Files"),
			"jpe", Intl.intl ("JPEG Files"),
			"png", Intl.intl ("PNG Files"),
			"tif", Intl.intl ("TIF Files"),
			"tga", Intl.intl ("TARGA Files"),
			"targa", Intl.intl ("TARGA Files"),
		};

		public File choose (Component parent, File current) {
			return EltaBex.getFilenames().getOpenFile (EltaBex.getApp().getActiveFrame(), current, FILTERS);
		}

		/**
		 * A null image from the manager becomes an IOException; a loaded image comes with a null
		 * transform.
		 */
		public Pair<Image, BGImageXform> load (File file) throws IOException {
			Image img = ImageManager.getImage (file.getAbsolutePath());
			if (img == null)
				throw new IOException (Intl.intl ("Could not load image."));
			return new Pair<Image, BGImageXform> (img, null);
		}
	}

	private class UseSVNavigationAction extends BooleanAction {
		public UseSVNavigationAction (boolean selected) {
			super (Intl.intl ("Use Smokeview-like Navigation"), selected);
		}

		/**
		 * Selecting uses the Smokeview-style tool, deselecting the 3D orbit tool.
		 */
		protected void stateChanged() {
			if (isSelected())
				setCurrentNavTool (d_svNavTool);
			else
				setCurrentNavTool (d_compositeViewTool);
		}
	}

	private class ResetToAllObjectsAction extends guiAction {
		public ResetToAllObjectsAction() {
			super (Intl.intl ("Reset View to All Objects"), guiUtil.loadTeciIcon ("ZoomFit16.gif"));
			putValue (SHORT_DESCRIPTION, Intl.intl ("Reset View to All Visible Objects"));
			putValue (ACCELERATOR_KEY, KeyStroke.getKeyStroke (KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK));
		}

		public void actionPerformed (ActionEvent e) {
			resetCurrentCamera();
			d_renderComp.repaint();
		}
	}

	private class ResetToSelectedObjectsAction extends guiAction {
		public ResetToSelectedObjectsAction() {
			super (Intl.intl ("Reset View to Selected Objects"), guiUtil.loadEltaBexIcon ("ZoomSelectedObjs16.gif"));
			putValue (SHORT_DESCRIPTION, Intl.intl ("Reset View to Visible, Selected Objects"));
			putValue (ACCELERATOR_KEY, KeyStroke.getKeyStroke (KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK));
		}

		/**
		 * Fits the camera to the display objects of the selected geometry sources; when none of
		 * those display objects is an Object3D the view is left as it is.
		 */
		public void actionPerformed (ActionEvent e) {
			Collection<?> objs = d_mediator.getSelectionModel().flatten (IPyroGeomSrc.class);
			List<Object3D> renderables = new ArrayList<Object3D> (objs.size());
			renderables.addAll (theUtil.filter (d_dispMgr.getDisplayObjs (objs), Object3D.class));

			if (renderables.isEmpty())
				return;

			resetCurrentCamera (renderables);
			d_renderComp.repaint();
		}
	}

	private class UseSmoothLightingAction extends BooleanAction {
		public UseSmoothLightingAction (boolean selected) {
			super (Intl.intl ("Use Smooth Lighting"), selected,
				   new ImageIcon (ClassLoader.getSystemResource ("eltabex/icons/shaded.png")));
			putValue (SHORT_DESCRIPTION, Intl.intl ("Use Smooth Lighting"));
		}

		/**
		 * The render-option actions change only the current mode's options, so the other mode
		 * keeps its own setting.
		 */
		protected void stateChanged() {
			getCurrentRenderOptions().setSmoothLightingEnabled (isSelected());
			d_renderComp.repaint();
		}
	}

	private class ShowOutlinesAction extends BooleanAction {
		public ShowOutlinesAction (boolean selected) {
			super (Intl.intl ("Show Object Outlines"), selected,
				   new ImageIcon (ClassLoader.getSystemResource ("eltabex/icons/outlines.png")));
			putValue (SHORT_DESCRIPTION, Intl.intl ("Show Object Outlines"));
		}

		protected void stateChanged() {
			getCurrentRenderOptions().setDrawOutlines (isSelected());
			d_renderComp.repaint();
		}
	}

	private class ShowAppearancesAction extends BooleanAction {
		public ShowAppearancesAction (boolean selected) {
			super (Intl.intl ("Show Appearances"), selected, guiUtil.loadEltaBexIcon ("textures.png"));
			putValue (SHORT_DESCRIPTION, Intl.intl ("Show Appearances"));
		}

		protected void stateChanged() {
			getCurrentRenderOptions().setShowMaterials (isSelected());
			d_renderComp.repaint();
		}
	}

	/**
	 * Two instances share one button group; only the one that becomes selected writes its flag, so
	 * the deselection event from the other is ignored.
	 */
	private class UseWireframeAction extends BooleanAction {
		private final boolean d_wireframe;

		public UseWireframeAction (String name, String desc, boolean selected, String iconName, boolean wireframe) {
			super (name, selected, new ImageIcon (ClassLoader.getSystemResource (iconName)));
			putValue (SHORT_DESCRIPTION, desc);

			d_wireframe = wireframe;
		}

		protected void stateChanged() {
			if (isSelected()) {
				getCurrentRenderOptions().setDrawWireframe (d_wireframe);
				d_renderComp.repaint();
			}
		}
	}

	private class FillViewAction extends guiAction {
		public FillViewAction() {
			super (Intl.intl ("Fill View"), guiUtil.loadEltaBexIcon ("fillview16.gif"));
			putValue (SHORT_DESCRIPTION, Intl.intl ("Fill view without resetting view angle"));
			putValue (ACCELERATOR_KEY, KeyStroke.getKeyStroke (KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK));
		}

		public void actionPerformed (ActionEvent e) {
			fillCamera();
			d_renderComp.repaint();
		}
	}

	private class ShowOriginAction extends BooleanAction {
		public ShowOriginAction (boolean selected) {
			super (Intl.intl ("Show Origin"), selected);
		}

		protected void stateChanged() {
			updateOriginVisibility();
			d_renderComp.repaint();
		}
	}

	private class ShowGuidesAction extends BooleanAction {
		public ShowGuidesAction (boolean selected) {
			super (Intl.intl ("Show Cursor Guides"), selected);
		}

		protected void stateChanged() {
			updateCurrentTool();
			d_renderComp.repaint();
		}
	}

	private class ShowSystemMouseAction extends BooleanAction {
		public ShowSystemMouseAction (boolean selected) {
			super (Intl.intl ("Show System Mouse"), selected);
		}

		protected void stateChanged() {
			updateCurrentTool();
			d_renderComp.repaint();
		}
	}

	/**
	 * Selecting a view button makes that camera the main camera; deselection does nothing.
	 */
	private class ChangeViewListener extends BooleanAction {
		private int cameraIndex;

		public ChangeViewListener (String name, String desc,
								   String imageName, int cameraIndex) {
			super (name, false,
				   new ImageIcon (ClassLoader.getSystemResource (imageName)));
			putValue (SHORT_DESCRIPTION, desc);

			this.cameraIndex = cameraIndex;
		}

		protected void stateChanged() {
			if (isSelected()) {
				setMainCamera (d_cameras[cameraIndex]);
				d_renderComp.repaint();
			}
		}
	}

	/**
	 * Toggles the FDS preview. Its filter type is a private marker class nothing else here uses,
	 * so toggling it hides no other object.
	 */
	private class FDSPreviewAction extends FilterAction {
		public FDSPreviewAction() {
			super (Intl.intl ("Preview FDS Blocks"), guiUtil.loadEltaBexIcon ("rasterized16.gif"), Filter.class, false);
		}

		protected void stateChanged() {
			super.stateChanged();

			// The rasterizer is set and displays rebuilt on a later event-queue pass, after the
			// button state change has finished; turning preview off clears the rasterizer.
			EventQueue.invokeLater (new Runnable() {
				public void run() {
					FDSRasterization rasters = isSelected() ? d_mediator.getRasterizations() : null;
					getDrawProps().setRasterizer (rasters);
					updateRasterizableObjs();
					getRenderComponent().repaint();
				}
			});
		}

		private final class Filter { }
	}

	/**
	 * Rebuilds displays for every FDS object among the obstructions under a wait cursor.
	 */
	private void updateRasterizableObjs() {
		EltaBex.getApp().beginWaitCursor();
		Collection<FDSObject> objs = d_mediator.getObstructions().flatten (FDSObject.class);
		d_dispMgr.d_geomDispMan.updateDisplays (objs);
		EltaBex.getApp().endWaitCursor();
	}

	/**
	 * Keeps the active tool in step with the view: the roam tool gets the current model bounds,
	 * and any CursorTool gets the guide and pointer settings, the main view and the sole place in
	 * the tool layer.
	 */
	private void updateCurrentTool() {
		Tool tool = d_tools.getCurrentTool();
		if (tool == d_modGameRoamTool) {
			AABox bounds = getModelSceneBounds();
			((RoamFunc)d_modGameRoamTool.getFunction()).setModelBounds (bounds);
		}

		if (tool instanceof CursorTool) {
			CursorTool cursorTool = (CursorTool)tool;
			cursorTool.setGuidesVisible (d_showGuidesAction.isSelected());
			cursorTool.setPointerVisible (d_showPointerAction.isSelected());
			cursorTool.setView (getMainView());
			d_toolLayer.clear();
			d_toolLayer.add (cursorTool);
		}
	}

	/**
	 * A visibility toggle for one object type. While unselected it registers its predicate for
	 * that type with the display filter, and while selected it removes it; the icon shows a lit or
	 * unlit bulb to match.
	 */
	private class FilterAction extends BooleanAction {
		private final Class d_filterType;
		private final Predicate d_filter;
		private final Icon d_visIcon;
		private final Icon d_hiddenIcon;

		/**
		 * Text-only form: the short text is the button label and the longer text the tooltip;
		 * there is no icon.
		 */
		public FilterAction (String desc, String smallText, Class filterType, boolean selected) {
			this (smallText, null, filterType, Predicates.alwaysFalse(), selected);
			putValue (SHORT_DESCRIPTION, desc);
		}

		public FilterAction (String name, Icon icon, Class filterType, TeciProps.Prop<Boolean> defVisProp) {
			this (name, icon, filterType, PyroPrefs.getBoolean (defVisProp));
		}

		public FilterAction (String name, Icon icon, Class filterType, boolean selected) {
			this (name, icon, filterType, Predicates.alwaysFalse(), selected);
		}

		/**
		 * Registers the filter at once when starting hidden, so the display filter matches the
		 * button from the start.
		 */
		public FilterAction (String name, Icon icon, Class filterType, Predicate filter, boolean selected) {
			super (name, selected, icon);
			d_visIcon = newVisIcon (icon, s_lbOnIcon);
			d_hiddenIcon = newVisIcon (icon, s_lbOffIcon);

			d_filterType = filterType;
			d_filter = filter;
			updateIcon();

			if (!selected)
				d_dispMgr.d_dispFilter.registerFilter (filterType, d_filter);
		}

		private void updateIcon() {
			if (isSelected())
				putValue (SMALL_ICON, d_visIcon);
			else
				putValue (SMALL_ICON, d_hiddenIcon);
		}

		protected void stateChanged() {
			EltaBex.getApp().beginWaitCursor();

			updateIcon();
			if (!isSelected())
				d_dispMgr.d_dispFilter.registerFilter (d_filterType, d_filter);
			else
				d_dispMgr.d_dispFilter.removeFilter (d_filterType);

			getRenderComponent().repaint();
			EltaBex.getApp().endWaitCursor();
		}
	}

	public Action getToolPropsAction() {
		return d_toolPropsAction;
	}

	/**
	 * Shows each real floor as its name followed by its elevation in the current length unit with
	 * at most two decimals, for example a 3.456 m floor as "Name (3.46 m)"; the placeholder shows
	 * its name only.
	 */
	private class FloorBoxRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent (list, value, index, isSelected, cellHasFocus);

			if (value != null) {
				String name;

				if (value == d_allFloorsFloor) {
					name = d_allFloorsFloor.getName();
				} else {
					Floor floor = (Floor)value;
					Unit u = EltaBex.getApp().getUnitSystem().getLengthUnit();

					NumberFormat numberFormatter = java.text.NumberFormat.getNumberInstance();
					numberFormatter.setMaximumFractionDigits (2);

					name = String.format ("%1$s (%2$s %3$s)", floor.getName(), numberFormatter.format (floor.getElevation().getValue (u)), u.toString());
				}
				setText (name);
				// The combo box tooltip ends up as the text of the last cell drawn.
				d_floorBox.setToolTipText (name);
			}

			return this;
		}
	}
}
