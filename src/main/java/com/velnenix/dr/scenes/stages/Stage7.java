/*
 * Runs a bell puzzle that needs the hammer first. A press on the hammer shrinks it and adds it to
 * the inventory. Only while the hammer is the selected item does a press on a bell append that
 * bell's letter to clickedData and call checkTheCodeContains. When the doors open, the bells are
 * hidden.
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

public class Stage7  extends TopRoom {

    private ArrayList<StageSprite> bells;
    private StageSprite hammer;

    public Stage7(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // Read from top to bottom by y, the bells are A, E, C, D, B, so this letter sequence does
        // not follow their vertical order.
        code = "ABCDE";

        final TextureRegion bellTexture = getSkin("stage7/bell.png", 128, 128);
        bells = new ArrayList<StageSprite>() {
            {
                add(new StageSprite(131, 163, 71, 71, bellTexture, getDepth()).setObjData("A"));
                add(new StageSprite(275, 228, 71, 71, bellTexture.deepCopy(), getDepth()).setObjData("E"));
                add(new StageSprite(16, 266, 71, 71, bellTexture.deepCopy(), getDepth()).setObjData("C"));
                add(new StageSprite(409, 314, 71, 71, bellTexture.deepCopy(), getDepth()).setObjData("D"));
                add(new StageSprite(191, 366, 71, 71, bellTexture.deepCopy(), getDepth()).setObjData("B"));
            }
        };

        // The hammer is created at 102 by 96 and is resized when it is picked up.
        hammer = new StageSprite(0, 504, 102, 96, getSkin("stage7/hammer.png", 128, 128), getDepth());


        for (StageSprite b : bells) {
            attachAndRegisterTouch(b);
        }
        attachAndRegisterTouch(hammer);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if (touchEvent.isActionDown()) {
                // The inventory check makes the pickup happen only once. After that, presses on
                // the hammer match no bell and pass to super.
                if (hammer.equals(touchArea) && !isInventoryItem(hammer)) {
                    hammer.setSize(StagePosition.applyH(80), StagePosition.applyV(80));
                    addItem(hammer);
                    return true;
                }
                for(StageSprite b : bells) {
                    // A press on a bell without the hammer selected does not match here and is
                    // passed to super.
                    if(b.equals(touchArea) && isSelectedItem(hammer)) {
                        // Each strike adds one letter, so striking A and then B leaves clickedData
                        // ending in "AB".
                        clickedData += b.getObjData();
                        checkTheCodeContains();
                        playClickSound();
                        return true;

                    }
                }
            }
        } catch (Exception e) {
        }

        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    @Override
    protected void onDoorsOpen() {
        // super.onDoorsOpen runs first, and then each bell is hidden.
        super.onDoorsOpen();
        for(StageSprite b : bells) {
            b.hide();
        }
    }
}
