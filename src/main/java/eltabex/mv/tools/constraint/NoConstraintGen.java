/*
 * A stateless generator that returns null, meaning no constraint; APyroTool starts every tool with
 * INSTANCE.
 */
package eltabex.mv.tools.constraint;

import eltabex.mv.tools.IPyroTool;

import thunderheadeng.scene3d.picking.ISnapConstraint;

/** Leaves the picked points where they snap. */
public class NoConstraintGen implements IConstraintGen {
	public static final NoConstraintGen INSTANCE = new NoConstraintGen();

	/**
	 * Private, so menus can find this choice by identity.
	 */
	private NoConstraintGen() {
	}

	public ISnapConstraint getConstraint(IPyroTool tool) {
		return null;
	}
}
