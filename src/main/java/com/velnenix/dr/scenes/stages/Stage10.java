/*
 * Hides a code panel behind an invisible hotspot at the left edge, and each tap on the hotspot
 * toggles the panel. The panel is given this room as its listener and reports a verified code
 * through onCodeVerified, which opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage10 extends TopRoom implements ICodeTabListener {

	private UnseenButton showTab;
	private CodeTab tab;
	
	public Stage10(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		tab = new CodeTab(mainScene, this, this, "2015");
		
		showTab = new UnseenButton(
				0, 
				192, 
				108, 
				114, 
				getDepth()
		);
		
		attachAndRegisterTouch(showTab);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, 
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				// Every press is first offered to the panel's own buttons, before and regardless
				// of the hotspot test, so the panel's buttons work while the panel is open.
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
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, 
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}

}
