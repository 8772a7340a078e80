// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.BasicRenderer (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import thunderheadeng.scene3d.navtools.CursorTool;

/** A layer that would draw its scenes and cursor tools. */
public class BasicRenderer implements ILayer {
	private final Camera d_camera;
	private final List<ModelScene> d_scenes;
	private final List<CursorTool> d_tools = new ArrayList<CursorTool>();

	/** Draws each scene with its own camera. */
	public BasicRenderer(ModelScene... scenes) {
		this((Camera)null, scenes);
	}

	/** Draws all scenes with the given camera. */
	public BasicRenderer(Camera camera, ModelScene... scenes) {
		d_camera = camera;
		d_scenes = new ArrayList<ModelScene>(Arrays.asList(scenes));
	}

	public void add(CursorTool tool) {
		d_tools.add(tool);
	}

	public void clear() {
		d_tools.clear();
	}
}
