// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.RenderFile (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

/** Renders a component's view to a file; it has a root panel of its own for the layers it draws. */
public class RenderFile {
	private final RenderComponent d_comp;
	private final RootPanel d_rootPanel = new RootPanel();

	public RenderFile(RenderComponent comp) {
		d_comp = comp;
	}

	public RootPanel getRootPanel() {
		return d_rootPanel;
	}
}
