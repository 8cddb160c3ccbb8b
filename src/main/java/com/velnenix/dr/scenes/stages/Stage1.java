/*
 * Runs a slide-to-unlock room. Pressing the knob sprite selects it and records the touch X, and
 * drag events then push it to the right. Once it passes a right limit, the doors open and both the
 * knob and its track are hidden. Releasing anywhere clears the selection, so later drags do
 * nothing.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage1 extends TopRoom {
	
	private StageSprite unlockBack;
	private StageSprite unlockButton;
	
	private float rightBorder;
	private float shiftX;

	public Stage1(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom() {
		initSides();
		
		// Drag limit for the knob's X; the room is solved as soon as the knob's X goes past it.
		rightBorder = StagePosition.applyH(302);

		unlockBack = new StageSprite(
				65,
				225,
				350,
				153,
				getSkin("stage1/slider.png", 512, 256),
				getDepth()
		);
		unlockButton = new StageSprite(
				95,
				252,
				81,
				81,
				getSkin("stage1/button.png", 128, 128),
				getDepth()
		);
		
		attachChild(unlockBack);
		attachAndRegisterTouch(unlockButton);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				// Ignored once the level is complete, so the knob cannot be grabbed again.
				if (!isLevelComplete && unlockButton.equals(pTouchArea)) {
					unlockButton.setSelected(true);
					// The raw touch X at press is kept on the knob and is subtracted from every
					// later move's X.
					unlockButton.setShiftX(pSceneTouchEvent.getX());
					playClickSound();
					
					return true;
				}
			}
		} catch (Exception e) {
			
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, 
				pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {
		try {
			if (pSceneTouchEvent.isActionMove()) {
				// The knob only ever moves right: a computed X (touch X minus the X stored at
				// press) at or left of its current X is ignored.
				if (unlockButton.isSelected() && (pSceneTouchEvent.getX() - unlockButton.getShiftX()) > unlockButton.getX()) {
					unlockButton.setPosition(pSceneTouchEvent.getX() - unlockButton.getShiftX(), unlockButton.getY());
				}
				
				// Checked on every move, selected or not; the knob is snapped to the limit before
				// the doors open.
				if (unlockButton.getX() > rightBorder) {
					unlockButton.setPosition(rightBorder, unlockButton.getY());
					openDoors();
					
					unlockButton.hide();
					unlockBack.hide();
					return true;
				}
			} 
			
			if (pSceneTouchEvent.isActionUp()) {
				unlockButton.setSelected(false);
			}
		} catch (Exception e) {
			
		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

}
