/*
 * Runs a lamp-code puzzle in which cutting wires changes which letters a flash of the lamps
 * contributes. A touch on the light button lights all five lamps for one second. Each lamp whose
 * wire is intact appends its letter to clickedData and then calls checkTheCodeContains. The cable
 * box view shows the wires. With the pliers picked up and selected, a wire can be toggled cut or
 * uncut, so the letters one flash adds depend on which wires are cut.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage35 extends TopRoom {

	private UnseenButton lightButton;
	private UnseenButton openCableBox;
	private UnseenButton closeCableBox;
	/**
	 * Lamp i pairs with wire i in cableCut, so both lists must keep the same five-item order.
	 */
	private ArrayList<StageSprite> lamps;
	private StageSprite cableBox;
	private ArrayList<StageSprite> cableCut;

	private StageSprite pliers;

	public Stage35(GameScene gameScene) {
		super(gameScene);

	}

	@Override
	protected void initRoom() {
		initSides();
		// Flashes append to clickedData, and checkTheCodeContains compares it against this
		// expected letter sequence.
		code = "RRBRGBGR";

		lightButton = new UnseenButton(12, 223, 102, 104, getDepth());
		openCableBox = new UnseenButton(365, 252, 102, 104, getDepth());

		lamps = new ArrayList<StageSprite>() {
			{
				// The letter stored as object data on each lamp is what a flash appends for that
				// lamp.
				add(new StageSprite(-8, 50, 106, 106, getSkin("stage35/red.png", 128, 128), getDepth()).setObjData("R"));
				add(new StageSprite(90, 50, 106, 106, getSkin("stage35/green.png", 128, 128), getDepth()).setObjData("G"));
				add(new StageSprite(183, 50, 106, 106, getSkin("stage35/blue.png", 128, 128), getDepth()).setObjData("B"));
				add(new StageSprite(286, 50, 106, 106, getSkin("stage35/green.png", 128, 128), getDepth()).setObjData("G"));
				add(new StageSprite(382, 50, 106, 106, getSkin("stage35/red.png", 128, 128), getDepth()).setObjData("R"));
			}
		};

		cableBox = new StageSprite(30, 17, 419, 512, getSkin("stage35/box_open.jpg", 512, 512), getDepth());
		cableBox.setVisible(false);

		// Each sprite shows a cut wire. Its selected flag records whether that wire is cut, and
		// lamps with a cut wire stay dark and add no letter.
		cableCut = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(109, 230, 49, 92, getSkin("stage35/1_cut.jpg", 64, 128), getDepth()));
				add(new StageSprite(158, 230, 49, 92, getSkin("stage35/2_cut.jpg", 64, 128), getDepth()));
				add(new StageSprite(208, 230, 49, 92, getSkin("stage35/3_cut.jpg", 64, 128), getDepth()));
				add(new StageSprite(258, 230, 49, 92, getSkin("stage35/4_cut.jpg", 64, 128), getDepth()));
				add(new StageSprite(310, 230, 49, 92, getSkin("stage35/5_cut.jpg", 64, 128), getDepth()));
			}
		};

		closeCableBox = new UnseenButton(371, 0, 102, 86, getDepth());

		pliers = new StageSprite(0, 498, 119, 102, getSkin("stage35/pliers.png", 128, 128), getDepth());

		for (StageSprite lamp : lamps) {
			lamp.setVisible(false);
			attachAndRegisterTouch(lamp);
		}

		attachChild(cableBox);

		attachAndRegisterTouch(lightButton);
		attachAndRegisterTouch(openCableBox);
		attachAndRegisterTouch(closeCableBox);
		attachAndRegisterTouch(pliers);

		for (StageSprite cut : cableCut) {
			// All wires start uncut and hidden, so the first flash can light all five lamps.
			cut.setSelected(false);
			cut.setVisible(false);
			attachAndRegisterTouch(cut);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				// A new flash starts only while lamp 0 is dark and the box is closed, so a touch
				// during a running flash does not start another one.
				if (lightButton.equals(pTouchArea) && !lamps.get(0).isVisible() && !cableBox.isVisible()) {
					for (StageSprite lamp : lamps) {
						// Each lamp gets a one-second delay: it turns on when the delay starts and
						// off when it ends.
						lamp.registerEntityModifier(new DelayModifier(1f, new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								// The lamp's index in lamps selects its wire. For example, if wire
								// 1 is cut, the green lamp at index 1 is skipped and a flash adds
								// "RBGR" instead of "RGBGR".
								int index = lamps.indexOf(pItem);
								if (!cableCut.get(index).isSelected()) {
									clickedData += ((StageSprite) pItem).getObjData();
									checkTheCodeContains();
									pItem.setVisible(true);
								}
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								pItem.setVisible(false);
							}
						}));
					}
					playClickSound();
					return true;
				}
				// Opening the box shows only the wires already marked cut. Uncut wires have no
				// overlay sprite showing.
				if (openCableBox.equals(pTouchArea) && !cableBox.isVisible()) {
					cableBox.setVisible(true);
					for (StageSprite cable : cableCut) {
						if (cable.isSelected())
							cable.setVisible(true);
					}
					playClickSound();
					return true;
				}
				// Every overlay is hidden along with the box. The selected flags are kept, so cuts
				// survive until the box is reopened.
				if (closeCableBox.equals(pTouchArea) && cableBox.isVisible()) {
					for (StageSprite cable : cableCut) {
						cable.setVisible(false);
					}
					cableBox.setVisible(false);
					playClickSound();
					return true;
				}
				if (pliers.equals(pTouchArea) && !isInventoryItem(pliers)) {
					// The pliers are resized to inventory size through the screen-scaling helpers
					// before they go into the inventory.
					pliers.setWidth(StagePosition.applyH(80f));
					pliers.setHeight(StagePosition.applyV(60f));
					addItem(pliers);
					return true;
				}
				// Wires can be touched only while the box is open and the pliers are the selected
				// item.
				if (cableBox.isVisible()) {
					for (StageSprite cable : cableCut) {
						if (cable.equals(pTouchArea) && isSelectedItem(pliers)) {
							// A touch toggles the overlay, and the selected flag is copied from
							// visibility, so a second touch undoes the cut.
							cable.setVisible(!cable.isVisible());
							cable.setSelected(cable.isVisible());
							playClickSound();
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// Touches that none of the branches above take, and any caught exception, fall through to
		// the base room handler.
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
