/*
 * Reads FDS 6 input text into a model. The static specs give each of the four record types its
 * fields and defaults, and FDS6Renderer builds its records from the same map, so the fields it
 * writes are the fields read here. Reading stops at TAIL; the single RecordParser turns HEAD, MESH
 * and SURF records into model objects as they come, defers each OBST until every record has been
 * processed, and reports the spec fields it does not take over as unsupported.
 */
package eltabex.io.fds;

import java.awt.Color;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.measure.unit.SI;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.domain.Grid;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.geom.Obstruction;
import eltabex.domain.texture.Texture;
import eltabex.domain.texture.TextureInfo;
import eltabex.io.fds.FDSRecordSpec.ArrayFld;
import eltabex.io.fds.FDSRecordSpec.BooleanFld;
import eltabex.io.fds.FDSRecordSpec.DoubleFld;
import eltabex.io.fds.FDSRecordSpec.Field;
import eltabex.io.fds.FDSRecordSpec.IntFld;
import eltabex.io.fds.FDSRecordSpec.RgbFld;
import eltabex.io.fds.FDSRecordSpec.StringFld;
import eltabex.io.fds.FDSRecordSpec.UnitDoubleFld;

import thunderheadeng.geometry.AABox;
import thunderheadeng.image.ImageManager;
import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.IdentityHashSet;

/** Reads FDS 6 input: HEAD, MESH, SURF and OBST into the model, other records into its additional records. */
public class FDS6Parser extends FDSParser {
	/** The record types that the model holds, with the fields that FDS6Renderer writes too. */
	static final Map<String, FDSRecordSpec> s_specs = new HashMap<String, FDSRecordSpec>();
	static {
		// HEAD has no defaults: a missing CHID or TITLE stays null and is set as null on the sim
		// params.
		spec("HEAD", new StringFld("CHID", null), new StringFld("TITLE", null));
		// These defaults are what el falls back on per element: a MESH without IJK or XB gets 10
		// by 10 by 10 cells in the box from 0 to 1 m on each axis.
		spec("MESH", new ArrayFld<Integer>("IJK", arr(10, 10, 10), new IntFld("IJK", null)), xb(0, 1, 0, 1, 0, 1), new StringFld("ID", null));
		// COLOR and HRRPUA are read into the record but not carried into the Surface, so
		// getUnsupportedFields reports them.
		spec("SURF", new StringFld("ID", null), new ArrayFld<Double>("RGB", arr(255., 204., 102.), new RgbFld()), new StringFld("TEXTURE_MAP", null),
				new StringFld("COLOR", null), new DoubleFld("HRRPUA", 0.));
		spec("OBST", xb(0, 0, 0, 0, 0, 0), new StringFld("SURF_ID", null), new StringFld("ID", null), new StringFld("COLOR", null), new BooleanFld("OUTLINE", false));
	}

	/**
	 * A later call with the same type replaces the earlier spec in the map.
	 */
	private static void spec(String type, Field<?>... fields) {
		FDSRecordSpec spec = new FDSRecordSpec(type);
		for (Field<?> f : fields)
			spec.addField(f);
		s_specs.put(type, spec);
	}

	/** A 1-D array value with the given elements. */
	@SafeVarargs
	static <T> FDSArray<T> arr(T... vals) {
		// The array is 1-D with one element per argument, so arr(10, 10, 10) has dimensions {3}.
		FDSArray<T> a = new FDSArray<T>(vals.length);
		for (int i = 0; i < vals.length; ++i)
			a.set(vals[i], i);
		return a;
	}

	/**
	 * Takes the six values in XB order (x min, x max, y min, y max, z min, z max) as metres; fewer
	 * than six arguments throw ArrayIndexOutOfBoundsException.
	 */
	private static ArrayFld<UnitDouble> xb(double... xb) {
		UnitDouble[] vals = new UnitDouble[6];
		for (int i = 0; i < 6; ++i)
			vals[i] = new UnitDouble(xb[i], SI.METER);
		return new ArrayFld<UnitDouble>("XB", arr(vals), new UnitDoubleFld("XB", null, SI.METER));
	}

	@Override
	protected FDSParsingInfo createParsingInfo(String filename, PyroMod container, PyroMod sceContainer) {
		return new FDSParsingInfo(filename, container, sceContainer);
	}

	@Override
	protected List<? extends IFDSRecordParser> createParsers(FDSParsingInfo info) {
		return List.of(new RecordParser(info));
	}

	@Override
	protected Map<String, FDSRecordSpec> getRecordSpecs() {
		return s_specs;
	}

	@Override
	protected String getFinishRecType() {
		return "TAIL";
	}

