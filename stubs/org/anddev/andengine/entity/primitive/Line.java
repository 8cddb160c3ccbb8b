// Stand-in for AndEngine's (GLES1) Line: a segment from (x, y) to (x2, y2) with a width.
// See README, "Stand-ins".
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

public class Line extends Entity {
	private float mX2;
	private float mY2;
	private float mLineWidth = 1;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
		super(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	public float getY2() { return this.mY2; }
	public void setLineWidth(final float pLineWidth) { this.mLineWidth = pLineWidth; }

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		super.setPosition(pX1, pY1);
		this.mX2 = pX2;
		this.mY2 = pY2;
	}
}
