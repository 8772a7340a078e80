package eltabex.mv.tools;

import thunderheadeng.scene3d.navtools.CursorTool;
import thunderheadeng.scene3d.navtools.IToolFunction;

/** Navigates the camera the way Smokeview does. */
public class SmokeViewNavigationFunc implements IToolFunction<CursorTool> {
}
