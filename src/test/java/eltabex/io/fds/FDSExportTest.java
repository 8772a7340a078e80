/*
 * Checks the FDS 6 writer against a model the FDS 6 parser reads from a small room file with a
 * textured and a plain surface, an obstruction on each, and extra VENT and DEVC records. Tests
 * cover the exported file set, that re-importing the export renders the same text, that rendering
 * one object brings along the surface it uses, and that an added obstruction with a default box is
 * left out.
 */
package eltabex.io.fds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eltabex.EltaBex;
import eltabex.PyroMod;
import eltabex.domain.geom.Obstruction;

import thunderheadeng.geometry.AABox;

public class FDSExportTest {
	@Rule
	public TemporaryFolder d_tmp = new TemporaryFolder();

	/**
	 * The exact text renderAll is expected to give back; the VENT, DEVC, BURNER surface and TAIL
	 * records added on import are not part of it.
	 */
	static final String MODEL_TEXT = "&HEAD CHID='room', TITLE='Room' /\n&SURF ID='BRICK', RGB=200,50,50, TEXTURE_MAP='brick.png' /\n&SURF ID='HOT', RGB=255,0,0 /\n"
			+ "&MESH IJK=10,20,30, XB=0.0,1.0,0.0,2.0,0.0,3.0 /\n&OBST XB=0.2,0.4,0.2,0.4,0.0,0.5, SURF_ID='BRICK' /\n&OBST XB=0.5,0.6,0.5,0.6,0.0,1.0, SURF_ID='HOT' /\n";

	PyroMod importModel(File dir) throws Exception {
		File file = new File(dir, "room.fds");
		Files.writeString(file.toPath(), MODEL_TEXT + "&SURF ID='BURNER' /\n&VENT XB=0,1,0,1,0,0, SURF_ID='BURNER' /\n&DEVC ID='T1', XYZ=0.5,0.5,1.0, QUANTITY='TEMPERATURE' /\n&TAIL /\n");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "brick.png"));
		PyroMod model = new EltaBex().getMediator();
		new FDS6Parser().parseFile(file.getPath(), model);
		return model;
	}

	/**
	 * Renders every model object into a string without writing any files.
	 */
	static String renderAll(PyroMod model) {
		FDSStringRenderer out = new FDSStringRenderer(null, new FDSRenderProps());
		new FDS6Renderer(model).renderAllObjects(out);
		return out.toString();
	}

	@Test
	public void exportsFilesThatImportAgain() throws Exception {
		PyroMod model = importModel(d_tmp.newFolder("in"));
		File dir = d_tmp.newFolder("out");

		new FDS6Renderer(model).renderFile(dir, new FDSRenderProps());

		assertTrue(new File(dir, "room.ini").isFile());
		assertTrue(ImageIO.read(new File(dir, "brick.png")) != null);
		List<String> ge1 = Files.readAllLines(new File(dir, "room.ge1").toPath());
		// The geometry file lists six faces, one box's worth, and its last line is the top of the
		// BRICK obstruction at z 0.5.
		assertEquals("[FACES]", ge1.get(5));
		assertEquals("6", ge1.get(6));
		assertEquals(13, ge1.size());
		assertEquals("0.2 0.2 0.5 0.4 0.2 0.5 0.4 0.4 0.5 0.2 0.4 0.5 1", ge1.get(12));
		PyroMod again = new EltaBex().getMediator();
		new FDS6Parser().parseFile(new File(dir, "room.fds").getPath(), again);
		assertEquals(renderAll(model), renderAll(again));
		// The records kept unprocessed on import are the same after the round trip.
		assertEquals(model.getUnprocessedRecords(), again.getUnprocessedRecords());
		assertEquals(1, again.getTextureDB().names().size());
		// the surface that only the VENT, an additional record, names
		assertEquals("BURNER", again.getSurfaces().getChildren().get(2).getID());
	}

	@Test
	public void rendersModelAsFDSText() throws Exception {
		PyroMod model = importModel(d_tmp.getRoot());
		assertEquals(MODEL_TEXT, renderAll(model));
	}

	@Test
	public void rendersObjectWithItsDependencies() throws Exception {
		PyroMod model = importModel(d_tmp.getRoot());
		Obstruction obst = model.getObstructions().flatten(Obstruction.class).iterator().next();
		FDSStringRenderer out = new FDSStringRenderer(null, new FDSRenderProps());
		new FDS6Renderer(model).renderObjects(out, List.of(obst));
		// Only the first obstruction and the BRICK surface it uses are rendered, surface first.
		assertEquals("&SURF ID='BRICK', RGB=200,50,50, TEXTURE_MAP='brick.png' /\n&OBST XB=0.2,0.4,0.2,0.4,0.0,0.5, SURF_ID='BRICK' /\n", out.toString());
	}

	@Test
	public void leavesOutWhatTheFilterRejects() throws Exception {
		PyroMod model = importModel(d_tmp.getRoot());
		// Built from a default AABox with the first surface; the output must still be exactly
		// MODEL_TEXT.
		model.getObstructions().add(new Obstruction(new AABox(), model.getSurfaces().getChildren().get(0)));
		assertEquals(MODEL_TEXT, renderAll(model));
	}
}
