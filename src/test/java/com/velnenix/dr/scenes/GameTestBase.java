package com.velnenix.dr.scenes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velnenix.dr.GameActivity;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.vo.Constants;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the game as a player does and plays it only through the view's touches, frames passing
 * and accelerometer readings. Points are given in camera units (the room's design units).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected static final float G = SensorManager.GRAVITY_EARTH;

	protected GameActivity activity;
	protected GameScene scene;
	private View view;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private long downTime;

	@Before
	public void startGame() {
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).addSensor(accelerometer);
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		scene = (GameScene) Constants.defaultEngine.getScene();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		tilt(0, G);
		tilt(0, G);
	}

	/** Goes straight to a stage, as the scene does when the player passes the doors before it. */
	protected TopRoom enter(int stage) {
		scene.startStage(stage);
		return scene.room;
	}

	protected TopRoom room() {
		return scene.room;
	}

	protected void seconds(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** An accelerometer reading of a device held still; z is what gravity leaves over. */
	protected void tilt(float x, float y) {
		reading(x, y, (float) Math.sqrt(Math.max(0, G * G - x * x - y * y)));
	}

	protected void reading(float x, float y, float z) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {x, y, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** A sharp jolt for one frame, then the device held upright again. */
	protected void shake() {
		reading(20, 20, 20);
		frames(1);
		tilt(0, G);
		tilt(0, G);
	}

	protected void down(float x, float y) {
		downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	protected void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	protected void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(float x, float y) {
		down(x, y);
		up(x, y);
		frames(1);
	}

	/** Presses at (x0, y0), moves in steps to (x1, y1) and lets go there. */
	protected void drag(float x0, float y0, float x1, float y1) {
		down(x0, y0);
		for (int i = 1; i <= 4; i++) {
			move(x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
		}
		up(x1, y1);
		frames(1);
	}

	protected void tapCentre(StageSprite sprite) {
		tap(sprite.getCenterX(), sprite.getCenterY());
	}

	/** Drags a sprite by its centre so that its top-left corner lands on (x, y). */
	protected void dragTo(StageSprite sprite, float x, float y) {
		drag(sprite.getCenterX(), sprite.getCenterY(), x + sprite.getWidth() / 2, y + sprite.getHeight() / 2);
	}

	/** Taps the item in slot number slot of the inventory bar, which selects it. */
	protected void tapSlot(int slot) {
		tap(40 + 80 * slot, 640);
	}

	/** Opens the code tab with the hidden button at (x, y) and keys in the code. */
	protected void enterCode(float x, float y, String code) {
		tap(x, y);
		for (char digit : code.toCharArray()) {
			int cell = digit == '0' ? 10 : digit - '1';
			tap(165 + cell % 3 * 75, 185 + cell / 3 * 75);
		}
	}

	/** What the player sees of a room's object: its private field. */
	@SuppressWarnings("unchecked")
	protected static <T> T seen(Object room, String name) {
		try {
			java.lang.reflect.Field field = room.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(room);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void touch(int action, float x, float y) {
		send(action, x, y);
	}

	/** A second finger goes down at (x, y) while the first one holds at (x0, y0), then lifts. */
	protected void secondFingerTap(float x0, float y0, float x, float y) {
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		send(MotionEvent.ACTION_POINTER_DOWN | second, x0, y0, x, y);
		send(MotionEvent.ACTION_POINTER_UP | second, x0, y0, x, y);
	}

	/** Sends one touch event with a pointer at each (x, y) pair, given in camera units. */
	private void send(int action, float... points) {
		int count = points.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[2 * i] * view.getWidth() / GameActivity.CAMERA_WIDTH;
			coords[i].y = points[2 * i + 1] * view.getHeight() / GameActivity.CAMERA_HEIGHT;
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
				0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Lets the doors slide, then checks both are open or both closed. */
	protected void assertDoorsOpen(boolean open) {
		seconds(1.2);
		assertEquals(open, room().leftDoor.isDoorOpen());
		assertEquals(open, room().rightDoor.isDoorOpen());
	}
}
