package com.velnenix.dr.objects;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * One of a room's two doors. Once open, a tap on it leads on.
 */
public class Door extends StageSprite {

	private boolean isDoorOpen;

	public Door(float x, float y, float w, float h, TextureRegion textureRegion, int depth) {
		super(x, y, w, h, textureRegion, depth);
	}

	public boolean isDoorOpen() {
		return isDoorOpen;
	}

	public void setDoorOpen(boolean doorOpen) {
		isDoorOpen = doorOpen;
	}
}
