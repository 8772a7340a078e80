/*
 * Checks that an obstruction crossing several meshes is cut into one box per overlapped mesh, each
 * snapped to that mesh's cell faces.
 */
package eltabex.domain.rasterization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import eltabex.PyroMod;
import eltabex.domain.Grid;
import eltabex.domain.geom.Obstruction;

import thunderheadeng.geometry.AABox;

public class FDSRasterizationTest {

	/**
	 * Compares both corners within 1e-9 because snapped values such as 0.3 come from
	 * floating-point arithmetic.
	 */
	private static void assertBox(double[] xb, AABox box) {
		AABox expected = new AABox(xb[0], xb[1], xb[2], xb[3], xb[4], xb[5]);
		assertTrue(box.toString(), expected.getMin().epsilonEquals(box.getMin(), 1e-9) && expected.getMax().epsilonEquals(box.getMax(), 1e-9));
	}

	@Test
	public void obstructionAcrossTwoMeshesSnapsToTheCellsOfEach() {
		PyroMod model = new PyroMod();
		model.getGridManager().add(new Grid(new int[] { 10, 10, 10 }, new AABox(0, 1, 0, 1, 0, 1)));
		model.getGridManager().add(new Grid(new int[] { 4, 2, 2 }, new AABox(1, 3, 0, 1, 0, 1)));
		model.getGridManager().add(new Grid(new int[] { 1, 1, 1 }, new AABox(5, 6, 0, 1, 0, 1)));

		// The mesh at x 5 to 6 misses, so two boxes. Cells are 0.1 in the first mesh (0.33 to 0.3,
		// 0.74 to 0.7) and 0.5 in the second (1.6 to 1.5, 0.74 to 0.5, height 0.2 to 0).
		List<AABox> boxes = new FDSRasterization(model).rasterize(new Obstruction(new AABox(0.33, 1.6, 0.12, 0.74, 0.0, 0.2), null));

		assertEquals(2, boxes.size());
		assertBox(new double[] { 0.3, 1.0, 0.1, 0.7, 0.0, 0.2 }, boxes.get(0));
		assertBox(new double[] { 1.0, 1.5, 0.0, 0.5, 0.0, 0.0 }, boxes.get(1));
	}
}
