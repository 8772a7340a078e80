// Stands in for the outside library's render layer type in thunderheadeng.scene3d.nativebuffered (renderer stand-in).
package thunderheadeng.scene3d.nativebuffered;

/** A layer that an {@link OverlayLayout} stacks in a render component. */
public interface ILayer {
}
