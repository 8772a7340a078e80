// Stands in for the outside library class thunderheadeng.image.Image.
package thunderheadeng.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** An image in memory, written with ImageIO. */
public class Image {
	private final BufferedImage d_image;

	public Image(BufferedImage image) {
		d_image = image;
	}

	public BufferedImage getBufferedImage() {
		return d_image;
	}

	/** Writes the image in the format that the path's extension names (PNG when there is none). */
	public boolean save(String path) {
		int dot = path.lastIndexOf('.');
		String format = dot < 0 ? "png" : path.substring(dot + 1).toLowerCase();
		try {
			return ImageIO.write(d_image, format, new File(path));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
