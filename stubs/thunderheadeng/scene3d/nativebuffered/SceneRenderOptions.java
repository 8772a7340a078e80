// Stands in for the outside library class thunderheadeng.scene3d.nativebuffered.SceneRenderOptions (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

/** How a scene's objects are drawn. */
public class SceneRenderOptions {
	private boolean d_lighting;
	private boolean d_smoothLighting;
	private boolean d_wireframe;
	private boolean d_materials;
	private boolean d_outlines;

	public void setLightingEnabled(boolean b) {
		d_lighting = b;
	}

	public void setSmoothLightingEnabled(boolean b) {
		d_smoothLighting = b;
	}

	public boolean useSmoothLighting() {
		return d_smoothLighting;
	}

	public void setDrawWireframe(boolean b) {
		d_wireframe = b;
	}

	public boolean drawWireframe() {
		return d_wireframe;
	}

	public void setShowMaterials(boolean b) {
		d_materials = b;
	}

	public boolean showMaterials() {
		return d_materials;
	}

	public void setDrawOutlines(boolean b) {
		d_outlines = b;
	}

	public boolean drawOutlines() {
		return d_outlines;
	}
}
