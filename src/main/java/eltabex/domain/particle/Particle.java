package eltabex.domain.particle;

import eltabex.domain.IPyroObject;

/** A particle class (PART). */
public abstract class Particle implements IPyroObject {
}
