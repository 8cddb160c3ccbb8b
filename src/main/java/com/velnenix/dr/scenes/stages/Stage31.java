/*
 * Runs a darkened room whose doors open through a code tab. A half-transparent black rectangle
 * covers the room at start, and while it is visible only the light button responds. With the light
 * on, the player can pick up the spray, spray the two number areas and toggle the code tab.
 * Switching the light off again shows only the numbers that were sprayed. The room passes itself
 * to the CodeTab, and its onCodeVerified callback opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage31 extends TopRoom implements ICodeTabListener {

    private UnseenButton lightButton;
    private StageSprite spray;
    /**
     * Runs parallel to numbers: the area at index i marks the sprite at the same index, so both
     * lists must keep the same length and order.
     */
    private ArrayList<UnseenButton> numbersArea;
    private CodeTab tab;
    private UnseenButton showTab;
    private Rectangle blackNight;
    private ArrayList<StageSprite> numbers;

    public Stage31(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        numbersArea = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(127, 80, 94, 62, getDepth()));
            add(new UnseenButton(248, 80, 94, 62, getDepth()));
        }};
        spray = new StageSprite(11, 297, 45, 135, getSkin("stage31/spray.png", 64, 256), getDepth());
        lightButton = new UnseenButton(377, 231, 79, 80, getDepth());

        // Covers the whole design area scaled to the screen; its visibility is the dark state that
        // blocks all other input.
        blackNight = new Rectangle(0, 0, StagePosition.applyH(StagePosition.DESIGN_WIDTH), StagePosition.applyV(StagePosition.DESIGN_HEIGHT));
        blackNight.setColor(0,0,0);
        blackNight.setAlpha(0.5f);
        blackNight.setZIndex(getDepth());

        numbers = new ArrayList<StageSprite>() {{
           add(new StageSprite(137, 82, 71, 62, getSkin("stage31/75.png", 128, 64), getDepth()));
           add(new StageSprite(257, 82, 71, 62, getSkin("stage31/39.png", 128, 64), getDepth()));
        }};

        for(UnseenButton numA : numbersArea)
            attachAndRegisterTouch(numA);

        for(StageSprite num : numbers){
            // Hidden at start; setSelected(true) records that an area was sprayed, and each light
            // toggle sets the sprite's visibility from that flag.
            num.setVisible(false);
            attachChild(num);
        }

        // The string "7539" is handed to the tab, and a verified entry comes back through
        // onCodeVerified.
        tab = new CodeTab(mainScene, this, this, "7539");
        showTab = new UnseenButton(11, 169, 94, 105, getDepth());

        attachAndRegisterTouch(showTab);
        attachAndRegisterTouch(spray);
        attachAndRegisterTouch(lightButton);

        attachChild(blackNight);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if (touchEvent.isActionDown() && !isLevelComplete) {
                if(!blackNight.isVisible()) {
                    // Every down-touch in the lit room goes to the tab first, so its own buttons
                    // react before the room checks its areas.
                    tab.processButtonsClick(touchArea);
                    if (showTab.equals(touchArea)) {
                        if (!tab.isVisible()) tab.show();
                        else tab.hide();
                        return true;
                    }
                    if (spray.equals(touchArea) && !isInventoryItem(spray)) {
                        // Shrinks the spray to 80 design units high before it goes into the
                        // inventory.
                        spray.setHeight(StagePosition.applyV(80f));
                        addItem(spray);
                        return true;
                    }

                    for(int i=0; i<numbersArea.size(); i++) {
                        // Spraying needs the spray selected in the inventory; spraying the same
                        // area again just sets the same flag.
                        if (numbersArea.get(i).equals(touchArea) && isSelectedItem(spray)) {
                            numbers.get(i).setSelected(true);
                            playSuccessSound();
                            return true;
                        }
                    }
                }

                // Reached in both light states, but ignored while the tab is open. The toggle
                // flips the overlay and then shows sprayed numbers only when it is dark, so they
                // appear with the light off and vanish with it on; unsprayed numbers stay hidden.
                if (lightButton.equals(touchArea) && !tab.isVisible()) {
                    blackNight.setVisible(!blackNight.isVisible());
                    for(StageSprite num : numbers){
                        if(num.isSelected())
                            num.setVisible(blackNight.isVisible());
                    }
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
