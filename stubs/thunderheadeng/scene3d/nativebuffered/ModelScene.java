// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.ModelScene (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A scene: the objects it holds, the camera that looks at them and how they are drawn. */
public class ModelScene {
	final List<Object3D> d_objects = new ArrayList<Object3D>();
	private Camera d_camera;
	private SceneRenderOptions d_drawProps;
	private boolean d_forceImmediate;

	public Camera getCamera() {
		return d_camera;
	}

	public void setCamera(Camera camera) {
		d_camera = camera;
	}

	public void setDrawProps(SceneRenderOptions options) {
		d_drawProps = options;
	}

	/** @param immediate true draws without vertex buffers */
	public void forceImmediate(boolean immediate) {
		d_forceImmediate = immediate;
	}

	public void addRenderableObjects(Object3D... objs) {
		Collections.addAll(d_objects, objs);
	}

	public void removeRenderableObjects(Object3D... objs) {
		d_objects.removeAll(Arrays.asList(objs));
	}
}
