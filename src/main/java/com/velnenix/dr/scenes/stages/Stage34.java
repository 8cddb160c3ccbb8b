/*
 * Runs a room where each of three bricks must go through four tile states, using tools in a fixed
 * order. The player collects a clean brush, a bucket and a hammer, then turns the brush white at
 * one hidden area and fills the bucket at another; each swap replaces the selected item with a new
 * inventory sprite. A brick moves one tile per tap, and only with the tool for its current state:
 * the hammer from 0, the filled bucket from 1 and the white brush from 2. When a brick reaches
 * tile 3 the room checks all three and opens the doors if each one is at 3. A tip dialog is shown
 * when the room starts running.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.GameActivity;
import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage34 extends TopRoom {

    private StageSprite brush;
    private StageSprite brush_white;
    private StageSprite bucket;
    private StageSprite bucket_fill;
    private StageSprite hammer;
    private UnseenButton takeWhite;
    private UnseenButton takeBeton;
    /**
     * Each brick uses a 2 by 2 tiled texture, which gives tile indices 0 to 3; index 3 is the
     * finished state.
     */
    private ArrayList<StageObject> bricks;

    public Stage34(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        final TiledTextureRegion bricksTexture = getTiledSkin("stage34/bricks.png", 256, 256, 2, 2);
        bricks = new ArrayList<StageObject>() {{
            add(new StageObject(20, 269, 72, 65, bricksTexture, 0, getDepth()));
            add(new StageObject(253, 77, 72, 65, bricksTexture.deepCopy(), 0, getDepth()));
            add(new StageObject(374, 210, 72, 65, bricksTexture.deepCopy(), 0, getDepth()));
        }};

        brush = new StageSprite(0, 487, 80, 80, getSkin("stage34/brush_clean.png", 128, 128), getDepth());
        // The white brush sits where the clean one does but stays hidden until the swap at
        // takeWhite adds it to the inventory.
        brush_white = new StageSprite(0, 487, 80, 80, getSkin("stage34/brush.png", 128, 128), getDepth());
        brush_white.setVisible(false);

        bucket = new StageSprite(319, 507, 70, 78, getSkin("stage34/bucket.png", 128, 128), getDepth());
        // The filled bucket also stays hidden until the swap at takeBeton adds it.
        bucket_fill = new StageSprite(0, 0, 70, 82, getSkin("stage34/bucket_full.png", 128, 128), getDepth());
        bucket_fill.setVisible(false);

        takeBeton = new UnseenButton(332, 320, 120, 112, getDepth());
        takeWhite = new UnseenButton(0, 416, 106, 120, getDepth());

        hammer = new StageSprite(176, 429, 137, 49, getSkin("stage34/hammer.png", 256, 64), getDepth());

        for(StageObject brick : bricks){
            attachAndRegisterTouch(brick);
        }

        attachAndRegisterTouch(brush);
        attachAndRegisterTouch(brush_white);
        attachAndRegisterTouch(bucket);
        attachAndRegisterTouch(bucket_fill);
        attachAndRegisterTouch(takeBeton);
        attachAndRegisterTouch(takeWhite);
        attachAndRegisterTouch(hammer);
        super.initRoom();
    }

    @Override
    protected void runRoom() {
        super.runRoom();
        try {
            // Asks the shared context to show the tip dialog; any exception here is ignored and
            // the room keeps running.
            Constants.defaultContext.showGameDialog(GameActivity.DIALOG_TIP);
        } catch (Exception e){

        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if (touchEvent.isActionDown() && !isLevelComplete) {
                // The visibility test stops a hidden brush from being picked up; the bucket branch
                // does the same.
                if(brush.equals(touchArea) && !isInventoryItem(brush) && brush.isVisible()){
                    addItem(brush);
                    return true;
                }
                if(bucket.equals(touchArea) && !isInventoryItem(bucket) && bucket.isVisible()){
                    addItem(bucket);
                    return true;
                }
                if(hammer.equals(touchArea) && !isInventoryItem(hammer)){
                    // Narrows the hammer to 80 design units wide before it enters the inventory.
                    hammer.setWidth(StagePosition.applyH(80f));
                    addItem(hammer);
                    return true;
                }
                if(takeWhite.equals(touchArea) && isSelectedItem(brush)){
                    // Swaps the selected clean brush for the white one through hideSelectedItem
                    // and addItem.
                    hideSelectedItem();
                    addItem(brush_white);
                    playSuccessSound();
                    return true;
                }
                if(takeBeton.equals(touchArea) && isSelectedItem(bucket)){
                    // The same swap for the bucket, with no success sound.
                    hideSelectedItem();
                    addItem(bucket_fill);
                    return true;
                }
                for(StageObject brick : bricks){
                    if(brick.equals(touchArea)){
                        // Each stage returns right after its check, so one tap moves a brick at
                        // most one tile; a brick tap with the wrong tool is still consumed.
                        if(brick.getCurrentTileIndex() == 0){
                            if(isSelectedItem(hammer)) {
                                brick.nextTile();
                            }
                            return true;
                        }
                        if(brick.getCurrentTileIndex() == 1){
                            if(isSelectedItem(bucket_fill)) {
                                brick.nextTile();
                            }
                            return true;
                        }
                        // The white brush gives the last step from tile 2, the only step that can
                        // finish a brick, so the win check runs only here.
                        if(brick.getCurrentTileIndex() == 2 && isSelectedItem(brush_white)){
                            brick.nextTile();
                            checkTheWon();
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    /**
     * For example, with tiles 3, 3 and 2 the third brick clears isWon and nothing happens; once it
     * also reaches 3 the doors open.
     */
    private void checkTheWon() {
        boolean isWon = true;
        for(StageObject brick : bricks)
            if(brick.getCurrentTileIndex() != 3)
                isWon = false;
        if(isWon)
            openDoors();
    }
}
