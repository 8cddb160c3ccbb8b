package com.velnenix.dr.scenes;

import com.velnenix.dr.objects.Door;
import com.velnenix.dr.objects.Inventory;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.vo.Constants;
import com.velnenix.dr.vo.factories.TextureFactory;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Base of every room. The GameScene builds a room (initRoom), starts it (runRoom), calls
 * onEnterFrame every frame and hands it the touches. Solving the room opens its two doors, and a
 * tap on an open door leads on.
 */
public abstract class TopRoom {

	/** The doorway, in design units: two doors side by side. */
	private static final float DOORWAY_X = 137;
	private static final float DOORWAY_Y = 165;
	private static final float DOOR_WIDTH = 103;
	private static final float DOOR_HEIGHT = 267;
	private static final float DOORS_OPENING_SECONDS = 1f;

	protected final String TAG = getClass().getSimpleName();

	protected GameScene mainScene;
	public boolean isLevelComplete;
	public boolean isLastStage;
	/** A room solved by an order of touches opens once clickedData contains code. */
	protected String code = "";
	protected String clickedData = "";
	/** Touchable buttons of the room, attached and registered by initRoom when a room sets them. */
	protected ArrayList<UnseenButton> buttons;
	protected Door leftDoor;
	protected Door rightDoor;

	private int depth;

	public TopRoom(GameScene scene) {
		mainScene = scene;
	}

	/** Makes both doors, closed over the doorway and touchable, beneath the room's objects. */
	protected void initSides() {
		TextureRegion doorTexture = getSkin("door.png", 64, 256);
		leftDoor = new Door(DOORWAY_X, DOORWAY_Y, DOOR_WIDTH, DOOR_HEIGHT, doorTexture, getDepth());
		rightDoor = new Door(DOORWAY_X + DOOR_WIDTH, DOORWAY_Y, DOOR_WIDTH, DOOR_HEIGHT, doorTexture.deepCopy(), getDepth());
		attachAndRegisterTouch(leftDoor);
		attachAndRegisterTouch(rightDoor);
	}

	/** Rooms build their objects, then call this to add their buttons and apply the z-order. */
	protected void initRoom() {
		if (buttons != null) {
			for (UnseenButton button : buttons) {
				attachAndRegisterTouch(button);
			}
		}
		mainScene.sortChildren();
	}

	/** Called once the room is built; rooms start their motion here. */
	protected void runRoom() {
	}

	/** Called every frame. */
	public void onEnterFrame() {
	}

	/**
	 * Takes a touch on one of the room's areas. Here a tap selects an item in the inventory bar, and
	 * a tap on an open door leads on; anything else is left to the next area.
	 */
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		if (touchEvent.isActionDown()) {
			if (isInventoryItem(touchArea)) {
				mainScene.getInventory().select((StageSprite) touchArea);
				return true;
			}
			if ((leftDoor.equals(touchArea) || rightDoor.equals(touchArea)) && ((Door) touchArea).isDoorOpen()) {
				mainScene.goThroughDoors();
				return true;
			}
		}
		return false;
	}

	/** Takes a touch that no area took. */
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		return false;
	}

	/**
	 * Completes the room, once: the doors slide aside by their width, then they are open and
	 * onDoorsOpen is called.
	 */
	protected void openDoors() {
		if (isLevelComplete) {
			return;
		}
		isLevelComplete = true;
		playSuccessSound();
		leftDoor.registerEntityModifier(new MoveXModifier(DOORS_OPENING_SECONDS, leftDoor.getX(), leftDoor.getX() - leftDoor.getWidth()));
		rightDoor.registerEntityModifier(new MoveXModifier(DOORS_OPENING_SECONDS, rightDoor.getX(), rightDoor.getX() + rightDoor.getWidth(),
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
						leftDoor.setDoorOpen(true);
						rightDoor.setDoorOpen(true);
						onDoorsOpen();
					}
				}));
	}

	/** Called when the doors have slid open. */
	protected void onDoorsOpen() {
	}

	/** Opens the doors once clickedData contains code. */
	protected void checkTheCodeContains() {
		if (clickedData.contains(code)) {
			openDoors();
		}
	}

	protected TextureRegion getSkin(String path, int textureW, int textureH) {
		return TextureFactory.getTexture(path, textureW, textureH);
	}

	protected TiledTextureRegion getTiledSkin(String path, int textureW, int textureH, int tileX, int tileY) {
		return TextureFactory.getTiledTexture(path, textureW, textureH, tileX, tileY);
	}

	/** Hands out rising z-indexes, one per call. */
	public int getDepth() {
		return depth++;
	}

	protected void attachChild(IEntity entity) {
		mainScene.attachChild(entity);
	}

	protected void attachAndRegisterTouch(RectangularShape shape) {
		mainScene.attachChild(shape);
		mainScene.registerTouchArea(shape);
	}

	/** Puts the item, shown, in the next slot of the inventory bar. */
	protected void addItem(StageSprite item) {
		mainScene.getInventory().add(item);
	}

	protected boolean isInventoryItem(Object item) {
		return mainScene.getInventory().contains(item);
	}

	protected boolean isSelectedItem(StageSprite item) {
		return item == getSelectedItem();
	}

	protected StageSprite getSelectedItem() {
		return mainScene.getInventory().getSelectedItem();
	}

	/** Takes the selected item out of the bar and hides it; the room may show it again elsewhere. */
	protected void hideSelectedItem() {
		mainScene.getInventory().takeSelectedItem().setVisible(false);
	}

	/** Takes the selected item out of the bar and out of the scene. */
	protected void removeSelectedItem() {
		StageSprite item = mainScene.getInventory().takeSelectedItem();
		mainScene.detachChild(item);
		mainScene.unregisterTouchArea(item);
	}

	public void playClickSound() {
		Constants.defaultContext.clickSound.play();
	}

	protected void playWrongSound() {
		Constants.defaultContext.wrongSound.play();
	}

	protected void playSuccessSound() {
		Constants.defaultContext.successSound.play();
	}
}
