package eltabex.mv.snappers;

import java.awt.Color;

import thunderheadeng.geometry.AABox;
import thunderheadeng.scene3d.nativebuffered.Object3D;

/** The model's origin, drawn as a mark, that drawing snaps to. */
public class OriginSnapper extends Object3D {
	public OriginSnapper() {
		// A zero-size box at the origin, so the mark has a place in the scene.
		setBounds(new AABox(0, 0, 0, 0, 0, 0));
	}

	/** The renderer draws the mark in the colour; its stand-in draws nothing, so it isn't kept. */
	public void setColor(Color color) {
	}
}
