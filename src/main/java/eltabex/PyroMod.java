package eltabex;

import java.util.ArrayList;
import java.util.List;

import eltabex.domain.Composite;
import eltabex.domain.FloorManager;
import eltabex.domain.Grid;
import eltabex.domain.IPyroObject;
import eltabex.domain.SimParams;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.geom.ModelComposite;
import eltabex.domain.particle.Particle;
import eltabex.domain.rasterization.FDSRasterization;
import eltabex.domain.reaction.ReactionList;
import eltabex.domain.texture.TextureDB;

import thunderheadeng.util.EventHub;
import thunderheadeng.util.TaskManager;

/**
 * The model, and the mediator through which its parts report their changes.
 */
public class PyroMod {
	/**
	 * Kinds of change passed with EventHub.changed. A kind is known only by its number, so the
	 * values must stay distinct.
	 */
	public static final int EVT_SEL = 1;
	public static final int EVT_VISIBILITY_CHANGED = 2;
	public static final int EVT_PARENT_CHANGED = 3;
	public static final int EVT_UNITSYSTEM_CHANGED = 4;
	public static final int EVT_MODEL_CHANGED = 5;
	public static final int EVT_FILENAME_CHANGED = 6;
	public static final int EVT_PREFS_CHANGED = 7;

	/**
	 * The one hub for every part of the model, so pausing it holds back the changes of all parts
	 * together.
	 */
	private final EventHub d_events = new EventHub();
	/**
	 * The parts below receive this model while it is still being built. Field initializers run in
	 * order, and d_events is declared first, so it is already set for any part that reports during
	 * construction.
	 */
	private final FloorManager d_floors = new FloorManager(this);
	private final TaskManager d_taskManager = new TaskManager();

	/**
	 * Null until setFileName is called.
	 */
	private String d_fileName;
	/** FDS text of the records that the model holds only as text (the additional records). */
	private String d_unprocessedRecords;
	private final SimParams d_simParams = new SimParams(this);
	private final ModelComposite d_obstructions = new ModelComposite(this);
	private final Composite<Grid> d_grids = new Composite<Grid>(this);
	private final Composite<Surface> d_surfaces = new Composite<Surface>(this);
	private final TextureDB d_textures = new TextureDB(this);
	private final ReactionList d_reactions = new ReactionList(this);
	private final Composite<Particle> d_particles = new Composite<Particle>(this);
	private final EltaBexSelectionModel d_selection = new EltaBexSelectionModel(this);
	private final GeomLocator d_geomLocator = new GeomLocator(this);
	private final FDSRasterization d_rasterizations = new FDSRasterization(this);

	// kinds of objects that nothing in this program makes yet; they stay empty
	private final Composite<IPyroObject> d_zoneLeaks = new Composite<IPyroObject>(this);
	/**
	 * Plain lists rather than composites, so adding to them reports nothing through the hub.
	 */
	private final List<IPyroObject> d_zones = new ArrayList<IPyroObject>();
	private final List<IPyroObject> d_exSpecs = new ArrayList<IPyroObject>();
	private final Composite<IPyroObject> d_devices = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_boundaryOutput = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_plot3d = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_isofs = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_profs = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_slcfs = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_msrStats = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_hvacs = new Composite<IPyroObject>(this);
	// FDS+Evac objects
	private final Composite<IPyroObject> d_pers = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_exits = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_evacs = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_entrs = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_evhos = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_doors = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_corrs = new Composite<IPyroObject>(this);
	private final Composite<IPyroObject> d_evsss = new Composite<IPyroObject>(this);

	public EventHub getEvents() {
		return d_events;
	}

	public FloorManager getFloorManager() {
		return d_floors;
	}

	/** Runs the edits of the model. */
	public TaskManager getTaskManager() {
		return d_taskManager;
	}

	/** Holds back change notifications until {@link #resumeUpdates()}, then delivers them as one batch. */
	public void pauseUpdates() {
		// The same as pauseUpdates(true).
		pauseUpdates(true);
	}

