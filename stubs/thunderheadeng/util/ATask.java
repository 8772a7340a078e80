// Stands in for the outside library class thunderheadeng.util.ATask.
package thunderheadeng.util;

/** An edit of the program's data, run through the task manager. */
public abstract class ATask {
	/** @param undoable whether {@link #undo()} takes the task back */
	public ATask(boolean undoable) {
	}

	public abstract void run();

	public abstract void undo();
}
