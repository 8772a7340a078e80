/*
 * Tests the FDS import path end to end: text is parsed by FDS6Parser into a PyroMod model, and
 * FDSGrammar plus FDSStringRenderer must turn a single record back into the same text. The
 * expected warnings, unhandled records and imported objects pin down how the parser handles fields
 * it cannot use. The spec test also checks defaults, quoting and the list index rules that the
 * renderer depends on.
 */
package eltabex.io.fds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.measure.unit.SI;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eltabex.EltaBex;
import eltabex.PyroMod;
import eltabex.domain.Grid;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.geom.Obstruction;
import eltabex.domain.test.TestListener;
import eltabex.io.fds.FDSRecordSpec.*;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.Events;
import thunderheadeng.util.Pair;

public class FDSImportTest {
	@Rule
	public TemporaryFolder d_tmp = new TemporaryFolder();

	static final String ROOM = "A room\n&HEAD CHID='room', TITLE='Room' /\n"
			+ "&MESH IJK=10,20,30, XB=0,1,0,2,0,3 /\n&MESH IJK(3)=5 XB(1:2)=1.0,2.0 /\n"
			+ "&SURF ID='BRICK', RGB=200,50,50 /\n"
			+ "&OBST XB=0.2,0.4,0.2,0.4,0.0,0.5, SURF_ID='BRICK', OUTLINE=.TRUE., PERMIT_HOLE=.FALSE. / comment\n"
			+ "&DEVC ID='T1', XYZ=0.5,0.5,1.0, QUANTITY='TEMPERATURE' /\n&TAIL /\n&OBST XB=9,9,9,9,9,9 /\n";

	/**
	 * Turns each warning into its toString text so that whole messages can be compared.
	 */
	static List<String> warnings(FDSParseResult r) {
		List<String> texts = new ArrayList<String>();
		for (FDSParseResult.Warning w : r.warningReport)
			texts.add(w.toString());
		return texts;
	}

	@Test
	public void importsRoomIntoModel() throws Exception {
		PyroMod model = new EltaBex().getMediator();
		TestListener listener = new TestListener();
		List<Events> batches = new ArrayList<Events>();
		model.getEvents().addObserver(listener);
		// Keeps every event batch so the first one can be checked for the model-changed event.
		model.getEvents().addObserver(batches::add);
		File file = d_tmp.newFile("room.fds");
		Files.writeString(file.toPath(), ROOM);

		FDSParseResult r = new FDS6Parser().parseFile(file.getPath(), model);

		listener.ensureEvent();
		assertTrue(batches.get(0).getEvents(PyroMod.class).hasChangedObjs(PyroMod.EVT_MODEL_CHANGED));
		assertEquals(file.getPath(), model.getFileName());
		assertEquals("Room", model.getSimParams().getTitle());
		List<Grid> grids = new ArrayList<Grid>(model.getGridManager().flatten());
		assertEquals(2, grids.size());
		assertEquals("[10, 20, 30]", Arrays.toString(grids.get(0).getIJK()));
		assertEquals("[10, 10, 5]", Arrays.toString(grids.get(1).getIJK()));
		assertEquals("(1.0, 2.0, 3.0)", grids.get(0).getBounds().getMax().toString());
		assertEquals("[(1.0, 0.0, 0.0) - (2.0, 1.0, 1.0)]", grids.get(1).getBounds().toString());
		Surface brick = model.getSurfaces().getChildren().get(0);
		assertEquals("BRICK", brick.getID());
		assertEquals(new Color(200, 50, 50), brick.getColor());
		List<Obstruction> obsts = new ArrayList<Obstruction>(model.getObstructions().flatten(Obstruction.class));
		// Only one obstruction is expected, because the OBST record after &TAIL is not read.
		assertEquals(1, obsts.size());
		assertEquals(brick, obsts.get(0).getSurface());
		assertEquals("(0.2, 0.2, 0.0)", obsts.get(0).getBounds().getMin().toString());
		// The DEVC record is kept word for word, with its newline, in the unprocessed records.
		assertEquals("&DEVC ID='T1', XYZ=0.5,0.5,1.0, QUANTITY='TEMPERATURE' /\n", model.getUnprocessedRecords());
		assertEquals(Arrays.asList("DEVC record at line 7: DEVC records are not yet supported. Adding to additional records section.",
				"OBST record at line 6: These fields are not yet supported: OUTLINE, PERMIT_HOLE Ignoring unsupported fields. Behavior of the model may change."), warnings(r));
	}