	/**
	 * @param deliverOnResume false keeps the held changes after the resume, to go out with the
	 *        next change reported, such as the model-changed event that an import sends
	 */
	public void pauseUpdates(boolean deliverOnResume) {
		// Each pause is to be ended by resumeUpdates; until then, changes stay held.
		d_events.pause(deliverOnResume);
	}

	public void resumeUpdates() {
		d_events.resume();
	}

	public EltaBexSelectionModel getSelectionModel() {
		return d_selection;
	}

	public GeomLocator getGeomLocator() {
		return d_geomLocator;
	}

	/** Geometry searches leave holes out while holes are cut from the obstructions. */
	public void updateGeomSearchesEnabled(boolean holesCut) {
		d_geomLocator.setHolesCut(holesCut);
	}

	/** The FDS preview of the model's geometry. */
	public FDSRasterization getRasterizations() {
		return d_rasterizations;
	}

	public Composite<Particle> getPartList() {
		return d_particles;
	}

	public String getFileName() {
		return d_fileName;
	}

	public void setFileName(String fileName) {
		d_fileName = fileName;
		// Reported as a change of the model itself, with EVT_FILENAME_CHANGED, even when the name
		// is the same.
		d_events.changed(this, EVT_FILENAME_CHANGED);
	}

	public String getUnprocessedRecords() {
		return d_unprocessedRecords;
	}

	public void setUnprocessedRecords(String records) {
		d_unprocessedRecords = records;
		// Reported as EVT_MODEL_CHANGED on the model, even when the text is the same.
		d_events.changed(this, EVT_MODEL_CHANGED);
	}

	public SimParams getSimParams() {
		return d_simParams;
	}

	public ModelComposite getObstructions() {
		return d_obstructions;
	}

	public Composite<Grid> getGridManager() {
		return d_grids;
	}

	public Composite<Surface> getSurfaces() {
		return d_surfaces;
	}

	public TextureDB getTextureDB() {
		return d_textures;
	}

	public ReactionList getReactions() {
		return d_reactions;
	}

	/**
	 * Returns the live container, not a copy. Its additions and removals are reported through the
	 * hub.
	 */
	public Composite<IPyroObject> getZoneLeakMgr() {
		return d_zoneLeaks;
	}

	/**
	 * The live list; changes made to it are not reported.
	 */
	public List<IPyroObject> getZoneMgr() {
		return d_zones;
	}

	public List<IPyroObject> getExSpecList() {
		return d_exSpecs;
	}

	public Composite<IPyroObject> getDevices() {
		return d_devices;
	}

	public Composite<IPyroObject> getBoundaryOutput() {
		return d_boundaryOutput;
	}

	public Composite<IPyroObject> getPlot3d() {
		return d_plot3d;
	}

	public Composite<IPyroObject> getIsofList() {
		return d_isofs;
	}

	public Composite<IPyroObject> getProfList() {
		return d_profs;
	}

	public Composite<IPyroObject> getSlcfList() {
		return d_slcfs;
	}

	public Composite<IPyroObject> getMsrStatMgr() {
		return d_msrStats;
	}

	public Composite<IPyroObject> getHvacList() {
		return d_hvacs;
	}

	/** True when the model holds FDS+Evac objects. */
	public boolean getFdsEvacEnabled() {
		// Checked through flatten, so objects inside groups count and empty groups don't. Stops at
		// the first list that holds an object.
		for (Composite<IPyroObject> evac : List.of(d_pers, d_exits, d_evacs, d_entrs, d_evhos, d_doors, d_corrs, d_evsss))
			if (!evac.flatten().isEmpty())
				return true;
		return false;
	}

	public Composite<IPyroObject> getPersList() {
		return d_pers;
	}

	public Composite<IPyroObject> getExitList() {
		return d_exits;
	}

	public Composite<IPyroObject> getEvacList() {
		return d_evacs;
	}

	public Composite<IPyroObject> getEntrList() {
		return d_entrs;
	}

	public Composite<IPyroObject> getEvhoList() {
		return d_evhos;
	}

	public Composite<IPyroObject> getDoorList() {
		return d_doors;
	}

	public Composite<IPyroObject> getCorrList() {
		return d_corrs;
	}

	public Composite<IPyroObject> getEvssList() {
		return d_evsss;
	}
}
