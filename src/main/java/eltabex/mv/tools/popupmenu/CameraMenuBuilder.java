package eltabex.mv.tools.popupmenu;

import eltabex.gui.MenuBuilder;
import eltabex.mv.tools.IPyroTool;

import thunderheadeng.scene3d.nativebuffered.OrthoCamera;

/** Fills the menu with one builder in the orthographic views and another in the perspective view. */
public class CameraMenuBuilder implements IPopupMenuBuilder {
	private final IPopupMenuBuilder d_orthoBuilder;
	private final IPopupMenuBuilder d_perspBuilder;

	/** Either builder may be null: the menu gets nothing in those views. */
	public CameraMenuBuilder(IPopupMenuBuilder orthoBuilder, IPopupMenuBuilder perspBuilder) {
		// Either builder may be null; that view's menu then gets no items from this builder.
		d_orthoBuilder = orthoBuilder;
		d_perspBuilder = perspBuilder;
	}

	public void buildMenu(IPyroTool tool, MenuBuilder menuBuilder) {
		// Any camera that is not an OrthoCamera takes the perspective builder.
		IPopupMenuBuilder b = tool.getView().getCamera() instanceof OrthoCamera ? d_orthoBuilder : d_perspBuilder;
		if (b != null)
			b.buildMenu(tool, menuBuilder);
	}
}
