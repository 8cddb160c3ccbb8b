/*
 * Runs a hoist puzzle in which holding a wheel raises a cone off a key. While the wheel stays
 * selected, each frame rotates it and lifts the cone one scaled unit. Once the wheel is released,
 * the cone drops back fast. The key can be taken only while the cone is high enough and the wheel
 * is still held. With the key selected, a touch on either door opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageLine;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage36 extends TopRoom {

	private StageCircle wheel;
	private StageSprite key;
	private StageSprite cone;
	private StageLine wheelLine;
	private StageLine coneLine;

	public Stage36(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		wheel = new StageCircle(370, 205, 110, 110, getSkin("stage36/wheel.png", 128, 128), getDepth());
		cone = new StageSprite(2, 281, 100, 187, getSkin("stage36/cone.png", 128, 256), getDepth());
		key = new StageSprite(12, 417, 77, 50, getSkin("stage36/key.png", 128, 64), getDepth());

		// The rope runs from the wheel's centre (370+55, 205+55) straight up to the top edge.
		wheelLine = new StageLine(425, 260, 425, 0, getDepth());
		wheelLine.setLineWidth(4f);
		wheel.setZIndex(getDepth());
		wheel.setRotationStep(1);

		// The cone's rope starts 3 units below the cone's top edge at its horizontal centre.
		// onEnterFrame resets it each frame so the rope follows the cone.
		coneLine = new StageLine(cone.getCenterX(), cone.getY() + StagePosition.applyV(3f), cone.getCenterX(), 0, getDepth());
		coneLine.setLineWidth(4f);

		cone.setZIndex(getDepth());

		attachAndRegisterTouch(wheel);
		attachChild(cone);
		attachChild(wheelLine);
		attachChild(coneLine);
		attachAndRegisterTouch(key);

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		try {
			// The rope is moved before the cone, so it trails the cone's movement by one frame.
			coneLine.setPosition(cone.getCenterX(), cone.getY() + StagePosition.applyV(3f), cone.getCenterX(), 0);
			if (wheel.isSelected()) {
				wheel.rotate();
				// The cone rises one unit per frame while held. From the rest height of 281 it
				// needs 62 frames to get above 220 (281 - 62 = 219).
				cone.setPosition(cone.getX(), cone.getY() - StagePosition.applyV(1));
			} else {
				// Once released, the cone falls 15 units per frame. Math.min clamps it to 281 so
				// it stops exactly at rest.
				if (cone.getY() < StagePosition.applyV(281f))
					cone.setPosition(cone.getX(), Math.min(cone.getY() + StagePosition.applyV(15f), StagePosition.applyV(281f)));
			}
		} catch (Exception e) {
		}
		super.onEnterFrame();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				if (wheel.equals(pTouchArea)) {
					wheel.setSelected(true);
					playClickSound();
					return true;
				}
				// Both conditions are checked at the moment of the touch. The cone must be above
				// 220, and the wheel must still be held, because the cone starts falling once it
				// is released.
				if (key.equals(pTouchArea) && !isInventoryItem(key) && cone.getY() < StagePosition.applyV(220f)) {
					if (wheel.isSelected()) {
						addItem(key);
						playSuccessSound();
						return true;
					}
				}
				// There is no return after openDoors, so door touches also go on to the base
				// handler.
				if (leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)) {
					if (isSelectedItem(key)) {
						openDoors();
					}
				}
			}
		} catch (Exception e) {
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			// Any finger lift anywhere in the scene releases the wheel, even one outside the
			// wheel's area.
			if (pSceneTouchEvent.isActionUp()) {
				wheel.setSelected(false);
			}
		} catch (Exception e) {
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
