package com.velnenix.dr.objects;

import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.primitive.Line;

/**
 * A room line from (x1, y1) to (x2, y2), given in design units; depth is its z-index.
 */
public class StageLine extends Line {

	public StageLine(float x1, float y1, float x2, float y2, int depth) {
		super(StagePosition.applyH(x1), StagePosition.applyV(y1), StagePosition.applyH(x2), StagePosition.applyV(y2));
		setZIndex(depth);
	}

	public float getX1() {
		return getX();
	}

	public float getY1() {
		return getY();
	}
}
