package com.velnenix.dr.objects;

import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A round room sprite that turns by its rotation step.
 */
public class StageCircle extends StageSprite {

	/** A quarter turn, so a wheel set to a multiple of 90 degrees reads 0 again after whole turns. */
	private float rotationStep = 90;

	public StageCircle(float x, float y, float w, float h, TextureRegion textureRegion, int depth) {
		super(x, y, w, h, textureRegion, depth);
	}

	/** Turns by the rotation step, keeping the angle in [0, 360). */
	public void rotate() {
		float rotation = (getRotation() + rotationStep) % 360;
		setRotation(rotation < 0 ? rotation + 360 : rotation);
	}

	public float getRotationStep() {
		return rotationStep;
	}

	public void setRotationStep(float rotationStep) {
		this.rotationStep = rotationStep;
	}

	/** Sets the size in design units. */
	public void updateCircleSize(float w, float h) {
		setSize(StagePosition.applyH(w), StagePosition.applyV(h));
	}
}
