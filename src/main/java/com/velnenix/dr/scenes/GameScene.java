package com.velnenix.dr.scenes;

import com.velnenix.dr.objects.Inventory;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The one scene of the game. It runs the current room: builds and starts it, calls its
 * onEnterFrame every frame and hands it the touches; through a room's open doors it goes on to the
 * next stage, and after the last one the game ends.
 */
public class GameScene extends Scene implements Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener {

	private static final String STAGE_CLASS = "com.velnenix.dr.scenes.stages.Stage";

	private final Inventory inventory = new Inventory();
	TopRoom room;
	private int stageNumber;

	public GameScene() {
		setOnAreaTouchListener(this);
		setOnSceneTouchListener(this);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** Clears the scene and the inventory, then builds stage number and starts it. */
	public void startStage(int number) {
		detachChildren();
		clearTouchAreas();
		inventory.clear();
		stageNumber = number;
		try {
			room = (TopRoom) Class.forName(STAGE_CLASS + number).getConstructor(GameScene.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No stage " + number, e);
		}
		room.initRoom();
		room.runRoom();
	}

	/** Leads through the open doors: on to the next stage, or out of the game after the last. */
	void goThroughDoors() {
		if (room.isLastStage) {
			Constants.defaultContext.finish();
		} else {
			startStage(stageNumber + 1);
		}
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		if (room != null) {
			room.onEnterFrame();
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		return room.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		return room.onSceneTouchEvent(scene, touchEvent);
	}
}
