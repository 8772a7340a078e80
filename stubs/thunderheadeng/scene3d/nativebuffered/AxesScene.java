// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.AxesScene (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

import java.awt.Color;

/** The small axes layer that turns with the camera it follows. */
public class AxesScene implements ILayer {
	private Color d_backgroundColor;
	private Color d_axisColor;
	private Color d_boxColor;
	private Color d_textColor;
	private Camera d_baseCamera;

	public void setBackgroundColor(Color c) {
		d_backgroundColor = c;
	}

	public void setAxisColor(Color c) {
		d_axisColor = c;
	}

	public void setBoxColor(Color c) {
		d_boxColor = c;
	}

	public void setTextColor(Color c) {
		d_textColor = c;
	}

	/** The camera whose direction the axes show. */
	public void setBaseCamera(Camera cam) {
		d_baseCamera = cam;
	}
}
