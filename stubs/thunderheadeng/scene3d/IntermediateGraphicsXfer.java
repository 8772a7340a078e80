// Stands in for the outside library class thunderheadeng.scene3d.IntermediateGraphicsXfer (renderer stand-in).
package thunderheadeng.scene3d;

/**
 * Carries graphics resources between a render component and the background image dialog.
 * The stand-in draws nothing, so it holds no graphics resources and has nothing to free.
 */
public class IntermediateGraphicsXfer {
	/** Frees what one edit used. */
	public void dispose() {
	}

	/** Frees everything, when the owner is done with it. */
	public void release() {
	}
}
