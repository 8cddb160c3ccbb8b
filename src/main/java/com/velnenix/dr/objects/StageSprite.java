package com.velnenix.dr.objects;

import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A room sprite. Position and size are given in design units; depth is its z-index.
 */
public class StageSprite extends Sprite {

	private boolean isSelected;
	private boolean isHide;
	private float shiftX;
	private float shiftY;
	private String objData;
	private int value;

	public StageSprite(float x, float y, float w, float h, TextureRegion textureRegion, int depth) {
		super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(w), StagePosition.applyV(h), textureRegion);
		setZIndex(depth);
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	/** Keeps the grab offset of a touch at x from the sprite's left edge. */
	public void setShiftX(float x) {
		shiftX = x - getX();
	}

	/** Keeps the grab offset of a touch at y from the sprite's top edge. */
	public void setShiftY(float y) {
		shiftY = y - getY();
	}

	public void setShift(TouchEvent touchEvent) {
		setShiftX(touchEvent.getX());
		setShiftY(touchEvent.getY());
	}

	public float getShiftX() {
		return shiftX;
	}

	public float getShiftY() {
		return shiftY;
	}

	/** The x the sprite takes when the grab point follows a touch at x. */
	public float getNextX(float x) {
		return x - shiftX;
	}

	public float getNextY(float y) {
		return y - shiftY;
	}

	/** Moves the grab point to the touch; an argument of 0 leaves that axis as it is. */
	public void drag(float x, float y) {
		setPosition(x == 0 ? getX() : getNextX(x), y == 0 ? getY() : getNextY(y));
	}

	/** Takes the sprite out of play for good: it is no longer shown or touched. */
	public void hide() {
		isHide = true;
		setVisible(false);
	}

	public boolean isHide() {
		return isHide;
	}

	@Override
	public boolean contains(float x, float y) {
		return !isHide && super.contains(x, y);
	}

	public StageSprite setObjData(String objData) {
		this.objData = objData;
		return this;
	}

	public String getObjData() {
		return objData;
	}

	public StageSprite setValue(int value) {
		this.value = value;
		return this;
	}

	public Integer getValue() {
		return value;
	}

	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}
}
