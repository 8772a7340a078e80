package eltabex.domain.texture;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import eltabex.PyroMod;

/** The model's textures by their IDs, including those whose image was not found. */
public class TextureDB {
	private final PyroMod d_model;
	/**
	 * A TreeMap keeps names() sorted by ID. Adding an existing ID replaces its texture.
	 */
	private final Map<String, Texture> d_textures = new TreeMap<String, Texture>();

	public TextureDB(PyroMod model) {
		d_model = model;
	}

	public void add(String texID, Texture texture) {
		d_textures.put(texID, texture);
		// The event fires on every add, also when the ID was already present and its texture is
		// replaced.
		d_model.getEvents().added(texture);
	}

	public Set<String> names() {
		// This is a live view of the map, not a copy.
		return d_textures.keySet();
	}

	public Texture getTexture(String texID) {
		return d_textures.get(texID);
	}

	/** The info that shows the texture as it is, or null when the texture has no image. */
	public TextureInfo getDefaultInfo(String texID) {
		Texture tex = d_textures.get(texID);
		return tex != null && tex.getImage() != null ? new TextureInfo(texID) : null;
	}
}
