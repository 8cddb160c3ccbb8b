/*
 * Runs a code-entry room in which an invisible hit area at the left edge shows and hides a CodeTab
 * built with the code string "4343074". The room is handed to the tab and, as its
 * ICodeTabListener, opens the doors once onCodeVerified is called. When the room starts running it
 * also asks the default context to show the tip dialog.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.GameActivity;
import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage20 extends TopRoom implements ICodeTabListener {

	private CodeTab tab;
	private UnseenButton showTab;

	public Stage20(GameScene scene) {
	    super(scene);
	}

    @Override
    protected void initRoom() {
	    initSides();

        tab = new CodeTab(mainScene, this, this, "4343074");
        showTab = new UnseenButton(0f, 183f, 84f, 119f, getDepth());
	    attachAndRegisterTouch(showTab);

        super.initRoom();
    }

    @Override
    protected void runRoom() {
        super.runRoom();
        try {
	        // Shown after super.runRoom(); any exception from the dialog call is discarded, so the
	        // room still runs.
	        Constants.defaultContext.showGameDialog(GameActivity.DIALOG_TIP);
        } catch (Exception e) {
        }
    }
    
    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
        try {
			if (touchEvent.isActionDown() && !isLevelComplete) {
                // Check hud areas
                tab.processButtonsClick(touchArea);

				// The tab has already seen this touch and its result is ignored. Only the toggle
				// area is consumed here, each down touch flipping the tab between shown and
				// hidden.
				if(showTab.equals(touchArea)){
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
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
