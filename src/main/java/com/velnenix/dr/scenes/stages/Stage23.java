/*
 * Runs a gear puzzle with eight cogs and eight invisible holders. Touching the take area hands out
 * the cogs one by one into the inventory, shrunk to 80 by 80. Touching an empty holder while a cog
 * is selected places it there full size, centred and spinning, and touching a placed cog takes it
 * back. Holders record their cog in user data, which checkTheWon reads in holder order after each
 * placement.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage23 extends TopRoom {
	// The player should insert gearwheels in the place holders
    // and open the doors.

	private ArrayList<UnseenButton> placeHolders;
    /**
     * Each cog's value is +1 or -1, four of each; it sets the spin direction and is the sign
     * checkTheWon compares.
     */
    private ArrayList<StageCircle> parts;

    private UnseenButton takePart;

    /**
     * Index of the next cog the take area hands out; once all eight are taken, touches on that
     * area fall through to the superclass.
     */
    private int cogIndex;

	public Stage23(GameScene scene) {
	    super(scene);
	}

    @Override
    protected void initRoom() {
	    initSides();

	    cogIndex = 0;

        final TextureRegion cogsTexture = getSkin("stage23/gears.png", 128, 128);

        parts = new ArrayList<StageCircle>() {{
            add((StageCircle) new StageCircle(  0f,   0f, 113f, 113f, cogsTexture, getDepth()).setValue(1));
            add((StageCircle) new StageCircle(  0f,   0f, 113f, 113f, cogsTexture.deepCopy(), getDepth()).setValue(1));
            add((StageCircle) new StageCircle(  0f,   0f, 113f, 113f, cogsTexture.deepCopy(), getDepth()).setValue(-1));
            add((StageCircle) new StageCircle(  0f,   0f, 113f, 113f, cogsTexture.deepCopy(), getDepth()).setValue(-1));
            add((StageCircle) new StageCircle(  0f,   0f, 113f, 113f, cogsTexture.deepCopy(), getDepth()).setValue(-1));
            add((StageCircle) new StageCircle(  0f,   0f, 113f, 113f, cogsTexture.deepCopy(), getDepth()).setValue(1));
            add((StageCircle) new StageCircle(  0f,   0f, 113f, 113f, cogsTexture.deepCopy(), getDepth()).setValue(-1));
            add((StageCircle) new StageCircle(  0f,   0f, 113f, 113f, cogsTexture.deepCopy(), getDepth()).setValue(1));
	    }};

	    placeHolders = new ArrayList<UnseenButton>() {{
            // Holders 0 to 3 run up the left column and 4 to 7 along the top row, so the win check
            // walks a path with each holder next to the one before it.
            add(new UnseenButton(  3f, 339f, 113f, 115f, getDepth()));
            add(new UnseenButton(  3f, 236f, 113f, 115f, getDepth()));
            add(new UnseenButton(  3f, 133f, 113f, 115f, getDepth()));
            add(new UnseenButton(  3f, 33f,  113f, 115f, getDepth()));
            add(new UnseenButton(103f, 33f,  113f, 115f, getDepth()));
            add(new UnseenButton(203f, 33f,  113f, 115f, getDepth()));
            add(new UnseenButton(303f, 33f,  113f, 115f, getDepth()));
            add(new UnseenButton(403f, 33f,  113f, 115f, getDepth()));
	    }};

        takePart = new UnseenButton(264f, 421f, 192f, 158f, getDepth());

        attachAndRegisterTouch(takePart);
        for (final StageCircle pt : parts) {
            pt.setVisible(false);
	        // The spin step is 5 with the cog's sign, so cogs with opposite values turn opposite
	        // ways.
	        pt.setRotationStep(pt.getValue() * 5);
	        attachAndRegisterTouch(pt);
        }

        for (final UnseenButton ph : placeHolders) {
	        // Null user data marks an empty holder; placing and taking back a cog keep it in step
	        // with the cog it holds.
	        ph.setUserData(null);
		    attachAndRegisterTouch(ph);
        }

        super.initRoom();
    }
    
    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            for (final StageCircle cog : parts) {
                // Only placed cogs spin; hidden cogs and cogs sitting in the inventory are
                // skipped.
                if (cog.isVisible() && !isInventoryItem(cog)) {
                    cog.rotate();
                }
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
        try {
			if (touchEvent.isActionDown() && !isLevelComplete) {
				// A cog is handed out only while some remain and the inventory has room. A full
				// inventory leaves cogIndex unchanged, so the same cog is offered next time.
				if(takePart.equals(touchArea) && cogIndex < parts.size() && !mainScene.getInventory().isFull()){
                    parts.get(cogIndex).setWidth(StagePosition.applyH(80f));
                    parts.get(cogIndex).setHeight(StagePosition.applyV(80f));
                    addItem(parts.get(cogIndex));
                    cogIndex++;
                    return true;
				}

                for (final UnseenButton ph : placeHolders) {
                    // The selected item is cast to StageCircle, so this branch expects a selected
                    // cog. An occupied holder ignores the touch and the loop goes on.
                    if (ph.equals(touchArea) && getSelectedItem() != null && ph.getUserData() == null) {

                        StageCircle cog = (StageCircle) getSelectedItem();
                        hideSelectedItem();

                        cog.updateCircleSize(113f, 113f);
                        // Centres the cog on the holder. For holder 0 at (3, 339), sized 113 by
                        // 115, and a 113 by 113 cog, X is 3 + 56.5 - 56.5 = 3 and Y is 339 + 57.5
                        // - 56.5 = 340.
                        cog.setPosition(ph.getX() + (ph.getWidth() / 2f) - cog.getWidth() / 2f, ph.getY() + (ph.getHeight() / 2f) - cog.getHeight() / 2f);
                        cog.setVisible(true);

                        ph.setUserData(cog);
                        playClickSound();
                        checkTheWon();
                        return true;
                    }
                }

                for (final StageCircle cog : parts) {
                    // Taking a placed cog back needs inventory room. Its holder is emptied first,
                    // then the cog is shrunk, its rotation reset, and it goes back to the
                    // inventory. No win check follows, since a holder is now empty.
                    if (cog.equals(touchArea) && !isInventoryItem(cog) && cog.isVisible() && !mainScene.getInventory().isFull()) {

                            for (final UnseenButton ph : placeHolders) {
                                if (cog.equals(ph.getUserData())) {
                                    ph.setUserData(null);
                                    break;
                                }
                            }

                        cog.setWidth(StagePosition.applyH(80f));
                        cog.setHeight(StagePosition.applyV(80f));
                        cog.setRotation(0f);
                        addItem(cog);
                        return true;
                    }
                }
			}
        } catch (Exception e) {
        }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    /**
     * The next circle number sign must differ from previous.
     */
    private void checkTheWon() {
        boolean isWon = true;
        // lastIndex starts at 0, which no cog value equals, so the loop runs only when holder 0 is
        // filled. Values +1, -1, +1, -1, +1, -1, +1, -1 in holders 0 to 7 pass, while two equal
        // neighbours or any empty holder stop the loop with isWon false.
        int lastIndex = 0;

        if (placeHolders.get(0).getUserData() != null) {
            lastIndex = ((StageCircle) placeHolders.get(0).getUserData()).getValue();
        } else {
            isWon = false;
        }

        if (lastIndex != 0) {
            for (int i = 1; i < placeHolders.size(); i++) {
                if (placeHolders.get(i).getUserData() != null) {
                    StageCircle cog = (StageCircle) placeHolders.get(i).getUserData();
                    if (lastIndex != cog.getValue()) {
                        lastIndex = cog.getValue();
                    } else {
                        isWon = false;
                        break;
                    }
                } else {
                    isWon = false;
                    break;
                }
            }
        }
        if (isWon) {
            openDoors();
        }
    }
}
