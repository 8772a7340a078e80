/*
 * Declares each preference as a static TeciProps.Prop constant and offers typed static helpers to
 * get and set them. Every helper goes through EltaBex.getApp().getPrefs(), so it depends on the
 * running application being an EltaBex, as that cast requires. The class keeps no values of its
 * own: each read asks the store again and sees the last value set.
 */
package eltabex;

import thunderheadeng.util.TeciProps;

/**
 * The program's preferences, each a key with its default, kept in the application's store.
 */
public class PyroPrefs {
	/**
	 * The first argument is the key the store files the value under, so changing that string
	 * changes which stored entry is read; the second argument is the default.
	 */
	public static final TeciProps.Prop<Boolean> ShowGridProp = new TeciProps.Prop<Boolean>("ShowGrid", false);
	public static final TeciProps.Prop<Boolean> ShowBoundaryProp = new TeciProps.Prop<Boolean>("ShowBoundary", true);
	public static final TeciProps.Prop<Boolean> ShowBoundaryLinesProp = new TeciProps.Prop<Boolean>("ShowBoundaryLines", true);
	public static final TeciProps.Prop<Boolean> ShowGuidesProp = new TeciProps.Prop<Boolean>("ShowGuides", false);
	public static final TeciProps.Prop<Boolean> ShowSystemMouseProp = new TeciProps.Prop<Boolean>("ShowSystemMouse", true);
	public static final TeciProps.Prop<Boolean> ShowOriginProp = new TeciProps.Prop<Boolean>("ShowOrigin", true);
	public static final TeciProps.Prop<Boolean> UseSVNavProp = new TeciProps.Prop<Boolean>("UseSVNav", false);
	/**
	 * The 2D and 3D variants are separate keys, so each view mode keeps its own setting; smooth
	 * lighting, for one, defaults to off in 2D and on in 3D.
	 */
	public static final TeciProps.Prop<Boolean> DrawWireframeProp2D = new TeciProps.Prop<Boolean>("DrawWireframe2D", false);
	public static final TeciProps.Prop<Boolean> DrawWireframeProp3D = new TeciProps.Prop<Boolean>("DrawWireframe3D", false);
	public static final TeciProps.Prop<Boolean> ShowAppearancesProp2D = new TeciProps.Prop<Boolean>("ShowAppearances2D", true);
	public static final TeciProps.Prop<Boolean> ShowAppearancesProp3D = new TeciProps.Prop<Boolean>("ShowAppearances3D", true);
	public static final TeciProps.Prop<Boolean> ShowOutlinesProp2D = new TeciProps.Prop<Boolean>("ShowOutlines2D", true);
	public static final TeciProps.Prop<Boolean> ShowOutlinesProp3D = new TeciProps.Prop<Boolean>("ShowOutlines3D", true);
	public static final TeciProps.Prop<Boolean> UseSmoothLightingProp2D = new TeciProps.Prop<Boolean>("UseSmoothLighting2D", false);
	public static final TeciProps.Prop<Boolean> UseSmoothLightingProp3D = new TeciProps.Prop<Boolean>("UseSmoothLighting3D", true);
	/**
	 * This is the one Double preference here, so read it with getDouble; getBoolean takes only
	 * Boolean props.
	 */
	public static final TeciProps.Prop<Double> DefaultSnapSpacing = new TeciProps.Prop<Double>("DefaultSnapSpacing", 0.5);

	public static final TeciProps.Prop<Boolean> PREF_CUT_HOLES = new TeciProps.Prop<Boolean>("CutHoles", true);
	public static final TeciProps.Prop<Boolean> PREF_DRAWCOLORBUFFER = new TeciProps.Prop<Boolean>("DrawColorBuffer", true);
	public static final TeciProps.Prop<Boolean> PREF_DRAWDEPTHBUFFER = new TeciProps.Prop<Boolean>("DrawDepthBuffer", true);
	public static final TeciProps.Prop<Boolean> PREF_USEVERTEXBUFFERS = new TeciProps.Prop<Boolean>("UseVertexBuffers", true);

	public static boolean getBoolean(TeciProps.Prop<Boolean> prop) {
		return EltaBex.getApp().getPrefs().getBoolean(prop);
	}

	public static double getDouble(TeciProps.Prop<Double> prop) {
		return EltaBex.getApp().getPrefs().getDouble(prop);
	}

	/**
	 * T ties the value to the prop's type, so setting a Boolean prop to a Double fails at compile
	 * time.
	 */
	public static <T> void set(TeciProps.Prop<T> prop, T value) {
		EltaBex.getApp().getPrefs().set(prop, value);
	}
}
