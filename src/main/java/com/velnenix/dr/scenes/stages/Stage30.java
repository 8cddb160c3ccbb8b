/*
 * Runs a room with four rotated spear sprites and a saw that the player must spin up before
 * dragging it. Each frame the saw turns by its rotation step, which shrinks by 0.1 while it is
 * positive. Every touch release inside the saw adds 5, and the saw can only be grabbed once the
 * step is above 30. Dragging the saw hides each spear it touches, and a door tap opens the doors
 * only when no spear is visible.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage30 extends TopRoom{

    /**
     * Each sprite's value is also its rotation angle in degrees, applied once in initRoom.
     */
    private ArrayList<StageSprite> spears;
    private StageCircle saw;


    public Stage30(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();
        final TextureRegion spearTexture = getSkin("stage30/spear.png", 512, 32);
        // The first spear uses the loaded region and the others get deep copies, so each sprite
        // has its own region object.
        spears = new ArrayList<StageSprite>() {{
            add(new StageSprite(-163, 270, 463, 30, spearTexture, getDepth()).setValue(0));
            add(new StageSprite(-136, 404, 463, 30, spearTexture.deepCopy(), getDepth()).setValue(-44));
            add(new StageSprite(118, 384, 463, 30, spearTexture.deepCopy(), getDepth()).setValue(44));
            add(new StageSprite(-150, 178, 463, 30, spearTexture.deepCopy(), getDepth()).setValue(31));
        }};
        saw = new StageCircle(189, 465, 92, 92, getSkin("stage30/saw.png", 128, 128), getDepth());

        // Starting at 0 leaves the saw idle and not grabbable until taps push the step past 30.
        saw.setRotationStep(0f);

        for(StageSprite spear : spears){
            spear.setRotation(spear.getValue());
            attachChild(spear);
        }
        attachAndRegisterTouch(saw);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();

        try {
            // The step drops by 0.1 per frame and stops changing once it is at or below zero, so
            // taps must outpace the decay: seven quick releases give 35, which passes the 30
            // limit, while six give at most 30, which does not.
            saw.rotate();
            if (saw.getRotationStep() > 0f)
                saw.setRotationStep(saw.getRotationStep() - 0.1f);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if (touchEvent.isActionDown() && !isLevelComplete) {
                // The saw can be grabbed only while it spins fast; the shift values keep the touch
                // point for the later drag calls.
                if (saw.equals(touchArea) && saw.getRotationStep() > 30f) {
                    saw.setSelected(true);
                    saw.setShiftX(touchEvent.getX());
                    saw.setShiftY(touchEvent.getY());
                    playClickSound();
                    return true;
                } else {
                    if(leftDoor.equals(touchArea) || rightDoor.equals(touchArea)){
                        // Spears hidden by the saw stay hidden, so once all four are gone a door
                        // tap opens the doors.
                        boolean isAllHidden = true;
                        for(StageSprite spear : spears){
                            if(spear.isVisible())
                                isAllHidden = false;
                        }
                        if(isAllHidden){
                            openDoors();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // Every touch except a saw grab still goes on to the base handler.
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        try {
            if (touchEvent.isActionMove()) {
                if(!isLevelComplete && saw.isSelected()) {
                    saw.drag(touchEvent.getX(), touchEvent.getY());

                    for(StageSprite spear : spears){
                        // Hiding only goes one way; nothing in this room makes a spear visible
                        // again.
                        if(saw.collidesWith(spear) && !spear.isHide())
                            spear.setVisible(false);
                    }
                }
            }
            if(touchEvent.isActionUp()){
                // Any release over the saw counts as a spin tap, including the end of a drag, and
                // the selection is cleared on every release wherever it lands.
                if(saw.contains(touchEvent.getX(), touchEvent.getY())){
                    saw.setRotationStep(saw.getRotationStep() + 5f);
                }
                saw.setSelected(false);
            }
        } catch (Exception e) {
        }
        return super.onSceneTouchEvent(scene, touchEvent);
    }
}
