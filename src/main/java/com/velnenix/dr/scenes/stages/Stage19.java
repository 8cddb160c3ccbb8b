/*
 * A gear room where the player opens the doors by hand. Once the stick is taken and selected, each
 * gear tap turns the gear 90 degrees over one second and moves a door. Taps one and two slide the
 * left door left, and taps three and four slide the right door right. After the fourth tap the
 * doors are flagged open and the level completes. isLock is set for the length of each rotation
 * and makes this room skip its branches while it is set.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage19 extends TopRoom {

    private StageSprite stick;
    private StageCircle circle;
    private int openCount;
    private boolean isLock;
    /**
     * Half the left door's width, so two steps move a door by its full width.
     */
    private float doorMoveWay;

    public Stage19(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        openCount = 0;
        isLock = false;
        // This reads leftDoor's width, which both doors then move by.
        doorMoveWay = leftDoor.getWidth() / 2;

        stick = new StageSprite(81, 273, 19, 165, getSkin("stage19/stick.png", 64, 256), getDepth());
        circle = new StageCircle(337, 161, 287, 287, getSkin("stage19/gear.png", 512, 512), getDepth());

        attachAndRegisterTouch(stick);
        attachAndRegisterTouch(circle);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown() && !isLock && !isLevelComplete) {
                if (stick.equals(pTouchArea) && !isInventoryItem(stick)) {
                    // Only the height shrinks to 80 for the inventory. The width stays at 19.
                    stick.setHeight(StagePosition.applyV(80));
                    addItem(stick);
                    return true;
                } else if (circle.equals(pTouchArea) && isSelectedItem(stick)) {
                    // The rotation is relative to the gear's current angle, so turns add up: 90,
                    // 180, 270, 360.
                    circle.registerEntityModifier(new RotationModifier(1f, circle.getRotation(), circle.getRotation() + 90, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            isLock = true;
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            isLock = false;
                        }
                    }));
                    // openCount values 0 and 1 move the left door, and 2 and 3 move the right. Any
                    // further count moves nothing.
                    if (openCount < 2) {
                        leftDoor.registerEntityModifier(new MoveXModifier(1, leftDoor.getX(), leftDoor.getX() - doorMoveWay));
                    } else if (openCount < 4) {
                        rightDoor.registerEntityModifier(new MoveXModifier(1, rightDoor.getX(), rightDoor.getX() + doorMoveWay));
                    }
                    openCount++;
                    // The four moves have already slid the doors apart, so here they are only
                    // flagged open and not animated. isLevelComplete then stops all further
                    // handling in this method.
                    if (openCount >= 4) {
                        leftDoor.setDoorOpen(true);
                        rightDoor.setDoorOpen(true);
                        isLevelComplete = true;
                        playSuccessSound();
                    }
                    return true;
                }
            }
        } catch (Exception ex) {
        }

        // Touches that arrive while a rotation runs skip this room's branches and go straight to
        // the base handler.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
