/*
 * Runs a code-lock room: a hidden touch zone shows and hides a CodeTab created with the code
 * "1020", and onCodeVerified opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage4 extends TopRoom implements ICodeTabListener {

    private UnseenButton showTab;
    private CodeTab tab;

    public Stage4(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();
        // The room passes itself in twice; as an ICodeTabListener it supplies onCodeVerified
        // below.
        tab = new CodeTab(mainScene, this, this, "1020" );
        showTab = new UnseenButton(0, 192, 108, 114, getDepth());
        attachAndRegisterTouch(showTab);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if ( touchEvent.isActionDown() ) {
                // Every down touch is first offered to the tab's buttons, whether or not the tab
                // is showing, before the toggle zone is checked.
                tab.processButtonsClick(touchArea);
                if ( showTab.equals(touchArea) ) {
                    // A second tap on the zone hides the tab again.
                    if ( !tab.isVisible() ) tab.show(); else tab.hide();
                    return true;
                }
            }
        } catch (Exception e) { }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    // Listener for the code tab input
    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
