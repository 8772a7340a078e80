package eltabex.domain.texture;

/** The texture that a surface shows, by its ID: the image's file name in the FDS folder. */
public class TextureInfo {
	/**
	 * Only the ID is kept; TextureDB maps it to the texture and its image.
	 */
	private final String d_texID;

	public TextureInfo(String texID) {
		d_texID = texID;
	}

	public String getTexID() {
		return d_texID;
	}
}
