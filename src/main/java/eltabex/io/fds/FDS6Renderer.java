/*
 * Writes the model as an FDS 6 input file plus the files beside it. renderFileForVersion picks the
 * surfaces and objects to write, renders them in a fixed kind order through the FDS6Parser specs,
 * appends the model's unprocessed records and the closing TAIL, then writes the GE1 and Smokeview
 * ini files and copies the textures of everything written.
 */
package eltabex.io.fds;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.measure.unit.SI;
import javax.vecmath.Point3d;

import eltabex.Intl;
import eltabex.PyroMod;
import eltabex.domain.Grid;
import eltabex.domain.IPyroObject;
import eltabex.domain.SimParams;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.dependencies.DepSnapshot;
import eltabex.domain.geom.Obstruction;

import thunderheadeng.geometry.AABox;
import thunderheadeng.units.UnitDouble;

/** Writes the model as FDS 6 input, with the records that FDS6Parser reads. */
public class FDS6Renderer extends FDSRenderer {
	/**
	 * Limits passed to getProperCHID and getProperTitle.
	 */
	private static final int MAX_CHID_LEN = 60;
	private static final int MAX_TITLE_LEN = 256;
	/** the order of the records in the file */
	private static final Class<?>[] s_recordOrder = { SimParams.class, Surface.class, Grid.class, Obstruction.class };

	public FDS6Renderer(PyroMod model) {
		super(model);
	}

	/** Writes {@code <CHID>.fds}, with the Smokeview ini, the textures and the GE1 file beside it. */
	@Override
	protected void renderFileForVersion(File dir, FDSRenderProps props, Collection<? extends IPyroObject> pyroObjs, DepSnapshot dpMappings) throws IOException {
		String chid = getCHID();
		// Thrown before anything is written to dir.
		if (chid == null)
			throw new IOException(Intl.intl("The model has no name to make its CHID from."));
		// every surface of the model, also one that only the additional records name
		Set<IPyroObject> written = new LinkedHashSet<IPyroObject>(getModel().getSurfaces().flatten());
		// renderObjects writes the depended-on objects first on its own, so they are taken out
		// here to keep a surface from being written twice.
		written.removeAll(dpMappings.getDependedOns());
		written.addAll(pyroObjs);
		FDSStringRenderer out = new FDSStringRenderer(null, props);
		renderObjects(out, written, dpMappings);
		String additional = getModel().getUnprocessedRecords();
		// The unprocessed records go after the model's own records and before TAIL, where the
		// parser stops reading.
		Files.writeString(new File(dir, chid + ".fds").toPath(), out + (additional != null ? additional : "") + "&TAIL /\n", StandardCharsets.UTF_8);

		// Added back so copyTextures also sees the textures of depended-on surfaces.
		written.addAll(dpMappings.getDependedOns());
		// the block location setting goes with the textured faces
		boolean withFaces = writeGE1(dir, chid + ".ge1", getModel());
		writeSmokeViewIni(dir, chid + ".ini", withFaces);
		copyTextures(getModel().getTextureDB(), dir, written);
	}

	@Override
	public void renderObjects(IFDSRecordRenderer recRndr, Collection<? extends IPyroObject> pyroObjs, DepSnapshot dpMappings) {
		// Depended-on objects come first within each kind.
		List<IPyroObject> objs = new ArrayList<IPyroObject>(dpMappings.getDependedOns());
		objs.addAll(pyroObjs);
		for (Class<?> kind : s_recordOrder)
			for (IPyroObject obj : objs)
				if (kind.isInstance(obj))
					recRndr.render(toRecord(obj), obj);
	}

	private String getCHID() {
		String name = getModel().getFileName();
		// The file name wins over the CHID stored in the sim params, so the .fds name and the HEAD
		// CHID agree.
		return getProperCHID(name != null ? name : getModel().getSimParams().getCHID(), MAX_CHID_LEN);
	}

	private static FDSRenderRecord record(String type) {
		return new FDSRenderRecord(type, FDS6Parser.s_specs.get(type));
	}

	private static FDSArray<UnitDouble> xb(AABox box) {
		Point3d min = box.getMin(), max = box.getMax();
		return FDS6Parser.arr(new UnitDouble(min.x, SI.METER), new UnitDouble(max.x, SI.METER), new UnitDouble(min.y, SI.METER), new UnitDouble(max.y, SI.METER),
				new UnitDouble(min.z, SI.METER), new UnitDouble(max.z, SI.METER));
	}

	private FDSRenderRecord toRecord(IPyroObject obj) {
		if (obj instanceof SimParams)
			return record("HEAD").set("CHID", getCHID()).set("TITLE", getProperTitle(((SimParams) obj).getTitle(), MAX_TITLE_LEN));
		if (obj instanceof Surface) {
			Surface s = (Surface) obj;
			Color c = s.getColor();
			// RGB is given as Doubles because the spec's RGB field holds Double values.
			return record("SURF").set("ID", s.getID()).set("RGB", FDS6Parser.arr((double) c.getRed(), (double) c.getGreen(), (double) c.getBlue()))
					.set("TEXTURE_MAP", s.getTextureInfo() != null ? s.getTextureInfo().getTexID() : null);
		}
		if (obj instanceof Grid) {
			int[] ijk = ((Grid) obj).getIJK();
			return record("MESH").set("IJK", FDS6Parser.arr(ijk[0], ijk[1], ijk[2])).set("XB", xb(((Grid) obj).getBounds()));
		}
		// Only obstructions reach here, since renderObjects passes just the four kinds of
		// s_recordOrder.
		Obstruction o = (Obstruction) obj;
		return record("OBST").set("XB", xb(o.getBounds())).set("SURF_ID", o.getSurface() != null ? o.getSurface().getID() : null);
	}
}
