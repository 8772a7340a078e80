package eltabex.domain.texture;

import thunderheadeng.image.Image;

/** A texture's image; null when its file could not be read. */
public class Texture {
	/**
	 * May be null; TextureDB.getDefaultInfo checks it before making an info for the texture.
	 */
	private final Image d_image;

	public Texture(Image image) {
		d_image = image;
	}

	public Image getImage() {
		return d_image;
	}
}
