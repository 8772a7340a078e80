// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.QuickSaveRestoreLayer (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import java.awt.Color;

/** A layer that holds its own layout of layers, whose colour and depth buffers it would save and restore. */
public class QuickSaveRestoreLayer implements ILayer {
	private boolean d_colorEnabled;
	private boolean d_depthEnabled;
	private OverlayLayout d_layout;

	public void setColorEnabled(boolean enabled) {
		d_colorEnabled = enabled;
	}

	public void setDepthEnabled(boolean enabled) {
		d_depthEnabled = enabled;
	}

	public void setLayoutManager(OverlayLayout layout) {
		d_layout = layout;
	}

	Color getClearColor() {
		return d_layout == null ? null : d_layout.getClearColor();
	}
}
