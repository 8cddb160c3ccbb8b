/*
 * Opens the doors after the correct code is entered on a code tab. A hidden button toggles the
 * tab's visibility. Every down touch is first passed to the tab's button handling, and the tab
 * calls onCodeVerified back on this room.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage38 extends TopRoom implements ICodeTabListener {

	private UnseenButton showTab;
	private CodeTab tab;

	public Stage38(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		// The tab is built with this room as its listener and is given the expected code string.
		tab = new CodeTab(mainScene, this, this, "999991");
		
		showTab = new UnseenButton(0, 223, 95, 95, getDepth());

		attachAndRegisterTouch(showTab);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				// Tab buttons get every down touch before the toggle button is checked, and the
				// touch still goes on to later handlers.
				tab.processButtonsClick(pTouchArea);
				if (showTab.equals(pTouchArea)) {
					if (!tab.isVisible()) {
						tab.show();
					} else {
						tab.hide();
					}
					return true;
				}
			}
		} catch (Exception e) {
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}
}
