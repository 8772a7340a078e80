// Stands in for the outside library class thunderheadeng.image.ImageManager.
package thunderheadeng.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Reads images with ImageIO. */
public class ImageManager {
	/** The image at the path, or null when it can't be read. */
	public static Image getImage(String path) {
		try {
			BufferedImage img = ImageIO.read(new File(path));
			return img == null ? null : new Image(img);
		} catch (IOException e) {
			return null;
		}
	}
}
