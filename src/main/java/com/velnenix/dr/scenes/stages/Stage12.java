/*
 * Runs a matching puzzle with five objects, each tagged with a letter, that can be picked into the
 * inventory. Each object can be dropped onto one of five invisible drop zones, each tagged with
 * the letter it accepts. Dropping centres the object on the zone and reruns checkTheWon, which
 * opens the doors when every object overlaps its matching zone and the inventory is empty. Objects
 * already placed can be picked up again, so a wrong drop can be corrected.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage12 extends TopRoom {
	
	private ArrayList<StageSprite> items;
	private ArrayList<UnseenButton> placeHolders;
	
	public Stage12(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom() {
		initSides();
		
		items = new ArrayList<StageSprite>() {{
			add(
					new StageSprite(
							9,
							150,
							80,
							47,
							getSkin("stage12/boat.png", 128, 64),
							getDepth()
					).setObjData("A")
			);
			add(
					new StageSprite(
							27,
							336,
							78,
							78,
							getSkin("stage12/football.png", 128, 128),
							getDepth()
					).setObjData("B")
			);
			add(
					new StageSprite(
							105,
							511,
							50,
							50,
							getSkin("stage12/tennisball.png", 64, 64),
							getDepth()
					).setObjData("C")
			);
			add(
					new StageSprite(
							380,
							419,
							85,
							50,
							getSkin("stage12/plane.png", 128, 64),
							getDepth()
					).setObjData("D")
			);
			add(
					new StageSprite(
							406,
							100,
							50,
							50,
							getSkin("stage12/puck.png", 64, 64),
							getDepth()
					).setObjData("E")
			);
		}};
		
		placeHolders = new ArrayList<UnseenButton>() {{
			// Zone tags pair with object tags: the zone at top left accepts D (the plane), while A
			// (the boat) belongs on the zone at the right.
			add(new UnseenButton(9, 88, 78, 114, getDepth(), "D"));
			add(new UnseenButton(6, 325, 103, 113, getDepth(), "E"));
			add(new UnseenButton(11, 450, 226, 114, getDepth(), "B"));
			add(new UnseenButton(351, 336, 125, 81, getDepth(), "A"));
			add(new UnseenButton(392, 83, 65, 138, getDepth(), "C"));
		}};
		
		for (StageSprite item : items) {
			attachAndRegisterTouch(item);
		}
		
		for (UnseenButton placeHolder : placeHolders) {
			attachAndRegisterTouch(placeHolder);
		}
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				// Once the doors have opened, every touch passes straight to the superclass.
				if (!isLevelComplete) {
					for (StageSprite item : items) {
						// Touching an object that is not in the inventory picks it up, whether it
						// lies at its start or on a zone.
						if (item.equals(pTouchArea) && !isInventoryItem(item)) {
							addItem(item);

							return true;
						}
					}

					for (UnseenButton placeHolder : placeHolders) {
						// A zone reacts only while an inventory item is selected, and any item may
						// be dropped on any zone; a wrong letter only fails the win check.
						if (placeHolder.equals(pTouchArea) && getSelectedItem() != null) {
							StageSprite selectedItem = getSelectedItem();

							hideSelectedItem();
							selectedItem.setVisible(true);

							// Centres the item on the zone by offsetting half the size difference,
							// e.g. a 50-wide item on a 78-wide zone lands 14 units right of the
							// zone's left edge.
							selectedItem.setPosition(
									placeHolder.getX() + placeHolder.getWidth() / 2 - selectedItem.getWidth() / 2,
									placeHolder.getY() + placeHolder.getHeight() / 2 - selectedItem.getHeight() / 2
							);

							checkTheWon();

							playClickSound();
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, 
				pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	/**
	 * A win needs an empty inventory and every item lying on the placeholder with its letter.
	 */
	private void checkTheWon() {
		boolean isWon = true;
			
		for (StageSprite item : items) {
			boolean isOnItsPlace = false;
			for (UnseenButton placeHolder : placeHolders) {
				// Only the first overlapping placeholder counts for each item. An item touching no
				// placeholder fails the check too.
				if (placeHolder.collidesWith(item)) {
					isOnItsPlace = placeHolder.getData().equals(item.getObjData());
					break;
				}
			}
			if (!isOnItsPlace) {
				isWon = false;
			}
		}
		
		if (!mainScene.getInventory().isEmpty()) {
			isWon = false;
		}
		
		if (isWon) {
			openDoors();
		}
	}
	
}
