package eltabex.mv.displays;

import eltabex.EltaBexColors;
import eltabex.domain.Floor;

import thunderheadeng.scene3d.nativebuffered.ModelScene;
import thunderheadeng.scene3d.nativebuffered.Object3D;

/**
 * Labels the model's named objects, its floors. Labels lie in the view, not in the model, so
 * they have no bounds.
 */
public class LabelMgr extends ADisplayMgr<Floor> {
	/** The class under which the view's filter hides or shows the labels. */
	public static final class Filter {
		/**
		 * Never instantiated: only the class object serves, as the filter's key.
		 */
		private Filter() { }
	}

	LabelMgr(DisplayManager owner, ModelScene scene) {
		super(owner, scene);
	}

	/** The renderer draws the labels in a colour that stands out from the background; its stand-in draws nothing. */
	public void updateColors(EltaBexColors colors) {
	}

	@Override
	Object3D[] create(Floor floor) {
		return new Object3D[] { new Object3D() };
	}

	@Override
	void update(Floor floor, Object3D[] displays) {
		// A label shows only for the current floor, or for every floor while none is chosen.
		displays[0].setVisible(d_owner.d_floorDispMan.isShown(floor) && d_owner.d_dispFilter.isShown(Filter.class, floor));
	}
}
