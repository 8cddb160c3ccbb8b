/*
 * Runs a bottle puzzle room. The player takes empty bottles, fills them at the water spot, freezes
 * them, and puts six frozen ones on the stone to reveal a key that opens the doors. initRoom
 * builds four invisible touch zones and a hidden key sprite, and onAreaTouched turns each tap into
 * one step of that chain. A bottle's stage is held only in its sprite's object data tag, and
 * totalBottles is the single counter kept across taps.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage39 extends TopRoom {

    private UnseenButton takeBottle, water, freeze, stone;
    private TextureRegion bottle, bottle_full, bottle_frozen;
    private StageSprite key;
    /**
     * Counts frozen bottles placed on the stone. It is set to zero in initRoom and afterwards only
     * ever incremented.
     */
    private int totalBottles;

    public Stage39(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();
        totalBottles = 0;
        bottle          = getSkin("stage39/bottle.png", 64, 128);
        bottle_full     = getSkin("stage39/bottle_full.png", 64, 128);
        bottle_frozen   = getSkin("stage39/bottle_frozen.png", 64, 128);

        takeBottle = new UnseenButton(0, 423, 111, 165, getDepth());
        water = new UnseenButton(0, 227, 85, 106, getDepth());
        freeze = new UnseenButton(344, 321, 133, 189, getDepth());
        stone = new UnseenButton(194, 476, 103, 102, getDepth());
        key = new StageSprite(209, 467, 68, 50, getSkin("stage39/key.png", 128, 64), getDepth());
        // Stays hidden until the sixth frozen bottle is placed. The pickup branch also checks
        // isVisible, so tapping the hidden key does nothing.
        key.setVisible(false);

        attachAndRegisterTouch(takeBottle);
        attachAndRegisterTouch(water);
        attachAndRegisterTouch(freeze);
        attachAndRegisterTouch(stone);
        attachAndRegisterTouch(key);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            // Every branch below is skipped once the level is complete. Any exception inside is
            // swallowed, so the touch still reaches TopRoom's handler.
            if ( touchEvent.isActionDown() && !isLevelComplete ) {
                // Looking for the key
                if ( key.equals(touchArea) && !isInventoryItem(key) && !mainScene.getInventory().isFull() && key.isVisible() ) { addItem(key); return true; }
                // There is no return here, so after the doors open the touch falls through to the
                // other checks and then to TopRoom's handler.
                if ( ( leftDoor.equals(touchArea) || rightDoor.equals(touchArea) ) && isSelectedItem(key) ) openDoors();

                // Take the empty bottle
                if ( takeBottle.equals(touchArea) && !mainScene.getInventory().isFull() ) {
                    // Each tap on the shelf creates a new sprite with its own copy of the texture
                    // region, tagged "B". Nothing but a full inventory limits how many are taken.
                    StageSprite currBottle = new StageSprite(0, 0, 50, 80, bottle.deepCopy(), getDepth()).setObjData("B");
                    attachAndRegisterTouch(currBottle);
                    addItem(currBottle);
                    return true;
                }

                // Fill the bottle
                if ( water.equals(touchArea) && getSelectedItem()!=null && getSelectedItem().getObjData().equals("B") ) {
                    // The selected empty bottle is replaced, not changed: it is removed, and a new
                    // sprite tagged "W" with the full-bottle texture is added.
                    removeSelectedItem();
                    StageSprite currBottle = new StageSprite(0, 0, 50, 80, bottle_full.deepCopy(), getDepth()).setObjData("W");
                    attachAndRegisterTouch(currBottle);
                    addItem(currBottle);
                    return true;
                }

                // Freeze the bottle
                if ( freeze.equals(touchArea) && getSelectedItem()!=null && getSelectedItem().getObjData().equals("W") ) {
                    // This is the same replacement as the fill step, from "W" to "F". Only a
                    // filled bottle qualifies, so an empty one tapped here is ignored and the
                    // touch goes on to the checks below.
                    removeSelectedItem();
                    StageSprite currBottle = new StageSprite(0, 0, 50, 80, bottle_frozen.deepCopy(), getDepth()).setObjData("F");
                    attachAndRegisterTouch(currBottle);
                    addItem(currBottle);
                    return true;
                }

                // Put frozen bottles on the stone; the key shows after six
                if ( stone.equals(touchArea) && getSelectedItem()!=null ) {
                    if ( getSelectedItem().getObjData().equals("F") ) {
                        totalBottles++;
                        // The test is for exactly six, so the key appears on the sixth bottle.
                        // Later frozen bottles are still used up but change nothing.
                        if ( totalBottles==6 ) key.setVisible(true);
                        removeSelectedItem();
                        playClickSound();
                    }
                    // Returns true even when the selected item is not frozen, so the tap on the
                    // stone is consumed with no effect.
                    return true;
                }
            }
        } catch (Exception e) { }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }
}
