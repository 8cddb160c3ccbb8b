/*
 * Makes a rectangle, scaled from design units, that is never drawn but is still touched once a
 * room registers it (TopRoom.initRoom does so for its buttons); getData returns its string, empty
 * when none was given.
 */
package com.velnenix.dr.objects;

import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.primitive.Rectangle;

/**
 * An invisible touchable rectangle, given in design units, carrying a data string.
 */
public class UnseenButton extends Rectangle {

	private final String data;

	public UnseenButton(float x, float y, float w, float h, int depth) {
		this(x, y, w, h, depth, "");
	}

	public UnseenButton(float x, float y, float w, float h, int depth, String data) {
		super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(w), StagePosition.applyV(h));
		this.data = data;
		setZIndex(depth);
		setVisible(false);
	}

	public String getData() {
		return data;
	}
}