	/** Turns HEAD, MESH, SURF and OBST records into the model's objects. */
	private static class RecordParser implements IFDSRecordParser {
		/**
		 * The fields that process carries into the model; every other field of the type's spec
		 * counts as unsupported. Both maps have the same four keys, which getUnsupportedFields
		 * relies on.
		 */
		private static final Map<String, List<String>> s_supported = Map.of("HEAD", List.of("CHID", "TITLE"), "MESH", List.of("IJK", "XB"),
				"SURF", List.of("ID", "RGB", "TEXTURE_MAP"), "OBST", List.of("XB", "SURF_ID"));

		private final FDSParsingInfo d_info;

		RecordParser(FDSParsingInfo info) {
			d_info = info;
		}

		public void getRecordTypes(Set<String> types) {
			types.addAll(s_supported.keySet());
		}

		public void getUnsupportedFields(String recordType, Set<String> fields) {
			// recordType must be one of the four keys; for any other, s_specs.get returns null and
			// this throws NullPointerException. For OBST it adds ID, COLOR and OUTLINE.
			for (String f : s_specs.get(recordType).fields.keySet())
				if (!s_supported.get(recordType).contains(f))
					fields.add(f);
		}

		public void process(List<FDSParseRecord> recs, IdentityHashSet<FDSParseRecord> extraRecs) {
			PyroMod model = d_info.getContainer();
			for (FDSParseRecord rec : recs) {
				Map<String, Object> p = rec.getProperties();
				switch (rec.getType()) {
				case "HEAD":
					model.getSimParams().setCHID((String) p.get("CHID"));
					model.getSimParams().setTitle((String) p.get("TITLE"));
					break;
				case "MESH":
					model.getGridManager().add(new Grid(new int[] { (Integer) el(rec, "IJK", 0), (Integer) el(rec, "IJK", 1), (Integer) el(rec, "IJK", 2) }, box(rec)));
					break;
				case "SURF":
					String texID = (String) p.get("TEXTURE_MAP");
					// A texture name already in the database keeps its image, so SURFs sharing a
					// map load it once.
					if (texID != null && !model.getTextureDB().names().contains(texID)) {
						// the image is the file of that name beside the file read
						String fn = d_info.getFilename();
						// With no file name the texture gets a null image. Reading /a/b/model.fds
						// with TEXTURE_MAP='wood.png' loads /a/b/wood.png.
						model.getTextureDB().add(texID, new Texture(fn != null ? ImageManager.getImage(new File(new File(fn).getAbsoluteFile().getParentFile(), texID).getPath()) : null));
					}
					// Each missing RGB element takes the spec default, so a SURF without RGB gets
					// 255, 204, 102.
					model.getSurfaces().add(new Surface((String) p.get("ID"), new Color(rgb(rec, 0), rgb(rec, 1), rgb(rec, 2)), texID != null ? new TextureInfo(texID) : null));
					break;
				case "OBST":
					// the surface may come later in the file
					rec.setAdditionalRecord(() -> model.getObstructions().add(new Obstruction(box(rec), findSurface(rec, (String) p.get("SURF_ID")))));
					break;
				}
			}
		}

		/** Sets the model's file name to the file read. */
		public void postProcess() {
			// Text read without a file name leaves the model's file name as it was.
			if (d_info.getFilename() != null)
				d_info.getContainer().setFileName(d_info.getFilename());
		}

		/** An element of an array field; the field's default where the record gives none. */
		private static Object el(FDSParseRecord rec, String name, int i) {
			FDSArray<?> a = (FDSArray<?>) rec.getProperties().get(name);
			Object v = a != null ? a.get(i) : null;
			// The spec's initial value fills any element the record leaves null, element by
			// element.
			return v != null ? v : ((FDSArray<?>) rec.getSpec().fields.get(name).initialValue).get(i);
		}

		private static int rgb(FDSParseRecord rec, int i) {
			// intValue truncates, so 204.9 becomes 204; a value outside 0 to 255 makes the Color
			// constructor throw IllegalArgumentException.
			return ((Double) el(rec, "RGB", i)).intValue();
		}

		private static AABox box(FDSParseRecord rec) {
			double[] xb = new double[6];
			for (int i = 0; i < 6; ++i)
				xb[i] = ((UnitDouble) el(rec, "XB", i)).getValue(SI.METER);
			return new AABox(xb[0], xb[1], xb[2], xb[3], xb[4], xb[5]);
		}

		/** The surface of that ID, read now or already in the model; null for none. */
		private Surface findSurface(FDSParseRecord rec, String id) {
			if (id == null)
				return null;
			// The model read into is searched before the sceContainer, so its surface wins when
			// both have the ID.
			for (PyroMod model : List.of(d_info.getContainer(), d_info.getSceContainer()))
				for (Surface s : model.getSurfaces().flatten())
					if (id.equals(s.getID()))
						return s;
			// The warning is tied to the OBST record, and the obstruction is built with a null
			// surface.
			d_info.addWarning(rec, String.format(Intl.intl("Surface %s is not defined."), id), Intl.intl("The obstruction gets the default surface."));
			return null;
		}
	}
}
