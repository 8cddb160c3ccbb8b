/*
 * Builds texture regions from image assets, each in its own new atlas of the caller's size,
 * registered with the engine held in Constants, which must be set before any call.
 */
package com.velnenix.dr.vo.factories;

import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TextureFactory {
	static BitmapTextureAtlas mTexture2;
	/**
	 * tileX and tileY are the column and row counts, so a 64 by 32 image with 2 by 1 tiles gives
	 * two 32 by 32 frames.
	 */
	public static TiledTextureRegion getTiledTexture(String textureName, int textureW, int textureH, int tileX, int tileY){
		try {
			// The base path is global to the region factory, so each call sets it again.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			BitmapTextureAtlas mTexture = new BitmapTextureAtlas(textureW, textureH,	TextureOptions.BILINEAR);
			TiledTextureRegion r =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexture,  Constants.defaultContext, textureName, 0, 0, tileX, tileY);
			// Registering the atlas with the texture manager is what loads it for the region to
			// use.
			Constants.defaultEngine.getTextureManager().loadTexture(mTexture);
			return r;
		} catch (Exception e) {
			// Any asset or atlas failure becomes unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
	}
	
	public static TextureRegion getTexture(String textureName, int textureW, int textureH){
		try {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			// Uses premultiplied alpha, unlike the plain bilinear option of the tiled method.
			BitmapTextureAtlas mTexture = new BitmapTextureAtlas(textureW, textureH,	TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			TextureRegion r =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture,  Constants.defaultContext, textureName, 0, 0);
			Constants.defaultEngine.getTextureManager().loadTexture(mTexture);
			
			return r;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
}
