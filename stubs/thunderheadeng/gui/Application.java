// Stands in for the outside library class thunderheadeng.gui.Application.
package thunderheadeng.gui;

/** The application singleton. */
public abstract class Application {
	private static Application s_app;

	protected Application() {
		s_app = this;
	}

	public static Application getApp() {
		return s_app;
	}
}
