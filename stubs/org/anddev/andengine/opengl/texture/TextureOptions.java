// Stand-in for AndEngine's (GLES1) TextureOptions: the filtering presets the game names. Nothing is
// rendered, so they are only carried. See README, "Stand-ins".
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
