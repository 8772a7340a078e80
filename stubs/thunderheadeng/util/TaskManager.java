// Stands in for the outside library's task manager (thunderheadeng.util).
package thunderheadeng.util;

/** Runs the program's edits as named tasks. */
public class TaskManager {
	public void exec(ATask task, String name) {
		task.run();
	}
}
