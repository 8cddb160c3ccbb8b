package com.velnenix.dr.objects;

import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.factories.TextureFactory;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A keypad of the digits 0-9 over the room, hidden at first. While it is shown, a tap on a key
 * adds its digit to the entry; once the entry holds the code, the tab hides and tells the
 * listener.
 */
public class CodeTab {

	private static final float KEY_SIZE = 70;
	private static final float KEY_PITCH = 75;
	private static final float LEFT = 130;
	private static final float TOP = 150;

	private final TopRoom room;
	private final ICodeTabListener listener;
	private final String code;
	private String entry = "";

	private final Rectangle panel;
	private final ArrayList<StageObject> keys = new ArrayList<StageObject>();

	public CodeTab(GameScene scene, TopRoom room, ICodeTabListener listener, String code) {
		this.room = room;
		this.listener = listener;
		this.code = code;

		panel = new Rectangle(StagePosition.applyH(LEFT - 10), StagePosition.applyV(TOP - 10),
				StagePosition.applyH(3 * KEY_PITCH + 15), StagePosition.applyV(4 * KEY_PITCH + 15));
		panel.setColor(0.15f, 0.15f, 0.2f);
		panel.setZIndex(room.getDepth());
		scene.attachChild(panel);

		// Tile i of the sheet shows the digit i. Keys 1-9 fill three rows, 0 sits under 8.
		TiledTextureRegion keysTexture = TextureFactory.getTiledTexture("codetab/keys.png", 512, 256, 5, 2);
		for (int digit = 0; digit < 10; digit++) {
			int cell = digit == 0 ? 10 : digit - 1;
			StageObject key = new StageObject(LEFT + (cell % 3) * KEY_PITCH, TOP + (cell / 3) * KEY_PITCH,
					KEY_SIZE, KEY_SIZE, keysTexture.deepCopy(), digit, room.getDepth());
			scene.attachChild(key);
			scene.registerTouchArea(key);
			keys.add(key);
		}
		hide();
	}

	public boolean isVisible() {
		return panel.isVisible();
	}

	public void show() {
		setVisible(true);
	}

	public void hide() {
		setVisible(false);
	}

	private void setVisible(boolean visible) {
		panel.setVisible(visible);
		for (StageObject key : keys) {
			key.setVisible(visible);
		}
	}

	/** Adds the digit of a tapped key while the tab is shown. */
	public void processButtonsClick(Scene.ITouchArea touchArea) {
		if (!isVisible()) {
			return;
		}
		for (StageObject key : keys) {
			if (key.equals(touchArea)) {
				entry += key.getCurrentTileIndex();
				room.playClickSound();
				if (entry.contains(code)) {
					hide();
					listener.onCodeVerified();
				}
				return;
			}
		}
	}
}
