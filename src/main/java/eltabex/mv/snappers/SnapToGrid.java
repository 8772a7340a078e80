package eltabex.mv.snappers;

import java.awt.Color;

import thunderheadeng.scene3d.nativebuffered.Object3D;
import thunderheadeng.scene3d.nativebuffered.View;

/**
 * The sketch grid: lines and points at a regular spacing in the plane of a view. It spans the
 * whole plane, so it has no bounds, and it shows only while it draws its lines or its points.
 */
public class SnapToGrid extends Object3D implements IGridSnapper {
	private double d_spacing;
	private Color d_lineColor = Color.LIGHT_GRAY;
	private Color d_pointColor = Color.GRAY;
	private boolean d_linesVisible = true;
	private boolean d_pointsVisible = true;

	/**
	 * The view is not kept; only the spacing is.
	 */
	public SnapToGrid(View view, double spacing) {
		d_spacing = spacing;
	}

	public double getSpacing() {
		return d_spacing;
	}

	public void setSpacing(double spacing) {
		d_spacing = spacing;
	}

	public void setLineColor(Color color) {
		d_lineColor = color;
	}

	public void setPointColor(Color color) {
		d_pointColor = color;
	}

	public void setLinesVisible(boolean visible) {
		d_linesVisible = visible;
	}

	public void setPointsVisible(boolean visible) {
		d_pointsVisible = visible;
	}

	@Override
	public boolean isVisible() {
		// Hidden when neither lines nor points are drawn, whatever the base visibility. The
		// colours play no part.
		return super.isVisible() && (d_linesVisible || d_pointsVisible);
	}
}
