/*
 * Runs a rope-pulling room in which two rope sprites hang above the top edge and the player drags
 * each one vertically. A down touch on a rope marks it selected and records the touch Y through
 * setShiftY. Scene move events then reposition every selected rope. A release deselects all ropes
 * and opens the doors if both rest inside their target Y bands.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage2 extends TopRoom {

	private ArrayList<StageSprite> ropes;
	
	private float leftY1;
	private float leftY2;
	
	private float rightY1;
	private float rightY2;
	
	public Stage2(GameScene scene) {
	    super(scene);
	}
	
    @Override
    protected void initRoom() {
	    initSides();

        final TextureRegion ropeTexture = getSkin("stage2/rope.png", 128, 512);

        ropes = new ArrayList<StageSprite>() {{
            add(new StageSprite(37f,  -376f, 55f, 484f, ropeTexture, getDepth()));
            add(new StageSprite(393f, -376f, 55f, 484f, ropeTexture.deepCopy(), getDepth()));
	    }};

        // Open target bands for the release check, left rope first, then right rope. If applyV
        // leaves its input unchanged, a left rope at Y -180 lies inside (-197, -156).
        leftY1  = StagePosition.applyV(-197f);
        leftY2  = StagePosition.applyV(-156f);
        rightY1 = StagePosition.applyV(-97f);
        rightY2 = StagePosition.applyV(-56f);

        for (StageSprite rope : ropes) {
	        attachAndRegisterTouch(rope);
        }

        super.initRoom();
    }
    
    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
        try {
	        // Ropes can be grabbed only before the level is complete; the first rope matching the
	        // touched area takes the touch and the event is consumed.
	        if (touchEvent.isActionDown() && !isLevelComplete) {
		        for (final StageSprite rope : ropes) {
			        if(rope.equals(touchArea)){
				        rope.setSelected(true);
				        rope.setShiftY(touchEvent.getY());
                        playClickSound();
                        return true;
			        }
		        }
	        }
        } catch(Exception e) {
        }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }
    
    @Override
    public boolean onSceneTouchEvent(final Scene scene, final TouchEvent touchEvent) {
        try {
            if(touchEvent.isActionMove()) {
                for (final StageSprite rope : ropes) {
                    if(rope.isSelected()) {
                        // The candidate Y is touch Y minus the stored shift, and it is applied
                        // only while negative, so a rope is never pulled down past Y 0; a move
                        // that would cross it leaves the rope where it is.
                        if (touchEvent.getY() - rope.getShiftY() < 0) {
                            rope.setPosition(rope.getX(), touchEvent.getY() - rope.getShiftY());
                        }
                    }
                }
            }

            if (touchEvent.isActionUp()) {
                // Selection is cleared on every release, solved or not, so later move events drag
                // nothing until a rope is touched again.
                for (final StageSprite sprite : ropes) {
                    sprite.setSelected(false);
                }

                // Both ropes must be released inside their target height ranges
                if (
                        ropes.get(0).getY() > leftY1 && ropes.get(0).getY() < leftY2
                        && ropes.get(1).getY() > rightY1 && ropes.get(1).getY() < rightY2) {
                    // Returning true here skips the superclass handler for this release.
                    openDoors();
                    return true;
                }
            }
        } catch(Exception e) {
        }
        return super.onSceneTouchEvent(scene, touchEvent);
	}
}
