package eltabex.mv.displays;

import java.awt.Color;

import eltabex.EltaBexColors;
import eltabex.domain.Floor;

import thunderheadeng.scene3d.nativebuffered.ModelScene;
import thunderheadeng.scene3d.nativebuffered.Object3D;

/**
 * Labels the model's named objects, its floors, in a colour that stands out from the
 * background. Labels lie in the view, not in the model, so they have no bounds.
 */
public class LabelMgr extends ADisplayMgr<Floor> {
	/** The class under which the view's filter hides or shows the labels. */
	public static final class Filter {
		private Filter() { }
	}

	/** A label: its text, drawn in its colour. */
	public static class Label extends Object3D {
		private String d_text;
		private Color d_color;

		public String getText() {
			return d_text;
		}

		public Color getColor() {
			return d_color;
		}
	}

	private Color d_color = Color.BLACK;

	LabelMgr(DisplayManager owner, ModelScene scene) {
		super(owner, scene);
	}

	/** Labels become black on a light background and white on a dark one. */
	public void updateColors(EltaBexColors colors) {
		Color bg = colors.getColor(EltaBexColors.BACKGROUND_COLOR);
		d_color = Color.RGBtoHSB(bg.getRed(), bg.getGreen(), bg.getBlue(), null)[2] > 0.5f ? Color.BLACK : Color.WHITE;
		updateAll();
	}

	@Override
	Object3D[] create(Floor floor) {
		return new Object3D[] { new Label() };
	}

	@Override
	void update(Floor floor, Object3D[] displays) {
		Label label = (Label) displays[0];
		label.d_text = floor.getName();
		label.d_color = d_color;
		label.setVisible(d_owner.d_floorDispMan.isShown(floor) && d_owner.d_dispFilter.isShown(Filter.class, floor));
	}
}
