/*
 * Runs a room whose exit opens through a code panel. An invisible button on the left toggles the
 * panel, which is built with the code string "24280". The panel reports back through
 * onCodeVerified, which opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage26 extends TopRoom implements ICodeTabListener {

	private CodeTab tab;
	
	private UnseenButton showTab;
	
	public Stage26(GameScene gameScene) {
		super(gameScene);
	} 

	@Override
	protected void initRoom() {

		initSides();
		
		tab = new CodeTab(mainScene, this, this, "24280");
		
		showTab = new UnseenButton(2.0f, 220.0f, 90.0f, 111.0f, getDepth());
		attachAndRegisterTouch(showTab);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		try {
			if (touchEvent.isActionDown() && !isLevelComplete) {
				
				// Every down touch is first offered to the panel's buttons, so panel input is
				// handled before the show/hide toggle is checked.
				tab.processButtonsClick(touchArea);
				
				if( showTab.equals(touchArea) ) {
					if( !tab.isVisible() ) {
						tab.show();
					} else {
						tab.hide();
					}
					return true;
				}
			}
		} catch (Exception e) {}
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}
	
}
