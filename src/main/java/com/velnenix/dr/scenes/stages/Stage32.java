/*
 * Runs a room where eggs dropped by three hidden chicken buttons spell a code by where they break.
 * With the mask selected, tapping a chicken drops one egg from that chicken's start point and
 * stores its letter. Each frame the egg falls; once it passes the bottom border it breaks, its
 * letter is added to clickedData, and the base class checks the code. An egg that touches a pillow
 * vanishes without adding a letter, so the player drags pillows sideways to choose which eggs
 * land. Only one egg falls at a time.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage32 extends TopRoom {

    private StageSprite egg_broken;
    private StageSprite egg;
    private StageSprite mask;
    /**
     * Letter of the chicken whose egg is falling; it is set on the tap and read only when that egg
     * breaks.
     */
    private String lastData;
    private ArrayList<StageSprite> pillows;
    private ArrayList<UnseenButton> chicken;
    /**
     * Indexed like chicken: entry i is where the egg from chicken i starts.
     */
    private MyPointF[] eggsPositions;
    private float bottomBorder;

    public Stage32(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // The letter order the breaks must produce, built from the D, U and M data of the chicken
        // buttons below; for example, eggs breaking from chickens 0, 1, 2, 2, 1, 0, 0, 1 in that
        // order add "DUMMUDDU".
        code = "DUMMUDDU";
        lastData = "";
        // The egg breaks once its top edge passes 480 design units, scaled to the screen.
        bottomBorder = StagePosition.applyV(480f);
        eggsPositions = new MyPointF[]{
                new MyPointF(22, 299),
                new MyPointF(259, 138),
                new MyPointF(405, 248)
        };

        final TextureRegion pillowTexture = getSkin("stage32/pillow.png", 128, 64);
        // Six pillows along the floor with overlapping x ranges, for example 0 to 104 and 69 to
        // 173; each gets its own region copy.
        pillows = new ArrayList<StageSprite>() {{
            add(new StageSprite(0, 448, 104, 54, pillowTexture, getDepth()));
            add(new StageSprite(69, 459, 104, 54, pillowTexture.deepCopy(), getDepth()));
            add(new StageSprite(149, 436, 104, 54, pillowTexture.deepCopy(), getDepth()));
            add(new StageSprite(230, 425, 104, 54, pillowTexture.deepCopy(), getDepth()));
            add(new StageSprite(299, 448, 104, 54, pillowTexture.deepCopy(), getDepth()));
            add(new StageSprite(379, 457, 104, 54, pillowTexture.deepCopy(), getDepth()));
        }};

        chicken = new ArrayList<UnseenButton>(){{
            add(new UnseenButton(0, 178, 123, 91, getDepth(), "D"));
            add(new UnseenButton(230, 16, 123, 91, getDepth(), "U"));
            add(new UnseenButton(356, 124, 123, 91, getDepth(), "M"));
        }};

        mask = new StageSprite(380, 271, 87, 138, getSkin("stage32/mask.png", 128, 256), getDepth());
        egg = new StageSprite(0, 0, 50, 50, getSkin("stage32/egg.png", 64, 64), getDepth());
        // egg and egg_broken are single reused sprites, hidden until a drop and a break.
        egg.setVisible(false);
        egg_broken = new StageSprite(0, 0, 112, 55, getSkin("stage32/egg_broken.png", 128, 64), getDepth());
        egg_broken.setVisible(false);

        for (StageSprite pillow : pillows)
            attachAndRegisterTouch(pillow);
        for (UnseenButton chickenButton : chicken)
            attachAndRegisterTouch(chickenButton);

        attachAndRegisterTouch(mask);
        attachChild(egg);
        attachChild(egg_broken);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();

        try {
            if (egg.isVisible()) {
                // Falls 6 design units per frame while visible.
                egg.setPosition(egg.getX(), egg.getY() + StagePosition.applyV(6f));
                if (egg.getY() > bottomBorder) {
                    egg.setVisible(false);
                    // Centres the broken egg under the egg and places it just below the egg's
                    // bottom edge; for example, an egg centred at x 100 with a 112-wide broken
                    // sprite gives x 44.
                    egg_broken.setPosition(egg.getCenterX() - egg_broken.getWidth() / 2, egg.getY() + egg.getHeight());
                    egg_broken.setVisible(true);
                    // Hides the broken egg 0.6 seconds later; the listener does nothing when the
                    // delay starts.
                    egg_broken.registerEntityModifier(new DelayModifier(0.6f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            pItem.setVisible(false);
                        }
                    }));
                    // The letter is added once per break, because the egg was hidden above and
                    // later frames skip this block.
                    clickedData += lastData;
                    checkTheCodeContains();
                } else {
                    // Checked only while the egg is above the border; a caught egg disappears, and
                    // its letter is replaced by the next chicken tap.
                    for (StageSprite pillow : pillows) {
                        if (pillow.collidesWith(egg)) {
                            egg.setVisible(false);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if (touchEvent.isActionDown() && !isLevelComplete) {

                // Pillows are checked first, so a pillow overlapping a chicken area takes the
                // touch.
                for (StageSprite pillow : pillows) {
                    if (pillow.equals(touchArea)) {
                        pillow.setSelected(true);
                        pillow.setShiftX(touchEvent.getX());
                        pillow.setShiftY(touchEvent.getY());
                        playClickSound();
                        return true;
                    }
                }

                for (UnseenButton chickenButton : chicken) {
                    // Needs the mask selected and no egg in flight, which keeps lastData matched
                    // to the falling egg.
                    if (chickenButton.equals(touchArea) && isSelectedItem(mask) && !egg.isVisible()) {
                        // indexOf gives the button's position, which picks its start point from
                        // eggsPositions.
                        int index = chicken.indexOf(chickenButton);
                        MyPointF pt = eggsPositions[index];
                        lastData = chickenButton.getData();
                        egg.setPosition(pt.x, pt.y);
                        egg.setVisible(true);
                        return true;
                    }
                }
                // Shrinks the mask to 80 design units high before it enters the inventory.
                if (mask.equals(touchArea) && !isInventoryItem(mask)) {
                    mask.setHeight(StagePosition.applyV(80f));
                    addItem(mask);
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        try {
            if (touchEvent.isActionMove()) {
                for (StageSprite pillow : pillows) {
                    // Only the touch X is passed on; Y is passed as 0.
                    if (pillow.isSelected())
                        pillow.drag(touchEvent.getX(), 0);
                }
            }
            if(touchEvent.isActionUp()) {
                // Any release clears the selection of every pillow.
                for (StageSprite pillow : pillows) {
                    pillow.setSelected(false);
                }
            }
        } catch (Exception e) {
        }
        return super.onSceneTouchEvent(scene, touchEvent);
    }
}
