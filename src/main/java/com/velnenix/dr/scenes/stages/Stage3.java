/*
 * Runs a four-wheel puzzle: each wheel starts at a quarter-turn angle, and tapping a wheel calls
 * its `rotate`. After every tap `checkTheWon` opens the doors once all four wheels read exactly
 * zero rotation.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage3 extends TopRoom {
    private ArrayList<StageCircle> wheels;

    public Stage3(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        wheels = new ArrayList<StageCircle>() {{
            add(new StageCircle(2, 30, 112, 112, getSkin("stage3/wheel1.png", 128, 128), getDepth()));
            add(new StageCircle(2, 320, 112, 112, getSkin("stage3/wheel2.png", 128, 128), getDepth()));
            add(new StageCircle(360, 30, 112, 112, getSkin("stage3/wheel3.png", 128, 128), getDepth()));
            add(new StageCircle(360, 320, 112, 112, getSkin("stage3/wheel4.png", 128, 128), getDepth()));
        }};
        // Starting angles in degrees; none of them is 0, so the room can't be solved before the
        // first tap.
        wheels.get(0).setRotation(90);
        wheels.get(1).setRotation(270);
        wheels.get(2).setRotation(180);
        wheels.get(3).setRotation(90);

        for (StageSprite wheel : wheels) {
            attachAndRegisterTouch(wheel);
        }
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if (touchEvent.isActionDown()) {
                // After the doors open, wheel taps are passed to the superclass and stop turning
                // the wheels.
                if (isLevelComplete) {
                    return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
                }
                for (StageCircle wheel : wheels) {
                    if (wheel.equals(touchArea)) {
                        wheel.rotate();
                        playClickSound();
                        checkTheWon();
                        return true;
                    }
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    /**
     * The room is won only if every wheel's rotation is exactly 0, so one wheel at 360 or any
     * other non-zero value keeps the doors shut.
     */
    private void checkTheWon() {
        boolean isWon = true;
        for (StageSprite wheel : wheels) {
            if (wheel.getRotation() != 0) isWon = false;
        }
        if (isWon) openDoors();
    }
}
