// Stands in for the outside library class thunderheadeng.scene3d.gui.BGImageDlg (renderer stand-in).
package thunderheadeng.scene3d.gui;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.measure.unit.Unit;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import thunderheadeng.geometry.objs.BGImageXform;
import thunderheadeng.image.Image;
import thunderheadeng.scene3d.IntermediateGraphicsXfer;
import thunderheadeng.util.Pair;

/**
 * Edits a background image. The stand-in shows no preview: it has the loader choose and load a
 * file, and takes that image at full opacity.
 */
public class BGImageDlg {
	/** The colours of the preview, which the caller maps to its own colour keys. */
	public enum Colors {
		AXIS, AXIS_BOX, AXIS_TEXT, BACKGROUND, ORIGIN
	}

	public interface IImageLoader {
		/** @return the file chosen, or null when the user cancels */
		File choose(Component parent, File current);

		Pair<Image, BGImageXform> load(File file) throws IOException;
	}

	public static class ImageInfo {
		public final Image image;
		public final BGImageXform xform;
		public final double opacity;

		public ImageInfo(Image image, BGImageXform xform, double opacity) {
			this.image = image;
			this.xform = xform;
			this.opacity = opacity;
		}
	}

	/**
	 * @return the new image, or null when the user cancels or the file can't be loaded (which
	 *         the user is told)
	 */
	public static ImageInfo editImage(JFrame frame, Component view, Object colorManager, Map<Colors, Object> colors,
									  IImageLoader loader, Unit<?> lengthUnit, IntermediateGraphicsXfer xfer,
									  ImageInfo initial) {
		File file = loader.choose(frame, null);
		if (file == null)
			return null;
		try {
			Pair<Image, BGImageXform> loaded = loader.load(file);
			return new ImageInfo(loaded.v1, loaded.v2, 1);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(frame, e.getMessage());
			return null;
		}
	}
}
