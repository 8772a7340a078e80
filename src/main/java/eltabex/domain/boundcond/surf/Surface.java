package eltabex.domain.boundcond.surf;

import java.awt.Color;

import eltabex.domain.IPyroObject;
import eltabex.domain.texture.TextureInfo;

/** A boundary condition (FDS SURF): its ID, colour and the texture on it (null for none). */
public class Surface implements IPyroObject {
	/**
	 * Obstruction's surface filter matches this ID exactly, so case counts.
	 */
	private final String d_id;
	private final Color d_color;
	private final TextureInfo d_textureInfo;

	public Surface(String id, Color color, TextureInfo textureInfo) {
		d_id = id;
		d_color = color;
		d_textureInfo = textureInfo;
	}

	public String getID() {
		return d_id;
	}

	public Color getColor() {
		return d_color;
	}

	public TextureInfo getTextureInfo() {
		return d_textureInfo;
	}
}
