package eltabex.mv.snappers;

/** A grid that drawing and moving snap to: the sketch grid or the meshes' grids. */
public interface IGridSnapper {
}