	@Test
	public void rejectedValuesWarnAndImportGoesOn() throws Exception {
		PyroMod model = new EltaBex().getMediator();
		// RGB=300 and OUTLINE=X are bad values, the buffer has no &TAIL, and the MESH record has
		// no fields at all.
		FDSParseResult r = new FDS6Parser().parseBuffer("&SURF ID='HOT', RGB=300,0,0 /\n&OBST XB=0,1,0,1,0,1, OUTLINE=X, SURF_ID='HOT' /\n&MESH /", model);

		List<String> w = warnings(r);
		assertTrue(w.get(0), w.get(0).startsWith("SURF record at line 1: RGB=300: Invalid value"));
		assertEquals("OBST record at line 2: OUTLINE=X: Unrecognized logical value specified. The value is ignored.", w.get(1));
		// The red value of 300 is clamped to 255 instead of dropping the colour.
		assertEquals(new Color(255, 0, 0), model.getSurfaces().getChildren().get(0).getColor());
		// SURF_ID comes after the bad OUTLINE field on its record and is still applied.
		assertEquals("HOT", model.getObstructions().flatten(Obstruction.class).iterator().next().getSurface().getID());
		assertEquals(1, model.getGridManager().flatten().size());
	}

	@Test
	public void specFieldsParseAndRenderBack() throws Exception {
		FDSRecordSpec spec = new FDSRecordSpec("TEST");
		// With an index offset of 0, L(1:2)=4,5 fills list positions 1 and 2 and leaves position 0
		// null.
		ListFld<Integer> list = new ListFld<Integer>("L", null, new IntFld("L", null));
		list.setIndexOffset(0);
		for (Field<?> f : new Field<?>[] { new IntFld("I", 0), new DoubleFld("D", 0.), new ArrayFld<Double>("C", new RgbFld(), 3), new UnitDoubleFld("U", 0., SI.METER),
				new StringFld("S", null), new BooleanFld("B", false), list, new ArrayFld<String>("A", new StringFld("A", null), 2, 3) })
			spec.addField(f);
		String text = "&TEST I=3, D=2.5, C=10,20,30, U=1.5, S='it''s', B=.TRUE., L(1:2)=4,5, A(2,2:3)='x','y' /";

		// The arguments are the text, the specs by record name and "TAIL" as the end record; a
		// warning list is passed in so it can collect anything the parse reports.
		FDSParseRecord rec = FDSGrammar.parse(text, null, new ArrayList<FDSParseResult.Warning>(), Map.of("TEST", spec), "TAIL").get(0);
		FDSStringRenderer out = new FDSStringRenderer(null, new FDSRenderProps());
		out.render(FDSRenderRecord.fromParseRecord(rec), null);

		// The round trip must give back the exact input text, field order and quoting included,
		// with one newline added.
		assertEquals(text + "\n", out.toString());
		assertEquals(new UnitDouble(1.5, SI.METER), rec.getProperties().get("U"));
		assertEquals("it's", rec.getProperties().get("S"));
		assertEquals(Arrays.asList(null, 4, 5), rec.getProperties().get("L"));
		assertTrue(spec.isDefault("I", 0));
		assertFalse(spec.isDefault("I", 3));
		assertTrue(spec.isDefault("S", null));
		Pair<String, String> field = spec.renderField(new FDSRenderProps(), "S", "it's");
		assertEquals("S", field.v1);
		assertEquals("'it''s'", field.v2);
		// A value that holds '=' is quoted like any other string.
		assertEquals("'a=b'", spec.renderField(new FDSRenderProps(), "S", "a=b").v2);
		// An empty list renders as an empty string.
		assertEquals("", spec.renderField(new FDSRenderProps(), "L", new ArrayList<Integer>()).v2);
		// as an array, the unset index is left out and the others keep their own
		list.setRenderAsArray(true);
		// Only index 1 and index 2 are written, each on its own indented line.
		assertEquals("\n  L(1)=4,\n  L(2)=5", list.render(new FDSRenderProps(), Arrays.asList(null, 4, 5)));
	}
}
