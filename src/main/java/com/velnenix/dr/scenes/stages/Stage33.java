/*
 * Runs a room whose doors open once its code tab reports a verified code. A hidden button toggles
 * the tab, and every down-touch goes to the tab first so its own buttons respond. The string
 * handed to the tab is "74944".
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage33 extends TopRoom implements ICodeTabListener {

    private UnseenButton showTab;
    private CodeTab tab;

    public Stage33(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        tab = new CodeTab(mainScene, this, this, "74944");
        showTab = new UnseenButton(7, 185, 95, 127, getDepth());

        attachAndRegisterTouch(showTab);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if (touchEvent.isActionDown() && !isLevelComplete) {
                // Runs before the toggle check, so the tab sees each down-touch whether or not it
                // hits showTab.
                tab.processButtonsClick(touchArea);
                if (showTab.equals(touchArea)) {
                    if (!tab.isVisible()) tab.show();
                    else tab.hide();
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
