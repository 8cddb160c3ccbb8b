/*
 * Checks three rules on sprites built on textures with no backing image, which are enough for
 * geometry: drag keeps the grab offset, rotation stays in [0, 360), and tiles wrap.
 */
package com.velnenix.dr.objects;

import static org.junit.Assert.assertEquals;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;

/** The object rules that rooms rest on. */
public class StageObjectsTest {

	@Test
	public void dragKeepsTheGrabOffsetAndLeavesAZeroAxisAlone() {
		StageSprite sprite = new StageSprite(10, 20, 50, 50, new TextureRegion(null, 0, 0, 64, 64), 0);
		// Stored offsets: 15 − 10 = 5 and 30 − 20 = 10.
		sprite.setShiftX(15);
		sprite.setShiftY(30);
		// x becomes 100 − 5 = 95; the 0 for y keeps 20.
		sprite.drag(100, 0);
		assertEquals(95, sprite.getX(), 0);
		assertEquals(20, sprite.getY(), 0);
		sprite.drag(0, 200);
		assertEquals(95, sprite.getX(), 0);
		// y becomes 200 − 10 = 190.
		assertEquals(190, sprite.getY(), 0);
	}

	@Test
	public void rotationStaysWithinAWholeTurn() {
		StageCircle wheel = new StageCircle(0, 0, 100, 100, new TextureRegion(null, 0, 0, 64, 64), 0);
		wheel.setRotation(270);
		wheel.rotate();
		// (270 + 90) % 360 = 0.
		assertEquals(0, wheel.getRotation(), 0);
		wheel.setRotationStep(-5);
		wheel.rotate();
		// (0 − 5) % 360 is −5 in Java, which rotate lifts to 355.
		assertEquals(355, wheel.getRotation(), 0);
	}

	@Test
	public void tilesWrapAfterTheLastAndEachRegionCopyKeepsItsOwnTile() {
		TiledTextureRegion tiles = new TiledTextureRegion(null, 0, 0, 240, 160, 3, 2);
		// 3 × 2 tiles are indices 0 to 5, so tile 5 is the last one.
		StageObject first = new StageObject(0, 0, 80, 80, tiles, 5, 0);
		// deepCopy gives this object its own tile index, so first.nextTile leaves it at 1.
		StageObject second = new StageObject(0, 0, 80, 80, tiles.deepCopy(), 1, 0);
		first.nextTile();
		assertEquals(0, first.getCurrentTileIndex());
		assertEquals(1, second.getCurrentTileIndex());
	}
}
