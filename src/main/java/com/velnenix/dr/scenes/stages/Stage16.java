/*
 * A wand-and-ball puzzle room whose doors open with a key. The wand is picked up and then placed
 * on the stickPlace area, where it returns to full size. The ball can be dragged at any time.
 * Tapping the placed wand draws two cyan lines: one from a fixed point to the ball's centre and
 * one from the centre straight down. Any touch release hides both lines. While the lines are
 * visible and the ball sits left of applyH(45), a frame counter rises, and past 100 it drops the
 * key so it can be collected and used on either door.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageLine;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage16 extends TopRoom {

    private StageSprite magicStick;
    private StageSprite ball;
    private StageSprite key;
    private UnseenButton stickPlace;

    private StageLine toBall;
    private StageLine fromBall;

    private StageSprite bucket;

    /**
     * isPlaced and isKeyReady each go from false to true once, and nothing here sets them back to
     * false.
     */
    private boolean isPlaced;
    private boolean isKeyReady;
    /**
     * Frames counted while the lines show with the ball at the left. It is reset only in initRoom,
     * so it builds up across separate holds.
     */
    private int count;

    public Stage16(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isPlaced = false;
        isKeyReady = false;
        count = 0;

        // The start point (422, 161) stays fixed. drawLines replaces the end point with the ball's
        // centre.
        toBall = new StageLine(422, 161, 0, 0, getDepth());
        toBall.setLineWidth(4);
        toBall.setColor(0f, 1f, 1f);
        // drawLines keeps only this line's y2 of 475, so the line always runs vertically from the
        // ball down to that height.
        fromBall = new StageLine(0, 0, 0, 475, getDepth());
        fromBall.setLineWidth(4);
        fromBall.setColor(0f, 1f, 1f);

        magicStick = new StageSprite(163, 224, 145, 210, getSkin("stage16/wand.png", 256, 256), getDepth());
        ball = new StageSprite(198, 30, 80, 80, getSkin("stage16/ball.png", 128, 128), getDepth());
        key = new StageSprite(15, 411, 79, 42, getSkin("stage16/key.png", 128, 64), getDepth());
        bucket = new StageSprite(0, 359, 122, 155, getSkin("stage16/bucket.png", 128, 256), getDepth());
        stickPlace = new UnseenButton(361, 127, 119, 181, getDepth());

        toBall.setVisible(false);
        fromBall.setVisible(false);

        attachChild(toBall);
        attachChild(fromBall);
        attachAndRegisterTouch(magicStick);
        attachAndRegisterTouch(ball);
        attachAndRegisterTouch(key);
        attachAndRegisterTouch(stickPlace);
        attachChild(bucket);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {

                if (ball.equals(pTouchArea)) {
                    ball.setSelected(true);
                    // Storing the touch point along with the selection lets onSceneTouchEvent drag
                    // the ball on later move events.
                    ball.setShiftX(pSceneTouchEvent.getX());
                    ball.setShiftY(pSceneTouchEvent.getY());
                    playClickSound();
                    return true;
                } else if (magicStick.equals(pTouchArea) && !isInventoryItem(magicStick) && !isPlaced) {
                    // This branch is for taking the wand from the floor. Once it is placed, the
                    // isPlaced test sends taps to the next branch instead.
                    magicStick.setWidth(StagePosition.applyH(55));
                    magicStick.setHeight(StagePosition.applyV(80));
                    addItem(magicStick);
                    return true;
                } else if (magicStick.equals(pTouchArea) && isPlaced) {
                    drawLines();
                    playClickSound();
                    return true;
                } else if (stickPlace.equals(pTouchArea) && isSelectedItem(magicStick) && !isPlaced) {
                    hideSelectedItem();
                    magicStick.setSize(StagePosition.applyH(145), StagePosition.applyV(210));
                    magicStick.setVisible(true);
                    magicStick.setPosition(StagePosition.applyH(349), StagePosition.applyV(88.5f));
                    isPlaced = true;
                    return true;
                } else if (key.equals(pTouchArea) && !isInventoryItem(key) && isKeyReady) {
                    addItem(key);
                    return true;
                } else if ((leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)) && isSelectedItem(key)) {
                    openDoors();
                }
            }
        } catch (Exception ex) {
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            // Lines stay visible only until a touch goes up. So the ball must already be left of
            // applyH(45), and a finger must be held on the placed wand, while count climbs.
            if (toBall.isVisible() && !isKeyReady && ball.getX() < StagePosition.applyH(45)) {
                count++;
                // The key starts moving on frame 101 of the build-up. isKeyReady is set at once,
                // so the move is registered just one time.
                if (count > 100) {
                    key.registerEntityModifier(new MoveYModifier(0.5f, key.getY(), StagePosition.applyV(378)));
                    isKeyReady = true;
                }
            }
        } catch (Exception ex) {
        }
    }

    private void drawLines() {
        // Lines are positioned from the ball's centre at the moment of the tap. Dragging the ball
        // later does not move them.
        toBall.setPosition(toBall.getX1(), toBall.getY1(), ball.getCenterX(), ball.getCenterY());
        fromBall.setPosition(ball.getCenterX(), ball.getCenterY(), ball.getCenterX(), fromBall.getY2());
        toBall.setVisible(true);
        fromBall.setVisible(true);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {
            if (pSceneTouchEvent.isActionMove()) {
                if (ball.isSelected()) {
                    ball.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                }
            }
            // Any release hides the lines and drops the ball, whatever was touched.
            if (pSceneTouchEvent.isActionUp()) {
                toBall.setVisible(false);
                fromBall.setVisible(false);
                ball.setSelected(false);
            }
        } catch (Exception ex) {
        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
}
