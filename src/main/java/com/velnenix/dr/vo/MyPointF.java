package com.velnenix.dr.vo;

/**
 * A point in design units.
 */
public class MyPointF {
	public float x;
	public float y;

	public MyPointF(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
