/*
 * Runs a balance puzzle in which six weights are dragged between two invisible pans, and each pan
 * keeps a running sum of the weights resting on it. A press on a weight subtracts it from the pan
 * it overlaps and selects it. A move drags every selected weight. A release adds each selected
 * weight to the pan it lands on, snaps it there and deselects every weight. The doors open on a
 * release that leaves both sums at 12.
 */
package com.velnenix.dr.scenes.stages;

import android.util.Log;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage9 extends TopRoom {

    /**
     * The values are 2, 3, 3, 3, 3 and 10, which total 24. The 2 starts on the left pan position
     * and the 10 on the right one.
     */
    private ArrayList<StageSprite> weights;
    private ArrayList<UnseenButton> places;
    /**
     * leftSum and rightSum hold the total weight on each pan. They change only on press and
     * release, never while a weight is dragged.
     */
    private int leftSum;
    private int rightSum;

    public Stage9(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // The starting sums match the weights already sitting on the pans: the 2 at the left pan
        // and the 10 at the right pan.
        leftSum = 2;
        rightSum = 10;

        final TextureRegion w3Texture = getSkin("stage9/3.png", 128, 128);
        final TextureRegion w10Texture = getSkin("stage9/10.png", 128, 128);
        final TextureRegion w2Texture = getSkin("stage9/2.png", 128, 128);

        weights = new ArrayList<StageSprite>() {
            {
                add(new StageSprite(24, 304, 75, 100, w2Texture, getDepth()).setValue(2));
                add(new StageSprite(33, 467, 75, 100, w3Texture, getDepth()).setValue(3));
                add(new StageSprite(132, 467, 75, 100, w3Texture.deepCopy(), getDepth()).setValue(3));
                add(new StageSprite(257, 467, 75, 100, w3Texture.deepCopy(), getDepth()).setValue(3));
                add(new StageSprite(364, 467, 75, 100, w3Texture.deepCopy(), getDepth()).setValue(3));
                add(new StageSprite(380, 304, 75, 100, w10Texture, getDepth()).setValue(10));
            }
        };

        // The pans share the bounds of the starting 2 and 10 weights, and their data, "L" or "R",
        // picks which sum to change. They are attached to the scene but not registered for touch.
        places = new ArrayList<UnseenButton>() {
            {
                add(new UnseenButton(24, 304, 75, 100, getDepth(), "L"));
                add(new UnseenButton(380, 304, 75, 100, getDepth(), "R"));
            }
        };


        for (StageSprite w : weights) {
            w.setUserData(null);
            attachAndRegisterTouch(w);
        }
        for (UnseenButton ph : places) {
            attachChild(ph);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {

        try {
            // Once isLevelComplete is set, weights can no longer be picked up.
            if (touchEvent.isActionDown() && !isLevelComplete) {
                for(StageSprite w : weights) {
                    if(w.equals(touchArea)){
                        // Lifting a weight off a pan removes it from that pan's sum
                        for(UnseenButton ph : places) {
                            if(ph.collidesWith(w)) {
                                if(ph.getData().equals("L")) {
                                    leftSum -= w.getValue();
                                } else {
                                    rightSum -= w.getValue();
                                }
                            }
                        }
                        w.setSelected(true);
                        // Raising the z index and then sorting the scene's children draws the
                        // lifted weight above the others.
                        w.setZIndex(getDepth());
                        w.setShift(touchEvent);
                        playClickSound();

                        mainScene.sortChildren();

                        return true;
                    }
                }

            }
        } catch (Exception e) {
        }

        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }


    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        try {
            if(touchEvent.isActionMove()) {
                for(StageSprite w : weights) {
                    if(w.isSelected()) {
                        w.drag(touchEvent.getX(), touchEvent.getY());
                    }
                }
            }
            // A weight released off both pans keeps its dragged position and stays out of both
            // sums.
            if(touchEvent.isActionUp()) {
                for(StageSprite w : weights) {
                    for(UnseenButton ph : places) {
                        // Only selected weights are counted, so weights already resting on a pan
                        // are not added a second time.
                        if(ph.collidesWith(w) && w.isSelected()){
                            if(ph.getData().equals("L")) {
                                leftSum += w.getValue();
                            } else {
                                rightSum += w.getValue();
                            }
                            w.setPosition(ph.getX(), ph.getY());
                        }
                    }
                    Log.i(TAG, "DATA: " + rightSum + " == " + leftSum);
                    w.setSelected(false);
                }
                // Example solution: the 2 and the 10 on the right make 12, and the four 3s on the
                // left make 12.
                if(rightSum == 12 && leftSum == 12) {
                    openDoors();
                }
            }
        } catch (Exception e) {
        }
        return super.onSceneTouchEvent(scene, touchEvent);
    }

}
