// Stand-in for AndEngine's (GLES1) TextureManager: keeps the textures that are loaded. Nothing is
// uploaded to a GPU. See README, "Stand-ins".
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<BitmapTextureAtlas> mTexturesLoaded = new HashSet<BitmapTextureAtlas>();

	/** Returns false when the texture was already loaded. */
	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}
}
