/*
 * Runs a tilt puzzle with two balls that fall toward the top or bottom of the screen each frame,
 * depending on the device orientation reported by `Constants`. Four invisible buttons sit at the
 * ends of the two ball tracks. When a ball first overlaps a button, that button's letter is
 * appended to `clickedData` and `checkTheCodeContains` is called. While tilted sideways, the right
 * ball can be parked at a side spot or released from it, but only while it is passing through a
 * narrow band in mid-track. A parked ball stops falling, which lets the player send letters from
 * one ball without the other.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage29 extends TopRoom {
    private StageSprite leftBall;
    private StageSprite rightBall;
    /**
     * Vertical and horizontal limits in screen units scaled by `StagePosition`; the two right-side
     * values bound the mid-track band where the right ball can be parked.
     */
    private float topBorder;
    private float bottomBorder;
    private float rightTopBorder;
    private float rightBottomBorder;
    private float rightRightBorder;

    public Stage29(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // Letters come from the buttons below: A is top-left, B bottom-left, C top-right, D
        // bottom-right.
        code = "BDACAD";

        topBorder = StagePosition.applyV(120);
        bottomBorder = StagePosition.applyV(357);
        rightTopBorder = StagePosition.applyV(225);
        rightBottomBorder = StagePosition.applyV(248);
        rightRightBorder = StagePosition.applyH(428);

        buttons = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(17, 89, 72, 39, getDepth(), "A"));
            add(new UnseenButton(17, 393, 72, 39, getDepth(), "B"));
            add(new UnseenButton(370, 89, 72, 39, getDepth(), "C"));
            add(new UnseenButton(370, 393, 72, 39, getDepth(), "D"));
        }};

        leftBall = new StageSprite(31, 120, 45, 45, getSkin("stage29/sphere.png", 64, 64), getDepth());
        rightBall = new StageSprite(382, 120, 45, 45, getSkin("stage29/sphere.png", 64, 64), getDepth());
        // A ball's user data holds the button it is currently touching, and null means none; this
        // is what makes each arrival on a button count only once.
        leftBall.setUserData(null);
        rightBall.setUserData(null);
        attachChild(leftBall);
        attachChild(rightBall);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            if (!isLevelComplete) {
                if (Constants.isNormalState()) {
                    // Moves 3 scaled units per frame, and only while the next step stays short of
                    // the border, so the ball stops just before `bottomBorder` instead of crossing
                    // it.
                    if (leftBall.getY() + StagePosition.applyV(3) < bottomBorder) {
                        leftBall.setPosition(leftBall.getX(), leftBall.getY() + StagePosition.applyV(3));
                    }
                    // A parked right ball is marked selected and skips falling, so it stays at its
                    // side spot whatever the orientation.
                    if (rightBall.getY() + StagePosition.applyV(3) < bottomBorder && !rightBall.isSelected()) {
                        rightBall.setPosition(rightBall.getX(), rightBall.getY() + StagePosition.applyV(3));
                    }
                }
                if (Constants.isUpsideDown()) {
                    if (leftBall.getY() - StagePosition.applyV(3) > topBorder) {
                        leftBall.setPosition(leftBall.getX(), leftBall.getY() - StagePosition.applyV(3));
                    }
                    if (rightBall.getY() - StagePosition.applyV(3) > topBorder && !rightBall.isSelected()) {
                        rightBall.setPosition(rightBall.getX(), rightBall.getY() - StagePosition.applyV(3));
                    }
                }
                // The sideways branch runs only when the device is neither upright nor upside
                // down, so parking can't happen while the balls are falling.
                if (!Constants.isNormalState() && !Constants.isUpsideDown()) {
                    if (Constants.isTiltRight() && rightBall.getY() > rightTopBorder && rightBall.getY() < rightBottomBorder && !rightBall.isSelected()) {
                        rightBall.setSelected(true);
                        // Tilting right while the right ball is inside the band marks it selected
                        // and slides it in 0.2 seconds to x 428 and the middle height of 237
                        // scaled units.
                        rightBall.registerEntityModifier(new MoveModifier(0.2f, rightBall.getX(), rightRightBorder, rightBall.getY(), StagePosition.applyV(237)));
                    }
                    if (Constants.isTiltLeft() && rightBall.getY() > rightTopBorder && rightBall.getY() < rightBottomBorder && rightBall.isSelected()) {
                        rightBall.setSelected(false);
                        // Tilting left while the parked ball is in the band unselects it and
                        // slides it back to its track at x 382; its height is kept, so it resumes
                        // falling from there.
                        rightBall.registerEntityModifier(new MoveXModifier(0.2f, rightBall.getX(), StagePosition.applyH(382)));
                    }
                }
                // The left ball is checked before the right one, so if both arrive in the same
                // frame the left letter comes first. From the start both balls fall from y 120 at
                // the same speed, so in the upright state they reach B and D in one frame and "BD"
                // is appended.
                if (leftBall.getUserData() == null) {
                    for (UnseenButton btn : buttons) {
                        if (leftBall.collidesWith(btn)) {
                            clickedData += btn.getData();
                            leftBall.setUserData(btn);
                            checkTheCodeContains();
                        }
                    }
                } else {
                    // The remembered button is dropped only when the ball no longer overlaps it,
                    // so resting on a button adds its letter once, not once per frame.
                    if (!leftBall.collidesWith((UnseenButton) leftBall.getUserData())) {
                        leftBall.setUserData(null);
                    }
                }
                if (rightBall.getUserData() == null) {
                    for (UnseenButton btn : buttons) {
                        if (rightBall.collidesWith(btn)) {
                            clickedData += btn.getData();
                            rightBall.setUserData(btn);
                            checkTheCodeContains();
                        }
                    }
                } else {
                    if (!rightBall.collidesWith((UnseenButton) rightBall.getUserData())) {
                        rightBall.setUserData(null);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            touchEvent.isActionDown();
        } catch (Exception e) {}
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }
}
