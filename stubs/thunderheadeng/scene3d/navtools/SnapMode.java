// Stands in for the outside library enum thunderheadeng.scene3d.navtools.SnapMode (renderer stand-in).
package thunderheadeng.scene3d.navtools;

/** How a drawing tool snaps to the geometry under the pointer. */
public enum SnapMode {
	FILTERED_TWO_PASS
}
