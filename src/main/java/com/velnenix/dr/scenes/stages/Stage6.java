/*
 * Runs a sliding-ball puzzle with two columns of five balls, where each ball steps sideways
 * through five fixed x slots that belong to its column. Every ball keeps its current slot index as
 * its value and its target slot as a digit string in its object data. initRoom puts the left balls
 * in their last slot and the right balls in their first. Each press on a ball advances it one
 * slot, and then checkTheWon opens the doors once every ball sits on its target.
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

public class Stage6 extends TopRoom {

    /**
     * Left-column balls, from top to bottom; each one's object data gives its target index into
     * positions1.
     */
    private ArrayList<StageSprite> leftBalls;
    /**
     * The five x coordinates a left ball can take, indexed by its value and converted with
     * StagePosition.applyH when applied.
     */
    private float[] positions1;

    private ArrayList<StageSprite> rightBalls;
    private float[] positions2;

    public Stage6(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        positions1 = new float[]{9, 23, 38, 52, 67};
        positions2 = new float[]{359 , 375, 391, 407, 423};

        final TextureRegion ballTexture = getSkin("stage6/circle.png", 64, 64);

        // The first ball takes the loaded region and every other ball takes a deepCopy of it. Down
        // the left column the target slots read 4, 2, 0, 2, 4.
        leftBalls = new ArrayList<StageSprite>() {
            {
                add(new StageSprite(0, 66, 53, 53, ballTexture, getDepth()).setObjData("4"));
                add(new StageSprite(0, 143, 53, 53 , ballTexture.deepCopy(), getDepth()).setObjData("2"));
                add(new StageSprite(0, 219, 53, 53 , ballTexture.deepCopy(), getDepth()).setObjData("0"));
                add(new StageSprite(0, 295, 53, 53 , ballTexture.deepCopy(), getDepth()).setObjData("2"));
                add(new StageSprite(0, 370, 53, 53 , ballTexture.deepCopy(), getDepth()).setObjData("4"));
            }
        };

        // Down the right column the targets read 0, 2, 4, 2, 0, and the x of 0 given here is
        // replaced in the loop below.
        rightBalls = new ArrayList<StageSprite>() {
            {
                add(new StageSprite(0, 66, 53, 53, ballTexture.deepCopy(), getDepth()).setObjData("0"));
                add(new StageSprite(0, 143, 53, 53 , ballTexture.deepCopy(), getDepth()).setObjData("2"));
                add(new StageSprite(0, 219, 53, 53 , ballTexture.deepCopy(), getDepth()).setObjData("4"));
                add(new StageSprite(0, 295, 53, 53 , ballTexture.deepCopy(), getDepth()).setObjData("2"));
                add(new StageSprite(0, 370, 53, 53 , ballTexture.deepCopy(), getDepth()).setObjData("0"));
            }
        };

        // The constructor x is overwritten here. Each left ball starts at slot 4 with value 4, so
        // the top and bottom balls already match target 4 and the middle three do not.
        for(StageSprite b1 : leftBalls) {
            b1.setPosition(StagePosition.applyH(positions1[4]), b1.getY());
            b1.setValue(4);
            attachAndRegisterTouch(b1);
        }
        // Right balls start at slot 0 with value 0, so the top and bottom ones already match their
        // target of 0.
        for(StageSprite b2 : rightBalls) {
            b2.setPosition(StagePosition.applyH(positions2[0]), b2.getY());
            b2.setValue(0);
            attachAndRegisterTouch(b2);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {

        // Only a press (action down) moves a ball, and the first matching ball consumes the event
        // by returning true. Any exception in this block is caught, and the event then goes on to
        // super.
        try {
            if (touchEvent.isActionDown()) {
                for(StageSprite b1 : leftBalls) {
                    if(b1.equals(touchArea)){
                        changePos(b1, positions1);
                        playClickSound();

                        // The win check runs after every move, so the doors open on the press that
                        // moves the last ball onto its target.
                        checkTheWon();

                        return true;
                    }
                }
                for(StageSprite b2 : rightBalls) {
                    if(b2.equals(touchArea)){
                        changePos(b2, positions2);
                        playClickSound();

                        checkTheWon();

                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }

        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    /**
     * Compares each ball's value, turned into a string, with its target digit, and all ten balls
     * must match. For example, a value of 2 becomes "2" and matches object data "2".
     */
    private void checkTheWon() {
        boolean isWon = true;
        for(StageSprite b1 : leftBalls) {
            if(!b1.getObjData().equals(b1.getValue().toString())) {
                isWon = false;
            }
        }
        for(StageSprite b2 : rightBalls) {
            if(!b2.getObjData().equals(b2.getValue().toString())) {
                isWon = false;
            }
        }
        if(isWon){
            openDoors();
        }
    }

    // Advances the ball to the next slot, wrapping back to the first one.
    private void changePos(StageSprite target, float[] pos) {
        // Example: a value of 4 plus 1 equals pos.length, which is 5, so the value wraps to 0 and
        // the ball moves to pos[0]. A value of 1 becomes 2 and moves to pos[2].
        target.setValue((target.getValue()+1) == pos.length ? 0 : (target.getValue()+1));
        target.setPosition(StagePosition.applyH(pos[target.getValue()]), target.getY());
    }

}
