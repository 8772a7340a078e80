package eltabex;

import eltabex.domain.FloorManager;

import thunderheadeng.util.EventHub;
import thunderheadeng.util.TaskManager;

/**
 * The model, and the mediator through which its parts report their changes.
 */
public class PyroMod {
	public static final int EVT_SEL = 1;
	public static final int EVT_VISIBILITY_CHANGED = 2;
	public static final int EVT_PARENT_CHANGED = 3;
	public static final int EVT_UNITSYSTEM_CHANGED = 4;
	public static final int EVT_MODEL_CHANGED = 5;
	public static final int EVT_FILENAME_CHANGED = 6;
	public static final int EVT_PREFS_CHANGED = 7;

	private final EventHub d_events = new EventHub();
	private final FloorManager d_floors = new FloorManager(this);
	private final TaskManager d_taskManager = new TaskManager();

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
		pauseUpdates(true);
	}

	/**
	 * @param deliverOnResume false keeps the held changes after the resume, to go out with the
	 *        next change reported, such as the model-changed event that an import sends
	 */
	public void pauseUpdates(boolean deliverOnResume) {
		d_events.pause(deliverOnResume);
	}

	public void resumeUpdates() {
		d_events.resume();
	}
}
