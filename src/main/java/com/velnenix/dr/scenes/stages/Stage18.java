/*
 * A letter-code room. Six invisible buttons, A to C on the left and D to F on the right, each add
 * their letter to the inherited clickedData, after which checkTheCodeContains runs with the
 * inherited code string. A disc centred between the two columns turns on each tap and is hidden
 * once the doors open.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage18 extends TopRoom {

    private StageCircle circle;

    public Stage18(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        // This sets the inherited code field, which checkTheCodeContains works from.
        code = "AFBEABCFEDACFD";

        circle = new StageCircle(132, 160, 223, 223, getSkin("stage18/disc.png", 256, 256), getDepth());
        // This centres the disc horizontally: half the scaled design width minus half the disc's
        // width. The y value is kept.
        circle.setPosition(StagePosition.applyH(StagePosition.DESIGN_WIDTH) / 2 - circle.getWidth() / 2, circle.getY());

        // The list is assigned to the inherited buttons field. This method does not attach them,
        // and the loop below matches touches against them.
        buttons = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(0, 136, 90, 82, getDepth(), "A"));
            add(new UnseenButton(0, 229, 90, 82, getDepth(), "B"));
            add(new UnseenButton(0, 323, 90, 82, getDepth(), "C"));

            add(new UnseenButton(389, 136, 90, 82, getDepth(), "D"));
            add(new UnseenButton(389, 229, 90, 82, getDepth(), "E"));
            add(new UnseenButton(389, 323, 90, 82, getDepth(), "F"));
        }};

        attachAndRegisterTouch(circle);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                if (circle.equals(pTouchArea)) {
                    circle.rotate();
                    playClickSound();
                    return true;
                } else {

                    for (UnseenButton button : buttons) {
                        if (button.equals(pTouchArea)) {
                            // Each press appends one letter. Nothing here clears clickedData.
                            clickedData += button.getData();
                            checkTheCodeContains();
                            playClickSound();
                            return true;
                        }
                    }

                }
            }
        } catch (Exception ex) {
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    protected void onDoorsOpen() {
        super.onDoorsOpen();
        circle.hide();
    }
}
