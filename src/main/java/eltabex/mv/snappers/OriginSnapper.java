package eltabex.mv.snappers;

import java.awt.Color;

import thunderheadeng.geometry.AABox;
import thunderheadeng.scene3d.nativebuffered.Object3D;

/** The model's origin, drawn as a mark in its colour, that drawing snaps to. */
public class OriginSnapper extends Object3D {
	private Color d_color = Color.RED;

	public OriginSnapper() {
		setBounds(new AABox(0, 0, 0, 0, 0, 0));
	}

	public Color getColor() {
		return d_color;
	}

	public void setColor(Color color) {
		d_color = color;
	}
}
