/*
 * Starts the game on AndEngine, which calls onLoadEngine, onLoadResources, onLoadScene and
 * onLoadComplete in that order. So the camera, the three sounds, the scene and then stage 1 come
 * up one after another. The activity and the engine are put in Constants, where rooms reach the
 * sounds and the activity to finish. Between onResume and onPause each accelerometer reading goes
 * to Constants, and showGameDialog lets game code raise the tip dialog on the UI thread.
 */
package com.velnenix.dr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velnenix.dr.objects.Inventory;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.vo.Constants;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game: starts the engine with a camera of the room's design size plus the inventory bar
 * below it, and shows Stage 1. While it runs, the accelerometer readings go to Constants.
 */
public class GameActivity extends BaseGameActivity implements SensorEventListener {

	public static final int CAMERA_WIDTH = 480;
	public static final int ROOM_HEIGHT = 600;
	/**
	 * Inventory.SLOT_SIZE is 480 / 6 = 80, so the camera is 680 high: the room's 600 and below it
	 * the 80 of the inventory bar.
	 */
	public static final int CAMERA_HEIGHT = ROOM_HEIGHT + (int) Inventory.SLOT_SIZE;

	/** Shown by stages 20 and 34 when they start. */
	public static final int DIALOG_TIP = 1199;

	public Sound clickSound;
	public Sound wrongSound;
	public Sound successSound;

	private GameScene gameScene;
	private SensorManager sensorManager;

	@Override
	public Engine onLoadEngine() {
		// Set before anything else is built, so the scene and the rooms can reach the sounds and
		// finish() through Constants.
		Constants.defaultContext = this;
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The sounds made in onLoadResources need the engine's sound manager, which setNeedsSound
		// enables.
		Constants.defaultEngine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, camera).setNeedsSound(true));
		return Constants.defaultEngine;
	}

	@Override
	public void onLoadResources() {
		// The three wav files are read from assets/mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			clickSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.wav");
			wrongSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "wrong.wav");
			successSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "success.wav");
		} catch (IOException e) {
			// A missing sound stops startup rather than leaving a null Sound for TopRoom's play
			// calls.
			throw new RuntimeException(e);
		}
	}

	@Override
	public Scene onLoadScene() {
		gameScene = new GameScene();
		return gameScene;
	}

	@Override
	public void onLoadComplete() {
		// The scene is already set on the engine here; startStage clears it and the inventory
		// before building the room.
		gameScene.startStage(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// With no accelerometer, Constants keeps its initial zeros, for which isNormalState is
		// true.
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Constants.setAccelerometer(event.values[0], event.values[1], event.values[2]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// The readings are used as they come, whatever their accuracy.
	}

	/** Shows the game's dialog with that id, on the UI thread. */
	public void showGameDialog(final int id) {
		// Game code may run off the UI thread, and showDialog works with views, so the call is
		// posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDialog(id);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only the tip id is built here; any other id goes to the base class.
		if (id == DIALOG_TIP) {
			return new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_1199_title)
					.setMessage(R.string.dialog_1199_message)
					.setPositiveButton(android.R.string.ok, null)
					.create();
		}
		return super.onCreateDialog(id);
	}
}
