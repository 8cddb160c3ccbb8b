package com.velnenix.dr.utils;

import com.velnenix.dr.GameActivity;

/**
 * Scales design units of the 480 x 600 room to camera units. The camera is built at the design
 * size, so the factor is 1 and raw and scaled values agree.
 */
public class StagePosition {
	public static final float DESIGN_WIDTH = 480f;
	public static final float DESIGN_HEIGHT = 600f;

	public static float applyH(float x) {
		return x * GameActivity.CAMERA_WIDTH / DESIGN_WIDTH;
	}

	public static float applyV(float y) {
		return y * GameActivity.ROOM_HEIGHT / DESIGN_HEIGHT;
	}
}
