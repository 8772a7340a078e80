package eltabex.treeview;

import javax.swing.Icon;

import eltabex.gui.guiUtil;

/** The entry points of the model tree view. */
public class TVEntryPoints {
	/** The entries of model objects. */
	public static class ModelObjEP {
		/**
		 * Loaded once when the class initialises; every entry shares these icons.
		 */
		public static final Icon ABLOCK_ICON = guiUtil.loadEltaBexIcon("block16_2.gif");
		public static final Icon AHOLE_ICON = guiUtil.loadEltaBexIcon("hole16.gif");
		public static final Icon VENT_ICON = guiUtil.loadEltaBexIcon("vent16.gif");
		public static final Icon INIT_REGION_ICON = guiUtil.loadEltaBexIcon("init16.png");
		public static final Icon PART_CLOUD_ICON = guiUtil.loadEltaBexIcon("partCloud16.gif");
	}
}
