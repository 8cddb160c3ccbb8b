/*
 * Runs a sorting room. A single six-tile sprite shows one item at a time, and the player drags it
 * onto one of two bins whose data string must equal that tile's entry in values. initRoom builds
 * the sprite off-screen along with the two bins, and runRoom and showNextItem slide the item in
 * from the top-left corner over 0.3 seconds. onAreaTouched starts a drag, and onSceneTouchEvent
 * moves the item, scores the drop, and brings the next tile or, at six correct, opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import android.util.Log;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage5 extends TopRoom {

    private ArrayList<UnseenButton> trash;
    private StageObject items;
    private String[] values;
    private float defX, defY;
    /**
     * Number of items dropped into their matching bin since the last reset.
     */
    private int correct;

    public Stage5(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();
        correct = 0;
        // One entry per tile index, 0 to 5, compared with the data string of the bin the item
        // lands on.
        values = new String[]{"R", "C", "R", "C", "C", "R"};
        // The resting point the item slides to, converted once and reused by every slide.
        defX = StagePosition.applyH(199);
        defY = StagePosition.applyV(249);
        items = new StageObject(-80, -80, 80, 80, getTiledSkin("stage5/items.png", 256, 256, 3, 2), 0, getDepth());
        trash = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(11, 380, 110, 165, getDepth(), "C"));
            add(new UnseenButton(354, 380, 110, 165, getDepth(), "R"));
        }};

        attachAndRegisterTouch(trash.get(0));
        attachAndRegisterTouch(trash.get(1));
        attachAndRegisterTouch(items);

        super.initRoom();
    }

    @Override
    protected void runRoom() {
        items.setPosition(
                StagePosition.applyH(-80),
                StagePosition.applyV(-80));
        items.registerEntityModifier( new MoveModifier(0.3f,
                StagePosition.applyH(-80),
                defX,
                StagePosition.applyV(-80),
                defY) );
        super.runRoom();
    }

    private void showNextItem() {
        items.setPosition(
                StagePosition.applyH(-80),
                StagePosition.applyV(-80));
        // Runs before nextTile, so it tests the item just sorted: finishing tile 5 with fewer than
        // six correct resets the count and plays the wrong sound. Example: five right and tile 5
        // wrong leaves correct at 5, which then drops to 0.
        if ( items.getCurrentTileIndex()==5 && correct<6 ) { correct = 0; playWrongSound(); }
        items.nextTile();
        items.setVisible(true);
        items.registerEntityModifier( new MoveModifier(0.3f,
                StagePosition.applyH(-80),
                defX,
                StagePosition.applyV(-80),
                defY) );
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if ( touchEvent.isActionDown() && !isLevelComplete ) {
                if ( items.equals(touchArea) ) {
                    items.setSelected(true);
                    // While dragging, the item is placed at the touch point minus these stored
                    // shifts.
                    items.setShiftX(touchEvent.getX());
                    items.setShiftY(touchEvent.getY());
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception e) { }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    // Move event
    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        try {
            if ( touchEvent.isActionMove() ) {
                if ( items.isSelected() )
                    items.setPosition(touchEvent.getX() - items.getShiftX(),
                            touchEvent.getY() - items.getShiftY());
            }

            if ( touchEvent.isActionUp() ) {
                // A drop counts only if the item overlaps a bin. Dropped anywhere else, the item
                // stays where it was released, the same tile remains, and only the selection is
                // cleared.
                for (UnseenButton target : trash)
                    if ( items.collidesWith(target) ) {
                        Log.i(TAG, "DATA: " + values[items.getCurrentTileIndex()] + " == " + target.getData());
                        if ( values[items.getCurrentTileIndex()].equals(target.getData()) ) {
                            correct++;
                            Log.i(TAG, "DATA: " + correct);
                        }
                        // Wrong drops still move on to the next tile, and only a matching drop
                        // raises correct.
                        if ( correct==6 ) { items.hide(); openDoors(); }
                        else showNextItem();
                    }
                items.setSelected(false);
            }
        } catch (Exception e) {}
        return super.onSceneTouchEvent(scene, touchEvent);
    }
}
