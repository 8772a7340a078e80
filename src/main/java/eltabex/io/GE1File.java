package eltabex.io;

import java.awt.Color;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;

import eltabex.PyroMod;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.geom.Obstruction;

/**
 * Smokeview's geometry file (.ge1), which shows textures on the faces of objects: one appearance
 * per textured surface, then the faces as quadrilaterals with their appearance's number.
 */
public class GE1File {
	/** Corners of the faces of a box, counter-clockwise seen from outside; bit 0 is max x, bit 1 max y, bit 2 max z. */
	private static final int[][] s_faces = { { 0, 4, 6, 2 }, { 1, 3, 7, 5 }, { 0, 1, 5, 4 }, { 2, 6, 7, 3 }, { 0, 2, 3, 1 }, { 4, 5, 7, 6 } };

	/**
	 * Writes the faces of the model's obstructions that have a textured surface.
	 * @return false, and no file written, when no obstruction has a textured surface
	 */
	public static boolean writeFile(String absolutePath, PyroMod model) throws IOException {
		List<Obstruction> obsts = new ArrayList<Obstruction>();
		List<Surface> surfs = new ArrayList<Surface>();
		// Each surface is listed once, in the order in which obstructions first use it. Its
		// 1-based position in that list is the appearance number of the faces.
		for (Obstruction o : model.getObstructions().flatten(Obstruction.class)) {
			Surface s = o.getSurface();
			if (s != null && s.getTextureInfo() != null) {
				obsts.add(o);
				if (!surfs.contains(s))
					surfs.add(s);
			}
		}
		// Checked before the writer opens, so no empty file is created.
		if (obsts.isEmpty())
			return false;

		try (PrintWriter pw = new PrintWriter(new FileWriter(absolutePath))) {
			pw.println("[APPEARANCE]");
			pw.println(surfs.size());
			for (Surface s : surfs) {
				Color c = s.getColor();
				pw.println(s.getID());
				// r g b, texture width and height (m), alpha, shininess, texture origin x y z
				pw.println(c.getRed() + " " + c.getGreen() + " " + c.getBlue() + " 1.0 1.0 1.0 0.0 0.0 0.0 0.0");
				pw.println(s.getTextureInfo().getTexID());
			}
			pw.println("[FACES]");
			// Each obstruction gives all six faces of its box, so 3 obstructions make 18 face
			// lines.
			pw.println(obsts.size() * s_faces.length);
			for (Obstruction o : obsts) {
				// The faces follow the obstruction's bounding box only.
				Point3d min = o.getBounds().getMin(), max = o.getBounds().getMax();
				for (int[] face : s_faces) {
					StringBuilder line = new StringBuilder();
					for (int corner : face)
						line.append(((corner & 1) != 0 ? max.x : min.x) + " " + ((corner & 2) != 0 ? max.y : min.y) + " " + ((corner & 4) != 0 ? max.z : min.z) + " ");
					// Appearance numbers start at 1, so the first surface listed is 1.
					pw.println(line.toString() + (surfs.indexOf(o.getSurface()) + 1));
				}
			}
		}
		return true;
	}
}
