/*
 * Runs a room where a box must be lifted into a hidden red button. While the water is off the
 * player drags the box sideways, holding the crane turns the water on, and any release turns it
 * off again. Each frame the water level steps up or down, the box rides on the surface once it is
 * high enough, and the doors open when the box overlaps the button.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage22 extends TopRoom {

	private StageSprite box;
    private StageSprite water;
    private UnseenButton redButton;
    private UnseenButton crane;

	/**
	 * True only between a down touch on the crane and the next release; while it is true the box
	 * cannot be grabbed and the water rises.
	 */
	private boolean isWaterEnabled;

	public Stage22(GameScene scene) {
	    super(scene);
	}
	
    @Override
    protected void initRoom() {
	    initSides();
	    isWaterEnabled = false;

        box = new StageSprite(8f, 397f, 120f, 120f, getSkin("stage22/box.png", 128, 128), getDepth());
        water = new StageSprite(0f, 581f, 480f, 498f, getSkin("stage22/water.png", 512, 512), getDepth());

        redButton = new UnseenButton(203f, 0f, 70f, 62f, getDepth());
        crane = new UnseenButton(345f, 330f, 132f, 191f, getDepth());

        // The red button gets no touch registration and serves only as a collision target in
        // onEnterFrame.
        attachChild(redButton);
        attachAndRegisterTouch(crane);

        attachChild(water);
        attachAndRegisterTouch(box);

        super.initRoom();
    }
    
    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
        try {
	        if (touchEvent.isActionDown() && !isLevelComplete) {
                if(box.equals(touchArea) && !isWaterEnabled){
	                box.setSelected(true);
	                box.setShiftX(touchEvent.getX());
                    playClickSound();
                    return true;
                } else if (crane.equals(touchArea)) {
                    isWaterEnabled = true;
                    playClickSound();
                    return true;
                }
	        }
        } catch(Exception e) {
        }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }
    
    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            // Tested before the box and water move this frame, so a box lifted into the button is
            // caught on the following frame.
            if (box.collidesWith(redButton) && !isLevelComplete) {
	            openDoors();
            }

            // The box floats on the water surface once it rises high enough
            if (water.getY() <  StagePosition.applyV(478f)) {
		        // If applyV leaves values unchanged, water rising from 581 by 4 per frame first
		        // drops below 478 at 477, placing the box at 396. The water's highest level, 129,
		        // puts the box at 48, inside the button's 0 to 62 band.
		        box.setPosition(box.getX(), water.getY() - StagePosition.applyV(81f));
            }

            if(isWaterEnabled) {
                // Each step is 4. Rising stops once another step would reach applyV(128) or less,
                // and falling stops once another step would reach applyV(581) or more.
                if(water.getY() - StagePosition.applyV(4f) > StagePosition.applyV(128f)) {
                    water.setPosition(water.getX(), water.getY() - StagePosition.applyV(4f));
                }
            } else {
                if(water.getY() + StagePosition.applyV(4f) < StagePosition.applyV(581f)) {
                    water.setPosition(water.getX(), water.getY() + StagePosition.applyV(4f));
                }
            }
        } catch(Exception e) {
        }
    }
    
    @Override
    public boolean onSceneTouchEvent(final Scene scene, final TouchEvent touchEvent) {
        try {
            if(touchEvent.isActionMove() && box.isSelected()) {
	            box.drag(touchEvent.getX(), 0f);
            }

            if (touchEvent.isActionUp()) {
	            box.setSelected(false);
                isWaterEnabled = false;
            }
        } catch(Exception e) {
        }
        return super.onSceneTouchEvent(scene, touchEvent);
    }
}
