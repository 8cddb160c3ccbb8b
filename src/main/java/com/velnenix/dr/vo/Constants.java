package com.velnenix.dr.vo;

import android.hardware.SensorManager;

import com.velnenix.dr.GameActivity;

import org.anddev.andengine.engine.Engine;

public class Constants {
	/** Folder of the room images under assets/. */
	public static final String ASSETS_PLACEMENT = "gfx/";

	public static GameActivity defaultContext;
	public static Engine defaultEngine;

	/**
	 * A side or the top of the device counts as pointing down once gravity along its axis passes
	 * half of g and is stronger than along the other axis of the screen.
	 */
	public static final float TILT_THRESHOLD = SensorManager.GRAVITY_EARTH / 2;
	/** A reading is a shake when it differs from the one before by more than this, in m/s² summed over x, y and z. */
	public static final float SHAKE_THRESHOLD = 25f;

	/** True while the accelerometer readings change sharply. */
	public static boolean IS_SHAKE = false;

	private static float accelerometerX;
	private static float accelerometerY;
	private static float accelerometerZ;

	/**
	 * Keeps the latest accelerometer reading (Android axes: x to the right of the screen, y to its
	 * top; an upright device reads y = +g).
	 */
	public static void setAccelerometer(float x, float y, float z) {
		IS_SHAKE = Math.abs(x - accelerometerX) + Math.abs(y - accelerometerY) + Math.abs(z - accelerometerZ) > SHAKE_THRESHOLD;
		accelerometerX = x;
		accelerometerY = y;
		accelerometerZ = z;
	}

	public static boolean isUpsideDown() {
		return -accelerometerY > TILT_THRESHOLD && -accelerometerY > Math.abs(accelerometerX);
	}

	/** The left side of the device points down. */
	public static boolean isTiltLeft() {
		return accelerometerX > TILT_THRESHOLD && accelerometerX > Math.abs(accelerometerY);
	}

	/** The right side of the device points down. */
	public static boolean isTiltRight() {
		return -accelerometerX > TILT_THRESHOLD && -accelerometerX > Math.abs(accelerometerY);
	}

	/** Upright, or lying flat: no side and not the top points down. */
	public static boolean isNormalState() {
		return !isUpsideDown() && !isTiltLeft() && !isTiltRight();
	}
}
