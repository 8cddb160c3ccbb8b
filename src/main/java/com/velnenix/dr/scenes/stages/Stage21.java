/*
 * Runs a balance puzzle of six hanging items, each with a chain sprite above it. Dragging an item
 * vertically moves its paired item the opposite way, and the pairing is held in each item's value.
 * Every frame the chains are repositioned to end at their items' centres. On release all items are
 * deselected, and checkTheWon compares their Y positions, opening the doors when the required
 * order holds.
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

public class Stage21 extends TopRoom {
	
	/**
	 * Index i of lines is the chain for index i of items; onEnterFrame depends on both lists
	 * having the same length, six here.
	 */
	private ArrayList<StageSprite> lines;
	private ArrayList<StageSprite> items;

	public Stage21(GameScene scene) {
	    super(scene);
	}
	
    @Override
    protected void initRoom() {
	    initSides();

        final TextureRegion lineTexture = getSkin("stage21/chain.png", 16, 512);

        lines = new ArrayList<StageSprite>() {{
            add(new StageSprite(30f,   -417f, 12f, 512f, lineTexture, getDepth()));
            add(new StageSprite(112f,  -417f, 12f, 512f, lineTexture.deepCopy(), getDepth()));
            add(new StageSprite(191f,  -417f, 12f, 512f, lineTexture.deepCopy(), getDepth()));
            add(new StageSprite(278f,  -417f, 12f, 512f, lineTexture.deepCopy(), getDepth()));
            add(new StageSprite(357f,  -417f, 12f, 512f, lineTexture.deepCopy(), getDepth()));
            add(new StageSprite(437f,  -417f, 12f, 512f, lineTexture.deepCopy(), getDepth()));
	    }};

	    // Each item's value is the index of the item that moves opposite to it
	    items = new ArrayList<StageSprite>() {{
            // Pairs are symmetric, 0 with 2, 1 with 4 and 3 with 5, so dragging either member of a
            // pair drives the other.
            add(new StageSprite(0f,   131f, 76f, 114f, getSkin("stage21/weight.png",    128, 128), getDepth()).setValue(2));
            add(new StageSprite(80f,  131f, 76f, 114f, getSkin("stage21/apple.png",     128, 128), getDepth()).setValue(4));
            add(new StageSprite(161f, 131f, 76f, 114f, getSkin("stage21/bear.png",      128, 128), getDepth()).setValue(0));
            add(new StageSprite(241f, 131f, 76f, 114f, getSkin("stage21/oven_gas.png",  128, 128), getDepth()).setValue(5));
            add(new StageSprite(322f, 131f, 76f, 114f, getSkin("stage21/TV.png",        128, 128), getDepth()).setValue(1));
            add(new StageSprite(403f, 131f, 76f, 114f, getSkin("stage21/bottle.png",    128, 128), getDepth()).setValue(3));
	    }};

        for (final StageSprite line : lines) {
	        attachChild(line);
        }

        for (final StageSprite item : items) {
	        attachAndRegisterTouch(item);
        }

        super.initRoom();
    }
    
    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
	        for (int i = 0; i < lines.size(); i++) {
                // Y equals the item's centre minus the chain's height, which puts the chain's
                // lower end at the item's centre. For example, a chain 512 high over an item
                // centred at 188 gets its top at -324.
                lines.get(i).setPosition(
                        lines.get(i).getX(),
                        items.get(i).getCenterY() - lines.get(i).getHeight()
                );
	        }
        } catch(Exception e) {
        }
    }
    
    @Override
    public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
        try {
	        if (touchEvent.isActionDown() && !isLevelComplete) {
		        for (final StageSprite item : items) {
			        if(item.equals(touchArea)){
				        item.setSelected(true);
				        item.setShiftY(touchEvent.getY());
                        playClickSound();
                        return true;
			        }
		        }
	        }
        } catch(Exception e) {
        }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }
    
    @Override
    public boolean onSceneTouchEvent(final Scene scene, final TouchEvent touchEvent) {
        try {
            if(touchEvent.isActionMove()){
                for (final StageSprite item : items) {
                    if(item.isSelected()){
                        // Only the dragged item is range-checked. Its next Y must lie strictly
                        // between applyV(25) and applyV(350); otherwise the move is ignored and
                        // neither item moves.
                        if (item.getNextY(touchEvent.getY()) < StagePosition.applyV(350f) &&
                                item.getNextY(touchEvent.getY()) > StagePosition.applyV(25f)) {
                            // The offset is taken before drag changes the item's Y. If the drag
                            // takes the item from 131 up to 121, the offset is 10, and adding it
                            // sends the partner from 131 down to 141.
                            final float nextValue = item.getY() - item.getNextY(touchEvent.getY());
                            item.drag(0f, touchEvent.getY());
                            items.get(item.getValue()).setPosition(items.get(item.getValue()).getX(), items.get(item.getValue()).getY()+nextValue);
						}
                    }
                }
            }

            if (touchEvent.isActionUp()) {
                for (final StageSprite sprite : items) {
                    sprite.setSelected(false);
                }
                // Runs on every release, even when nothing was dragged.
                checkTheWon();
            }
        } catch(Exception e) {
        }
        return super.onSceneTouchEvent(scene, touchEvent);
	}
    
    /**
     * Winning needs items 0, 3 and 4 each to have a greater Y than every one of items 1, 2 and 5.
     * Item 0's Y must also be less than both item 3's and item 4's, and item 3's must exceed item
     * 5's. For example, Y values 200, 32, 62, 220, 230 and 42 for items 0 to 5 pass every test.
     */
    private void checkTheWon(){
        boolean isWon = true;
        final int[] idBig = {0, 3, 4};
        final int idSmall[] = {1, 2, 5};
        
        for (int i = 0; i < idBig.length; i++){
            for (int j = 0; j < idSmall.length; j++){
                // The comparison uses <=, so an equal Y between a big and a small item also fails.
                if(items.get(idBig[i]).getY() <= items.get(idSmall[j]).getY()) {
                    isWon = false;
                }
            }
        }
        
        if (isWon) {
            if (!(items.get(0).getY() < items.get(3).getY()) || !(items.get(0).getY() < items.get(4).getY()) || !(items.get(3).getY() > items.get(5).getY())) {
                isWon = false;
            }
        }
        if (isWon) {
            openDoors();
        }
    }
}
