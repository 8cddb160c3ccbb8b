/*
 * Runs a room where four same-sized doors stacked on one spot must be swiped away in turn to open
 * the exit. currDoor indexes the top door and starts at 3. A down touch on that door selects it,
 * moves while it is selected feed doSlide, and an up touch clears the selection. A door only goes
 * when the index of the drag direction equals its own index, so the order is right, left, down,
 * up, and clearing index 0 opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage25 extends TopRoom {
	
	private ArrayList<StageSprite> doors;
	private String[] directions;
	private boolean isLastDoorSelected;
	
	/**
	 * Index of the door still on top; it becomes -1 once all four are cleared, which the guards
	 * check before indexing.
	 */
	private int currDoor;

	public Stage25(GameScene gameScene) {
		super(gameScene);
	} 

	@Override
	protected void initRoom() {

		initSides();
		
		currDoor = 3;
		isLastDoorSelected = false;
		directions = new String[]{"U", "D", "L", "R"};

		doors = new ArrayList<StageSprite>() {
			{
				add( new StageSprite(137.0f, 165.0f, 205.0f, 267.0f, 
						getSkin("stage25/door_1.jpg", 256, 256),
						getDepth()).setObjData("U"));
				
				add( new StageSprite(137.0f, 165.0f, 205.0f, 267.0f, 
						getSkin("stage25/door_2.jpg", 256, 256),
						getDepth()).setObjData("D"));
				
				add( new StageSprite(137.0f, 165.0f, 205.0f, 267.0f, 
						getSkin("stage25/door_3.jpg", 256, 256),
						getDepth()).setObjData("L"));
				
				add( new StageSprite(137.0f, 165.0f, 205.0f, 267.0f, 
						getSkin("stage25/door_4.jpg", 256, 256),
						getDepth()).setObjData("R"));
			}
		};
		
		for( StageSprite dr : doors ) {
			attachAndRegisterTouch(dr);
		}
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		try {
			if (touchEvent.isActionDown() && !isLevelComplete) {
				
				if( currDoor > -1 ) {
					if( doors.get(currDoor).equals(touchArea) ) {
						doors.get(currDoor).setSelected(true);
						doors.get(currDoor).setShift(touchEvent);
						playClickSound();
						return true;
					}
				}
			}
		} catch (Exception e) {}
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			if (pSceneTouchEvent.isActionMove()) {
				if( currDoor > -1 ) {
					if( doors.get(currDoor).isSelected() ) {
						doSlide(pSceneTouchEvent);		
					}
				}
			}
			
			if (pSceneTouchEvent.isActionUp()) {
				doors.get(currDoor).setSelected(false);
			}
		} catch (Exception e) {}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	private void doSlide(TouchEvent touchEvent) {
		int indexDirection = -1;
		
		// Compares the offset of the dragged position from the door's current position with a
		// 25-unit threshold scaled to the screen: left is 2, right 3, down 1, up 0. Later checks
		// overwrite earlier ones, so a vertical move beats a horizontal one; dragging 30 right and
		// 30 down yields 1.
		if( (doors.get(currDoor).getNextX(touchEvent.getX())-doors.get(currDoor).getX()) < StagePosition.applyH(-25) ) {
			indexDirection = 2;
		}
		
		if( doors.get(currDoor).getNextX(touchEvent.getX())-doors.get(currDoor).getX() > StagePosition.applyH(25) ) {
			indexDirection = 3;
		}
		
		if( doors.get(currDoor).getNextY(touchEvent.getY())-doors.get(currDoor).getY() > StagePosition.applyV(25) ) {
			indexDirection = 1;
		}
		
		if( doors.get(currDoor).getNextY(touchEvent.getY())-doors.get(currDoor).getY() < StagePosition.applyV(-25) ) {
			indexDirection = 0;
		}
		
		// the swipe direction index must match the index of the current door
		if( currDoor > -1 ) {
			if( indexDirection == currDoor ) {
				// Only the last door triggers the exit; each earlier one just hides and exposes
				// the next.
				if( currDoor == 0 ) {
					openDoors();
				}
				doors.get(currDoor).setSelected(false);
				doors.get(currDoor).hide();
				currDoor--;
				playSuccessSound();
			}
		}
	}
}
