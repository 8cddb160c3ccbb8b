/*
 * Runs a dragging puzzle: seven numbered circles all start stacked on the top holder and must be
 * spread over seven invisible holders whose numbers run 2, 3, 4, 5, 4, 3, 2 around the room. A
 * down touch selects a circle and moves drag it. On release the circle snaps to the holder it
 * overlaps, or back to its previous one. Each circle's current holder is kept in its user data,
 * which checkTheWon compares after every release.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage27 extends TopRoom {

	private ArrayList<StageSprite> circles;
	private ArrayList<UnseenButton> placeHolders;
	
	public Stage27(GameScene gameScene) {
		super(gameScene);
	} 

	@Override
	protected void initRoom() {

		initSides();
		
		// The circle values (two 2s, two 3s, two 4s, one 5) match the holder values, so a full
		// solution uses each circle exactly once.
		circles = new ArrayList<StageSprite>() {
			{
				add( new StageSprite(207.0f, 38.0f, 64.0f, 64.0f, 
						getSkin("stage27/circle_2.png", 64, 64),
						getDepth()).setObjData("2"));
				
				add( new StageSprite(207.0f, 38.0f, 64.0f, 64.0f, 
						getSkin("stage27/circle_3.png", 64, 64),
						getDepth()).setObjData("3"));
				
				add( new StageSprite(207.0f, 38.0f, 64.0f, 64.0f, 
						getSkin("stage27/circle_3.png", 64, 64),
						getDepth()).setObjData("3"));

				add( new StageSprite(207.0f, 38.0f, 64.0f, 64.0f, 
						getSkin("stage27/circle_2.png", 64, 64),
						getDepth()).setObjData("2"));
				
				add( new StageSprite(207.0f, 38.0f, 64.0f, 64.0f, 
						getSkin("stage27/circle_4.png", 64, 64),
						getDepth()).setObjData("4"));
				
				add( new StageSprite(207.0f, 38.0f, 64.0f, 64.0f, 
						getSkin("stage27/circle_5.png", 64, 64),
						getDepth()).setObjData("5"));
				
				add( new StageSprite(207.0f, 38.0f, 64.0f, 64.0f, 
						getSkin("stage27/circle_4.png", 64, 64),
						getDepth()).setObjData("4"));
			}
		};
		
		placeHolders = new ArrayList<UnseenButton>() {
			{
				add( new UnseenButton(26.0f, 288.0f, 64.0f, 64.0f, getDepth(), "2"));
				add( new UnseenButton(26.0f, 194.0f, 64.0f, 64.0f, getDepth(), "3"));
				add( new UnseenButton(26.0f, 96.0f, 64.0f, 64.0f, getDepth(), "4"));
				add( new UnseenButton(207.0f, 38.0f, 64.0f, 64.0f, getDepth(), "5"));
				add( new UnseenButton(391.0f, 96.0f, 64.0f, 64.0f, getDepth(), "4"));
				add( new UnseenButton(391.0f, 194.0f, 64.0f, 64.0f, getDepth(), "3"));
				add( new UnseenButton(391.0f, 288.0f, 64.0f, 64.0f, getDepth(), "2"));
			}
		};
		
		// every circle starts stacked on the top holder
		for( StageSprite circle : circles ) {
			circle.setUserData(placeHolders.get(3));
			attachAndRegisterTouch(circle);
		}
		
		for( UnseenButton ph : placeHolders ) {
			// Holders are only attached here, not registered as touch areas.
			attachChild(ph);
		}
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		try {
			if (touchEvent.isActionDown() && !isLevelComplete) {
				for( StageSprite circle : circles ) {
					if( circle.equals(touchArea) ) {
						circle.setSelected(true);
						circle.setShift(touchEvent);
						playClickSound();
						return true;
					}
				}
			}
		} catch (Exception e) {}
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent) {
		try {
			
			if (touchEvent.isActionMove()) {
				for( StageSprite circle : circles ) {
					if( circle.isSelected() ) {
						circle.drag(touchEvent.getX(), touchEvent.getY());
					}
				}
			}
			
			if (touchEvent.isActionUp()) {
				for( StageSprite circle : circles ) {
					if( circle.isSelected() ) {
						for( UnseenButton ph : placeHolders ) {
							// When the circle overlaps more than one holder, the last one in list
							// order wins; with no overlap the stored holder is unchanged, so the
							// circle snaps back to where it was.
							if( ph.collidesWith(circle) ) {
								circle.setUserData(ph);
							}
						}
						UnseenButton lastHolder = (UnseenButton) circle.getUserData();
						circle.setPosition(lastHolder.getX(), lastHolder.getY());
					}
					// Cleared for every circle, so no selection outlasts a release.
					circle.setSelected(false);
				}
				checkTheWon();
			}
		} catch (Exception e) {}
		return super.onSceneTouchEvent(pScene, touchEvent);
	}
	
	private void checkTheWon() {
		// Two conditions must hold: each circle's value must equal its holder's value, and every
		// holder must overlap some circle. The second catches, for example, both 3s sitting on the
		// left 3 holder while the right 3 holder is empty.
		boolean isWon = true;
		
		for( StageSprite c : circles ) {
			UnseenButton lastHolder = (UnseenButton) c.getUserData();
			if( !c.getObjData().equals(lastHolder.getData()) ) {
				isWon = false;
			}
		}
		
		for( UnseenButton ph : placeHolders ) {
			boolean anyCollision = false;
			for( StageSprite circle : circles ) {
				if( ph.collidesWith(circle) ) {
					anyCollision = true;
				}
			}
			if( !anyCollision ) {
				isWon = false;
			}
		}
		
		if( isWon ) {
			openDoors();
		}
	}
}
