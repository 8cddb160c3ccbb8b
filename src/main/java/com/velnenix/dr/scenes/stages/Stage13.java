/*
 * Runs a sequence lock in which six invisible buttons each append their letter to the shared
 * clickedData string. The base class's checkTheCodeContains is run after every press to test that
 * input against code.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage13 extends TopRoom {
	
	public Stage13(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom() {
		initSides();
		
		// The letter sequence that solves the room, six presses long.
		code = "FDCABE";
		
		buttons = new ArrayList<UnseenButton>() {{
			// The left column holds A to C and the right column D to F, each from top to bottom.
			add(new UnseenButton(6, 160, 83, 78, getDepth(), "A"));
			add(new UnseenButton(6, 252, 83, 78, getDepth(), "B"));
			add(new UnseenButton(6, 344, 83, 78, getDepth(), "C"));
			add(new UnseenButton(385, 160, 83, 78, getDepth(), "D"));
			add(new UnseenButton(385, 252, 83, 78, getDepth(), "E"));
			add(new UnseenButton(385, 344, 83, 78, getDepth(), "F"));
		}};
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				if (!isLevelComplete) {
					for (UnseenButton btn : buttons) {
						if (btn.equals(pTouchArea)) {
							// The letter is appended before the check, so the check sees this
							// press.
							clickedData += btn.getData();
							checkTheCodeContains();
							playClickSound();
							
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, 
				pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
}
