/*
 * A coloured-shield puzzle room whose doors open through a code tab. The player picks up the
 * hammer, selects it, and presses the red button. Each press adds to a counter, and when the
 * counter equals the current entry of answers, that shield slides off to the left and the counter
 * starts again. The reset button slides the fallen shields back and restarts the count. The
 * showTab area opens and closes the CodeTab, and a verified code reaches onCodeVerified, which
 * opens the doors.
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

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage15 extends TopRoom implements ICodeTabListener {

    private StageSprite hammer;
    private UnseenButton showTab;
    private CodeTab tab;

    private ArrayList<StageSprite> shields;
    private UnseenButton redButton;
    private UnseenButton reset;

    private int totalClicks;
    private int[] answers;
    private int answerIndex;

    public Stage15(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // Press counts needed for each shield, in shield order. The digits match the code string
        // given to the tab.
        answers = new int[]{4, 2, 5, 7};
        totalClicks = 0;
        answerIndex = 0;

        hammer = new StageSprite(197, 467, 90, 90, getSkin("stage15/hammer.png", 128, 128), getDepth());

        // Shield order matches answers by index: red, green, blue, rainbow. All start at design x
        // 9, the target that doReset slides them back to.
        shields = new ArrayList<StageSprite>() {{
            add(new StageSprite(9, 20, 100, 100, getSkin("stage15/red.jpg", 128, 128), getDepth()));
            add(new StageSprite(9, 125, 100, 100, getSkin("stage15/green.jpg", 128, 128), getDepth()));
            add(new StageSprite(9, 230, 100, 100, getSkin("stage15/blue.jpg", 128, 128), getDepth()));
            add(new StageSprite(9, 336, 100, 100, getSkin("stage15/rainbow.jpg", 128, 128), getDepth()));
        }};
        redButton = new UnseenButton(360, 307, 114, 85, getDepth());
        reset = new UnseenButton(360, 32, 94, 107, getDepth());

        // This room is passed in as the tab's listener, so onCodeVerified below is the callback it
        // reaches.
        tab = new CodeTab(mainScene, this, this, "4257");

        showTab = new UnseenButton(197, 25, 82, 89, getDepth());

        attachAndRegisterTouch(showTab);
        attachAndRegisterTouch(hammer);
        for (StageSprite shield : shields) {
            attachChild(shield);
        }
        attachAndRegisterTouch(redButton);
        attachAndRegisterTouch(reset);

        super.initRoom();
    }

    /**
     * Slides back only the shields already knocked off (x below 0) and restarts the sequence at
     * the first shield, with the press count back at 0.
     */
    private void doReset() {
        for (StageSprite shield : shields) {
            if (shield.getX() < 0) {
                shield.registerEntityModifier(new MoveXModifier(0.5f, shield.getX(), StagePosition.applyH(9)));
            }
        }
        answerIndex = 0;
        totalClicks = 0;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                //the events that occur in the tab
                tab.processButtonsClick(pTouchArea);

                if (showTab.equals(pTouchArea)) {
                    if (tab.isVisible()) {
                        tab.hide();
                    } else {
                        tab.show();
                    }
                    return true;
                } else if (hammer.equals(pTouchArea) && !isInventoryItem(hammer)) {
                    hammer.setSize(StagePosition.applyH(80), StagePosition.applyV(80));
                    addItem(hammer);
                    return true;
                } else if (redButton.equals(pTouchArea) && isSelectedItem(hammer) && answerIndex < shields.size()) {
                    totalClicks++;
                    // The counter resets only on a match or a reset. For example, after the first shield
                    // falls, the second needs exactly 2 more presses.
                    if (answers[answerIndex] == totalClicks) {
                        StageSprite shield = shields.get(answerIndex);
                        // The shield slides from design x 9 to -100, off the left edge. doReset
                        // relies on that negative x to know which shields to bring back.
                        shield.registerEntityModifier(new MoveXModifier(0.5f, StagePosition.applyH(9), StagePosition.applyH(-100)));
                        answerIndex++;
                        totalClicks = 0;
                    }
                    // The click sound plays on every counted press, whether or not it matched.
                    playClickSound();
                    return true;
                } else if (reset.equals(pTouchArea)) {
                    doReset();
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception ex) {
        }

        // Touches not handled above, and touches whose handling threw, go on to the base room
        // handler.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    /**
     * Called through ICodeTabListener by the tab built in initRoom.
     */
    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
