/*
 * A room where dragging a bear sideways shakes a beehive loose to open the doors. The bear can
 * only be dragged horizontally, and only while no hive animation is running. Each frame, if
 * Constants.IS_SHAKE is set and no animation is running, the bear's x decides the outcome. Past
 * applyH(200), the hive drops onto the bear and the doors open when the drop ends. Otherwise the
 * hive falls, slides off to the right, reappears above, and drops back to its start. isMotion is
 * shared between the frame and touch handlers to block dragging and repeat triggers during an
 * animation.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage17 extends TopRoom {

    private StageSprite bear;
    private StageSprite hive;
    private boolean isHivePlaced;

    /**
     * True while a hive animation runs. After the success drop it stays true for good, which stops
     * further drags and shakes.
     */
    private boolean isMotion;

    public Stage17(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isMotion = false;
        isHivePlaced = false;

        // The bear starts partly off the left edge, at x -158.
        bear = new StageSprite(-158, 206, 290, 356, getSkin("stage17/bear.png", 512, 512), getDepth());
        hive = new StageSprite(309, 10, 102, 111, getSkin("stage17/hive.png", 128, 128), getDepth());

        attachAndRegisterTouch(bear);
        // The hive is attached but not registered for touch, so it only moves through the
        // modifiers below.
        attachChild(hive);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete && bear.equals(pTouchArea)) {
                bear.setSelected(true);
                // Only x is recorded, matching the drag below, which passes y as 0.
                bear.setShiftX(pSceneTouchEvent.getX());
                playClickSound();
                return true;
            }
        } catch (Exception ex) {
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            if (Constants.IS_SHAKE && !isMotion) {
                // Together with the drag limit of applyH(220), this leaves a narrow band. A bear
                // at applyH(210) passes, while one at applyH(190) sends the hive round the miss
                // loop.
                if (bear.getX() > StagePosition.applyH(200)) {
                    hive.registerEntityModifier(new MoveYModifier(0.5f, StagePosition.applyV(10), StagePosition.applyV(258), new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            openDoors();
                        }
                    }));
                } else {
                    // The miss loop: fall to 431 in 0.8 s, pause for 0.25 s, slide right to 480 in
                    // 0.4 s, then drop from -111 back to 10 in 0.4 s.
                    hive.registerEntityModifier(new SequenceEntityModifier(
                            new MoveYModifier(0.8f, StagePosition.applyV(10), StagePosition.applyV(431)),
                            new DelayModifier(0.25f),
                            new MoveXModifier(0.4f, StagePosition.applyH(309), StagePosition.applyH(480), new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // Moving the hive above the top edge lets the last step bring
                                    // it back down into its starting spot.
                                    pItem.setPosition(StagePosition.applyH(309), StagePosition.applyV(-111));
                                }
                            }),
                            new MoveYModifier(0.4f, StagePosition.applyV(-111), StagePosition.applyV(10), new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    // Only the miss loop clears the flag, so the next shake can be
                                    // tried.
                                    isMotion = false;
                                }
                            })
                    ));
                }
                // Set right after registering, so the flag covers the whole animation from the
                // next frame on.
                isMotion = true;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {
            if (pSceneTouchEvent.isActionMove() && !isMotion && !isLevelComplete) {
                // The drag is applied only while the position getNextX gives for this touch stays
                // below applyH(220).
                if (bear.isSelected() && bear.getNextX(pSceneTouchEvent.getX()) < StagePosition.applyH(220)) {
                    bear.drag(pSceneTouchEvent.getX(), 0);
                }
            }
            // Release always deselects, even while an animation is blocking drags.
            if (pSceneTouchEvent.isActionUp()) {
                bear.setSelected(false);
            }
        } catch (Exception ex) {
        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

}
