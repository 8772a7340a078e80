// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.View (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

/** A scene as seen in a render component, through the scene's camera. */
public class View {
	private final RenderComponent d_comp;
	private final ModelScene d_scene;

	public View(RenderComponent comp, ModelScene scene) {
		d_comp = comp;
		d_scene = scene;
	}

	public Camera getCamera() {
		return d_scene.getCamera();
	}
}
