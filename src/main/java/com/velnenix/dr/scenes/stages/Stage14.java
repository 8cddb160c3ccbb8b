/*
 * Runs a make-ten puzzle: four number tiles show a row from answers, and tapping tiles adds up
 * their values. Reaching exactly 10 scores the row, while going over resets the sum. The handle
 * loads the next row, cycling through all four, and the doors open after four rows are scored.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage14 extends TopRoom {
	
	/**
	 * Each row has a subset that sums to 10, e.g. 4+6 in the first row and 2+2+2+4 in the last.
	 */
	private int[][] answers;
	
	private int totalValue;
	private int answersIndex;
	private int rightAnswers;
	
	private ArrayList<Integer> completed;
	
	private UnseenButton handle;
	private ArrayList<StageObject> numbers;
	private ArrayList<StageObject> clickedNumbers;

	public Stage14(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom() {
		initSides();
		
		completed = new ArrayList<Integer>();
		
		answers = new int[][] {
				{4, 7, 8, 6},
				{6, 9, 2, 8},
				{4, 5, 3, 2},
				{2, 2, 2, 4}
		};
		
		rightAnswers = 0;
		totalValue = 0;
		answersIndex = 0;
		
		// The frame index shown on a tile doubles as its value; the other tiles get deep copies of
		// the region so that each can show its own frame.
		final TiledTextureRegion numTexture = getTiledSkin("stage14/numbers.png", 512, 128, 5, 2);
		
		numbers = new ArrayList<StageObject>() {{
			add(new StageObject(
					398, 
					96, 
					60, 
					60, 
					numTexture, 
					0, 
					getDepth()
			));
			add(new StageObject(
					398, 
					186, 
					60, 
					60, 
					numTexture.deepCopy(), 
					0, 
					getDepth()
			));
			add(new StageObject(
					398, 
					272, 
					60, 
					60, 
					numTexture.deepCopy(), 
					0, 
					getDepth()
			));
			add(new StageObject(
					398, 
					357, 
					60, 
					60, 
					numTexture.deepCopy(), 
					0, 
					getDepth()
			));
		}};
		
		clickedNumbers = new ArrayList<StageObject>();
		
		handle = new UnseenButton(
				7, 
				174, 
				95, 
				150, 
				getDepth()
		);
		
		for (StageObject num : numbers) {
			attachAndRegisterTouch(num);
		}
		
		attachAndRegisterTouch(handle);
		
		initLevel();
		
		super.initRoom();
	}
	
	private void initLevel() {
		for (int i = 0; i < numbers.size(); i++) {
			numbers.get(i).setCurrentTileIndex(answers[answersIndex][i]);
		}
		
		// answersIndex now names the next row to load, wrapping from 3 to 0 because there are four
		// tiles and four rows.
		answersIndex = answersIndex + 1 == numbers.size() ? 0 : answersIndex + 1;
		totalValue = 0;
		clickedNumbers.clear();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				if (!isLevelComplete) {
					for (StageObject num : numbers) {
						// A tile counts once per attempt; going over 10 or pulling the handle
						// clears the tapped set.
						if (num.equals(pTouchArea) && !clickedNumbers.contains(num)) {
							totalValue += num.getCurrentTileIndex();
							// Rows are keyed by answersIndex, which already points past the shown
							// row: solving the first row records 1, and a row scored once adds
							// nothing more.
							if (!completed.contains(answersIndex)) {
								clickedNumbers.add(num);
								
								// After a score, totalValue stays at 10, and later taps on that
								// row are not counted until the handle loads a new row.
								if (totalValue == 10) {
									playSuccessSound();
									rightAnswers++;
									completed.add(answersIndex);
									clickedNumbers.clear();
									if (rightAnswers == numbers.size()) {
										openDoors();
									}
								} else if (totalValue > 10) {
									playWrongSound();
									totalValue = 0;
									clickedNumbers.clear();
								} else {
									playClickSound();
								}
							}
							
							return true;
						}
					}
					
					if (handle.equals(pTouchArea)) {
						initLevel();
						playClickSound();
						
						return true;
					}
				}
			}
		} catch (Exception e) {
			
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, 
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
