package com.velnenix.dr.objects;

import com.velnenix.dr.GameActivity;

import java.util.ArrayList;

/**
 * The bar of item slots below the room. A tap on an item in the bar selects it, and the selected
 * item is tinted.
 */
public class Inventory {

	public static final int SLOTS = 6;
	/** Slots are square and share the camera's width. */
	public static final float SLOT_SIZE = GameActivity.CAMERA_WIDTH / SLOTS;

	private final ArrayList<StageSprite> items = new ArrayList<StageSprite>();
	private StageSprite selectedItem;

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public boolean isFull() {
		return items.size() >= SLOTS;
	}

	public boolean contains(Object item) {
		return items.contains(item);
	}

	/** Puts the item, shown, in the next slot. */
	public void add(StageSprite item) {
		items.add(item);
		item.setVisible(true);
		arrange();
	}

	public void select(StageSprite item) {
		if (selectedItem != null) {
			selectedItem.setColor(1f, 1f, 1f);
		}
		selectedItem = item;
		item.setColor(1f, 1f, 0.4f);
	}

	public StageSprite getSelectedItem() {
		return selectedItem;
	}

	/** Takes the selected item out of the bar, untinted, and returns it. */
	public StageSprite takeSelectedItem() {
		StageSprite item = selectedItem;
		item.setColor(1f, 1f, 1f);
		items.remove(item);
		selectedItem = null;
		arrange();
		return item;
	}

	public void clear() {
		items.clear();
		selectedItem = null;
	}

	/** Centres each item in its slot, in the order the items came. */
	private void arrange() {
		for (int i = 0; i < items.size(); i++) {
			StageSprite item = items.get(i);
			item.setPosition(i * SLOT_SIZE + (SLOT_SIZE - item.getWidth()) / 2,
					GameActivity.ROOM_HEIGHT + (SLOT_SIZE - item.getHeight()) / 2);
		}
	}
}
