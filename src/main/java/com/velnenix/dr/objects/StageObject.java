package com.velnenix.dr.objects;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A room sprite that shows one tile of a tiled texture. The tile index lives on the region, so
 * each object needs a region of its own.
 */
public class StageObject extends StageSprite {

	public StageObject(float x, float y, float w, float h, TiledTextureRegion textureRegion, int tile, int depth) {
		super(x, y, w, h, textureRegion, depth);
		setCurrentTileIndex(tile);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) super.getTextureRegion();
	}

	public int getCurrentTileIndex() {
		return getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(int tile) {
		getTextureRegion().setCurrentTileIndex(tile);
	}

	/** Steps to the next tile, back to tile 0 after the last one. */
	public void nextTile() {
		getTextureRegion().nextTile();
	}

	@Override
	public StageObject setValue(int value) {
		super.setValue(value);
		return this;
	}
}
