/*
 * Runs a number-dial puzzle with six tiled objects that each show one tile of a shared sheet. Each
 * object starts on tile 0 and advances one tile per press, wrapping from 13 back to 0. Each
 * object's value is its target tile, and checkTheWon opens the doors when every object shows its
 * target.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage8 extends TopRoom {

    private ArrayList<StageObject> numbers;

    public Stage8(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // The sheet is cut into 5 columns by 3 rows, giving 15 tiles, of which the wrap below lets
        // only indices 0 to 12 be reached.
        final TiledTextureRegion numTexture = getTiledSkin("stage8/numbers.png", 512, 256, 5, 3);

        // The targets are 5, 7, 8, 10, 11 and 12. From top to bottom, the left column at x 11
        // holds 7, 5, 10 and the right column at x 399 holds 11, 12, 8.
        numbers = new ArrayList<StageObject>() {
            {
                add(new StageObject(11, 276, 67, 64, numTexture, 0, getDepth()).setValue(5));
                add(new StageObject(11, 194, 67, 64, numTexture.deepCopy(), 0, getDepth()).setValue(7));
                add(new StageObject(399, 357, 67, 64, numTexture.deepCopy(), 0, getDepth()).setValue(8));
                add(new StageObject(11, 357, 67, 64, numTexture.deepCopy(), 0, getDepth()).setValue(10));
                add(new StageObject(399, 194, 67, 64, numTexture.deepCopy(), 0, getDepth()).setValue(11));
                add(new StageObject(399, 276, 67, 64, numTexture.deepCopy(), 0, getDepth()).setValue(12));
            }
        };

        for (StageObject n : numbers) {
            attachAndRegisterTouch(n);
        }

        super.initRoom();
    }


    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {

        try {
            if (touchEvent.isActionDown()) {
                for(StageObject n : numbers) {
                    if(n.equals(touchArea)){
                        // Example: from tile 12, nextTile gives 13, which is reset to 0. A full
                        // cycle is therefore 13 presses, and reaching target 12 from the start
                        // takes 12 presses.
                        n.nextTile();
                        // Only tiles 0..12 are in use, wrap back to the first one
                        if(n.getCurrentTileIndex() == 13) {
                            n.setCurrentTileIndex(0);
                        }
                        // The check runs after each press, so the doors open on the press that
                        // sets the last matching tile, and the click sound plays after the check.
                        checkTheWon();
                        playClickSound();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }

        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    /**
     * Compares tile index with value for all six objects, and any mismatch leaves isWon false.
     */
    private void checkTheWon() {
        boolean isWon = true;
        for(StageObject n : numbers) {
            if(n.getCurrentTileIndex() != n.getValue()) {
                isWon = false;
            }
        }
        if(isWon){
            openDoors();
        }
    }

}
