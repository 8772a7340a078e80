// Stands in for the outside library interface thunderheadeng.scene3d.picking.ISnapConstraint (renderer stand-in).
package thunderheadeng.scene3d.picking;

/** A limit on where picked points may lie. */
public interface ISnapConstraint {
}
