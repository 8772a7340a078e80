// Stands in for the outside library interface thunderheadeng.scene3d.navtools.IToolController (renderer stand-in).
package thunderheadeng.scene3d.navtools;

/** What owns the cursor tools: the view that they work in. */
public interface IToolController {
}
