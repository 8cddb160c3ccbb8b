/*
 * Runs a room where the player takes a ball, uses it on a hidden window to break it, collects
 * three glass pieces from the debris and fits each into an outline to open the doors. initRoom
 * builds the sprites, and all of them except the ball start hidden. onEnterFrame rolls the ball
 * when the device tilts left. onAreaTouched moves the room from step to step by checking which
 * sprites are visible and which item is selected. checkTheWon runs after every placement and opens
 * the doors once each holder overlaps its matching piece.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage24 extends TopRoom {
		
	private StageSprite ball;
	private StageSprite brokenGlass;
	private StageSprite glassParts;
	private StageSprite part1;
	private StageSprite part2;
	private StageSprite part3;
	
	/**
	 * Invisible drop targets tagged A, B and C; their sizes match part2, part1 and part3 in that
	 * order, which is the pairing checkTheWon tests.
	 */
	private ArrayList <UnseenButton> placeHolders;
	
	public Stage24(GameScene gameScene) {
		super(gameScene);
	} 

	@Override
	protected void initRoom() {
		initSides();
		
		ball = new StageSprite( 480.0f, 376.0f, 70.0f, 70.0f, 
				getSkin("stage24/ball.png", 128, 128),
				getDepth());
		
		brokenGlass = new StageSprite( 22.0f, 160.0f, 76.0f, 145.0f, 
				getSkin("stage24/broken_glass.jpg", 128, 256),
				getDepth());
		// The broken window and the debris stay hidden until the ball is used on the window.
		brokenGlass.setVisible(false);
		
		// The three pieces start hidden at the origin and are only shown once dropped on a holder.
		part1 = new StageSprite(0.0f, 0.0f, 69.0f, 71.0f, 
				getSkin("stage24/glass_1.png", 128, 128),
				getDepth()).setObjData("A");
		part1.setVisible(false);
		
		part2 = new StageSprite(0.0f, 0.0f, 64.0f, 79.0f, 
				getSkin("stage24/glass_2.png", 64, 128),
				getDepth()).setObjData("B");
		part2.setVisible(false);
		
		part3 = new StageSprite(0.0f, 0.0f, 86.0f, 86.0f, 
				getSkin("stage24/glass_3.png", 128, 128),
				getDepth()).setObjData("C");
		part3.setVisible(false);
		
		glassParts = new StageSprite(-7.0f, 423.0f, 153.0f, 123.0f, 
				getSkin("stage24/debris.png", 256, 128),
				getDepth());
		glassParts.setVisible(false);
		
		placeHolders = new ArrayList<UnseenButton>() {
			{
				add( new UnseenButton(139.0f, 167.0f, 64.0f, 79.0f, getDepth(), "A"));
				add( new UnseenButton(270.0f, 167.0f, 69.0f, 71.0f, getDepth(), "B"));
				add( new UnseenButton(141.0f, 277.0f, 86.0f, 86.0f, getDepth(), "C"));
			}
		};
		
		for( UnseenButton ph : placeHolders ) {
			attachAndRegisterTouch(ph);
		}
		
		attachAndRegisterTouch(ball);
		attachAndRegisterTouch(brokenGlass);
		attachAndRegisterTouch(part1);
		attachAndRegisterTouch(part2);
		attachAndRegisterTouch(part3);
		attachAndRegisterTouch(glassParts);
		
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame() {
		super.onEnterFrame();
		try {
			// tilting the device left rolls the ball once towards the window
			if(ball != null) {
				if (Constants.isTiltLeft()) {
					// The selected flag doubles as a "has rolled" marker: once it is set, later
					// tilts skip the ball, and a ball already in the inventory is never animated.
					if (!isInventoryItem(ball) && !ball.isSelected()) {
						// Rolls in two half-second legs, first to (324, 470) and then along X to
						// 209, with each coordinate scaled through StagePosition.
						ball.registerEntityModifier( new SequenceEntityModifier(
								new MoveModifier(0.5f, 
										ball.getX(), StagePosition.applyH(324.0f), 
										ball.getY(), StagePosition.applyV(470.0f)), 
								new MoveXModifier(0.5f, 
										StagePosition.applyH(324.0f), StagePosition.applyH(209.0f)) ));
						ball.setSelected(true);
					}
				}
			}
		} catch (Exception e) {}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		try {
			if (touchEvent.isActionDown() && !isLevelComplete) {

				if( ball.equals(touchArea) && !isInventoryItem(ball) ) {
					addItem(ball);
					return true;
				}
				
				// brokenGlass is registered for touch while hidden, so a tap on its area with the
				// ball selected uses up the ball and reveals the window and debris; the visibility
				// check stops this from firing twice.
				if( brokenGlass.equals(touchArea) && isSelectedItem(ball) && !brokenGlass.isVisible() ) {
					removeSelectedItem();
					brokenGlass.setVisible(true);
					glassParts.setVisible(true);
					playSuccessSound();
					return true;
				}
				
				// Taking the debris hides it and puts all three pieces into the inventory at once.
				if( glassParts.equals(touchArea) && glassParts.isVisible() ) {
					glassParts.setVisible(false);
					addItem(part1);
					addItem(part2);
					addItem(part3);
					return true;
				}
				
				for( UnseenButton ph : placeHolders ) {
					// Any selected item other than the ball can be dropped on any holder; the
					// piece leaves the inventory and appears at the holder's top-left corner.
					if( ph.equals(touchArea) && getSelectedItem() != null && !getSelectedItem().equals(ball) ) {
						StageSprite targetPart = getSelectedItem();
						hideSelectedItem();
						targetPart.setVisible(true);
						targetPart.setPosition(ph.getX(), ph.getY());
						playClickSound();
						checkTheWon();
						return true;
					}
				}
				
				// A placed piece can be picked back up, but only while it is shown in the room and
				// not already held.
				if( part1.equals(touchArea) && part1.isVisible() && !isInventoryItem(part1)) {
					addItem(part1);
					return true;
				}
				
				if( part2.equals(touchArea) && part2.isVisible() && !isInventoryItem(part2)) {
					addItem(part2);
					return true;
				}
				
				if( part3.equals(touchArea) && part3.isVisible() && !isInventoryItem(part3)) {
					addItem(part3);
					return true;
				}
			} 
		} catch (Exception e) {}
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}
	
	private void checkTheWon() {
		// The win test is by overlap: holder 0 must touch part2, holder 1 must touch part1 and
		// holder 2 must touch part3, after which the pieces are hidden and the exit opens.
		if( placeHolders.get(0).collidesWith(part2) && 
				placeHolders.get(1).collidesWith(part1) && 
				placeHolders.get(2).collidesWith(part3) ) {
			part1.hide();
			part2.hide();
			part3.hide();
			openDoors();
		}
	}

}
