// Stands in for the outside library interface thunderheadeng.scene3d.navtools.IToolFunction (renderer stand-in).
package thunderheadeng.scene3d.navtools;

/** What a tool of type T does with the mouse events that the renderer gives it. */
public interface IToolFunction<T> {
}
