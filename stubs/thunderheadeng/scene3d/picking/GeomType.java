// Stands in for the outside library enum thunderheadeng.scene3d.picking.GeomType (renderer stand-in).
package thunderheadeng.scene3d.picking;

/** The kinds of geometry that picking can hit. */
public enum GeomType {
	FACE, FACE_EDGE, FACE_VERTEX
}
