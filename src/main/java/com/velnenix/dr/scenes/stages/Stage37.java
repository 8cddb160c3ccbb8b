/*
 * Runs a gear puzzle in which a centre cog is swiped between five positions to drive four numbered
 * outer cogs. Each frame the centre cog rotates. Any outer cog that overlaps it and is not already
 * spinning turns once over one second and appends its digit to clickedData. When a turn ends,
 * checkTheWon looks for runs of each digit, such as 5 appended five times. Keeping the centre cog
 * against one outer cog builds such a run.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage37 extends TopRoom {

	private StageCircle mainWheel;
	private ArrayList<StageSprite> numbers;
	private ArrayList<StageCircle> wheels;

	/**
	 * A cog's position value indexes this list: 0 centre, 1 left, 2 right, 3 top, 4 bottom.
	 */
	private ArrayList<MyPointF> positions;

	private String code1;
	private String code2;
	private String code3;
	private String code4;

	private int lastIndex;

	public Stage37(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		code1 = "333";
		code2 = "55555";
		code3 = "4444";
		code4 = "1";

		positions = new ArrayList<MyPointF>() {
			{
				add(new MyPointF(174, 236)); // centre
				add(new MyPointF(0, 236)); // left
				add(new MyPointF(347, 236)); // right
				add(new MyPointF(174, 38)); // top
				add(new MyPointF(174, 435)); // bottom
			}
		};

		TextureRegion wheelTexture = getSkin("stage37/cogwheel.png", 256, 256);
		mainWheel = new StageCircle(174, 236, 131, 131, getSkin("stage37/cogrwheel_center.png", 256, 256), getDepth());
		// The centre cog starts at index 0, the centre position.
		mainWheel.setValue(0);
		mainWheel.setRotationStep(5f);

		wheels = new ArrayList<StageCircle>() {
			{
				// Each outer cog carries the digit it appends per turn. Every cog after the first
				// gets its own deep copy of the texture region.
				add((StageCircle) new StageCircle(0, 109, 131, 131, wheelTexture, getDepth()).setObjData("3")); 
				add((StageCircle) new StageCircle(297, 38, 131, 131, wheelTexture.deepCopy(), getDepth()).setObjData("5")); 
				add((StageCircle) new StageCircle(347, 361, 131, 131, wheelTexture.deepCopy(), getDepth()).setObjData("4")); 
				add((StageCircle) new StageCircle(47, 435, 131, 131, wheelTexture.deepCopy(), getDepth()).setObjData("1")); 
			}
		};

		numbers = new ArrayList<StageSprite>() {
			{
				// Each digit sprite is placed inside the bounds of its matching cog in wheels,
				// such as (51,163) on the cog at (0,109).
				add(new StageSprite(51, 163, 28, 28, getSkin("stage37/3.png", 32, 32), getDepth()));
				add(new StageSprite(350, 90, 28, 28, getSkin("stage37/5.png", 32, 32), getDepth()));
				add(new StageSprite(398, 414, 28, 28, getSkin("stage37/4.png", 32, 32), getDepth()));
				add(new StageSprite(99, 487, 28, 28, getSkin("stage37/1.png", 32, 32), getDepth()));
			}
		};

		attachAndRegisterTouch(mainWheel);
		for (StageSprite wh : wheels) {
			// User data acts as a busy flag: null means the cog is free to start a turn, and the
			// centre cog marks a turn in progress.
			wh.setUserData(null);
			attachChild(wh);
		}
		for (StageSprite num : numbers) {
			attachChild(num);
		}

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();
		try {
			if (!isLevelComplete) {
				mainWheel.rotate();
				for (StageCircle wheel : wheels) {
					// The busy flag stops an overlapping cog from restarting its turn every frame.
					// A parked centre cog therefore adds at most one digit per second per
					// neighbour.
					if (wheel.collidesWith(mainWheel) && wheel.getUserData() == null) {
						wheel.setUserData(mainWheel);
						wheel.registerEntityModifier(new RotationModifier(1, 0, 360, new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								// The busy flag is cleared before the win check, so a cog that
								// still overlaps starts another turn on the next frame.
								pItem.setUserData(null);
								checkTheWon();
							}
						}));
						// The digit is appended when the turn starts, not when it ends. By the
						// time checkTheWon runs, the digit for that turn is already counted.
						clickedData += wheel.getObjData();
					}

				}
			}
		} catch (Exception e) {
		}
	}

	private void checkTheWon() {
		// Each code is a run of one digit, checked anywhere in clickedData. For example, five
		// back-to-back turns of the "5" cog satisfy code2.
		if (clickedData.contains(code1) && clickedData.contains(code2) && clickedData.contains(code3) && clickedData.contains(code4)) {
			mainWheel.hide();
			openDoors();
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				if (mainWheel.equals(pTouchArea)) {
					mainWheel.setSelected(true);
					// The touch point is stored as the shift, and getNextX and getNextY work from
					// it to measure how far the finger has moved.
					mainWheel.setShiftX(pSceneTouchEvent.getX());
					mainWheel.setShiftY(pSceneTouchEvent.getY());
					playClickSound();
					return true;
				}
			}
		} catch (Exception e) {
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			if (pSceneTouchEvent.isActionMove() && mainWheel.isSelected()) {
				boolean isActionDid = false;
				// A horizontal or vertical move past 25 scaled units counts as a swipe. From the
				// centre it picks a side position, and from any side it sends the cog back to 0.
				// The four checks run in order, and each one reads the value the previous check
				// may have just set.
				if (mainWheel.getNextX(pSceneTouchEvent.getX()) - mainWheel.getX() < StagePosition.applyH(-25f)) {
					if (mainWheel.getValue() == 0) {
						mainWheel.setValue(1);
					} else {
						mainWheel.setValue(0);
					}
					isActionDid = true;
				}
				if (mainWheel.getNextX(pSceneTouchEvent.getX()) - mainWheel.getX() > StagePosition.applyH(25f)) {
					if (mainWheel.getValue() == 0) {
						mainWheel.setValue(2);
					} else {
						mainWheel.setValue(0);
					}
					isActionDid = true;
				}
				if (mainWheel.getNextY(pSceneTouchEvent.getY()) - mainWheel.getY() > StagePosition.applyV(25f)) {
					if (mainWheel.getValue() == 0) {
						mainWheel.setValue(4);
					} else {
						mainWheel.setValue(0);
					}
					isActionDid = true;
				}
				if (mainWheel.getNextY(pSceneTouchEvent.getY()) - mainWheel.getY() < StagePosition.applyV(-25f)) {
					if (mainWheel.getValue() == 0) {
						mainWheel.setValue(3);
					} else {
						mainWheel.setValue(0);
					}
					isActionDid = true;
				}
				if (isActionDid) {
					// The cog glides to its new slot over half a second.
					MyPointF pt = positions.get(mainWheel.getValue());
					mainWheel.registerEntityModifier(new MoveModifier(0.5f, mainWheel.getX(), pt.x, mainWheel.getY(), pt.y));
					// Deselecting after one step means each swipe moves the cog one position, and
					// the finger must touch it again for the next move.
					mainWheel.setSelected(false);
					return true;
				}
			}
			// Lifting the finger cancels a drag that never reached the threshold.
			if (pSceneTouchEvent.isActionUp()) {
				mainWheel.setSelected(false);
			}
		} catch (Exception e) {
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

}
