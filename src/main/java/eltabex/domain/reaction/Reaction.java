package eltabex.domain.reaction;

import eltabex.domain.IPyroObject;

/** A combustion reaction (FDS REAC). */
public class Reaction implements IPyroObject {
}
