/*
 * Runs a tilt puzzle: the player picks up a ball into the inventory, uses it on the left wall
 * piece, and then steers it by device orientation. Placing the ball sets it selected, which
 * onEnterFrame waits for. Each frame then reads the orientation from Constants and, guarded by the
 * three point flags, moves the ball up, then right, then down in that order. isMotion blocks a new
 * step while a one-second move is running, and the doors open when the last move ends.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage11 extends TopRoom {
	
	/**
	 * Point flags record which of the three moves has started; each step needs all earlier flags
	 * set and later ones clear, so the moves happen only in order and once each.
	 */
	private boolean isFirstPoint;
	private boolean isSecondPoint;
	private boolean isThirdPoint;
	private boolean isMotion;
	
	private StageSprite aqua;
	private StageSprite ball;
	private StageSprite leftBorder;
	private StageSprite topBorder;
	private StageSprite rightBorder;
	
	public Stage11(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom() {
		initSides();

		isFirstPoint = false;
		isSecondPoint = false;
		isThirdPoint = false;
		isMotion = false;
		
		ball = new StageSprite(
				382,
				491,
				60,
				60,
				getSkin("stage11/sphere.png", 64, 64),
				getDepth()
		);
		aqua = new StageSprite(
				362, 
				292, 
				118, 
				148, 
				getSkin("stage11/aqua.png", 128, 256), 
				getDepth()
		);
		leftBorder = new StageSprite(
				18,
				125,
				77,
				300,
				getSkin("stage11/left_part.png", 128, 512),
				getDepth()
		);
		topBorder = new StageSprite(
				18,
				54,
				449,
				78,
				getSkin("stage11/upper_part.png", 512, 128),
				getDepth()
		);
		rightBorder = new StageSprite(
				390,
				125,
				74,
				168,
				getSkin("stage11/right_part.jpg", 128, 512),
				getDepth()
		);
		
		attachAndRegisterTouch(ball);
		attachChild(aqua);
		attachAndRegisterTouch(leftBorder);
		attachChild(topBorder);
		attachChild(rightBorder);
		
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame() {
		super.onEnterFrame();
		
		try {
			// Nothing happens until the ball has been placed on the left wall, and no step begins
			// while an earlier move is still running.
			if (ball.isSelected() && !isMotion) {
				// Step one: with the device upside down, the ball moves vertically to position 62,
				// scaled by applyV, over one second.
				if (Constants.isUpsideDown() && !isFirstPoint && !isSecondPoint && !isThirdPoint) {
					
					ball.registerEntityModifier(
							new MoveYModifier(1, 
								ball.getY(), 
								StagePosition.applyV(62),
								new IEntityModifier.IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										isMotion = true;
									}
									
									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										isMotion = false;
									}
								})
					);
					
					isFirstPoint = true;
				}

				// Step two, only after step one: tilting right moves the ball horizontally to
				// position 397.
				if (Constants.isTiltRight() && isFirstPoint && !isSecondPoint && !isThirdPoint) {
					
					ball.registerEntityModifier(
							new MoveXModifier(1, 
								ball.getX(), 
								StagePosition.applyH(397),
								new IEntityModifier.IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										isMotion = true;
									}
									
									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										isMotion = false;
									}
								})
					);
					
					isSecondPoint = true;
				}

				// Step three: back in the normal orientation the ball moves to 315; this listener
				// never clears isMotion, and its finish opens the doors.
				if (Constants.isNormalState() && isFirstPoint && isSecondPoint && !isThirdPoint) {
					
					ball.registerEntityModifier(
							new MoveYModifier(1,
								ball.getY(), 
								StagePosition.applyV(315),
								new IEntityModifier.IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										isMotion = true;
									}
									
									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										openDoors();
									}
								})
					);
					
					isThirdPoint = true;
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				// The ball can be picked up only while it is outside the inventory and not yet
				// placed, since placing it sets it selected.
				if (ball.equals(pTouchArea) && !isInventoryItem(ball) && !ball.isSelected()) {
					addItem(ball);
					
					return true;
				}
				
				// Using the ball from the inventory on the left wall puts it into play at a fixed
				// spot and sets it selected, which starts the frame checks.
				if (leftBorder.equals(pTouchArea) && isSelectedItem(ball)) {
					hideSelectedItem();
					
					// Each sprite's z-index is reset from getDepth, and sortChildren below applies
					// the new drawing order.
					ball.setZIndex(getDepth());
					leftBorder.setZIndex(getDepth());
					topBorder.setZIndex(getDepth());
					rightBorder.setZIndex(getDepth());
					aqua.setZIndex(getDepth());
					
					ball.setSelected(true);
					ball.setVisible(true);
					
					ball.setPosition(
							StagePosition.applyH(25), 
							StagePosition.applyV(350)
					);
					
					playSuccessSound();
					mainScene.sortChildren();
					
					return true;
				}
			}
		} catch (Exception e) {
			
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, 
				pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
}
