package eltabex.domain;

import thunderheadeng.geometry.objs.BGImageXform;
import thunderheadeng.image.Image;

/** A floor's background image, with its placement in the model and its opacity. */
public class ModelImage {
	private final Image d_image;
	private final BGImageXform d_xform;
	private final double d_opacity;

	/**
	 * Nothing can change after construction. To alter a floor's image, pass a new one to
	 * Floor.setBgImage, which reports the change.
	 */
	public ModelImage(Image image, BGImageXform xform, double opacity) {
		d_image = image;
		d_xform = xform;
		d_opacity = opacity;
	}

	public Image getImage() {
		return d_image;
	}

	public BGImageXform getLWTransform() {
		return d_xform;
	}

	public double getOpacity() {
		return d_opacity;
	}
}
