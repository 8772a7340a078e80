// Stands in for the outside library's root panel of a render target in thunderheadeng.scene3d.nativebuffered (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import java.awt.Color;

/** The top of a render target: it holds the layout of the layers drawn into it. */
public class RootPanel {
	private OverlayLayout d_layout;

	public void setLayoutManager(OverlayLayout layout) {
		d_layout = layout;
	}

	Color getClearColor() {
		return d_layout == null ? null : d_layout.getClearColor();
	}
}
