/*
 * Plays the started game through the touches and frames of GameTestBase. It checks that stage 1
 * starts with closed doors and an empty bar, and that a tap on a door leads on only once the doors
 * are open. It also checks that every stage class from 1 to 40 can be built with its textures.
 */
package com.velnenix.dr.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.velnenix.dr.scenes.stages.Stage1;
import com.velnenix.dr.scenes.stages.Stage2;
import com.velnenix.dr.vo.factories.TextureFactory;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class GameTest extends GameTestBase {

	/** The README's start command runs this: it prints what the game shows once started. */
	@Test
	public void startShowsStageOneWithClosedDoorsAndAnEmptyInventory() {
		System.out.println("The game shows " + room().getClass().getSimpleName() + ":");
		for (int i = 0; i < scene.getChildCount(); i++) {
			// The cast expects every child of the starting scene to be a Sprite.
			Sprite sprite = (Sprite) scene.getChild(i);
			System.out.printf("  %s at (%.0f, %.0f), %.0f x %.0f, texture %d x %d%s%n", sprite.getClass().getSimpleName(),
					sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight(), sprite.getTextureRegion().getWidth(),
					sprite.getTextureRegion().getHeight(), sprite.isVisible() ? "" : ", hidden");
		}
		System.out.println("  doors open: " + room().leftDoor.isDoorOpen() + ", inventory empty: " + scene.getInventory().isEmpty());
		assertTrue(room() instanceof Stage1);
		// startStage detached the previous children, so this counts only what stage 1 attached.
		assertEquals(4, scene.getChildCount());
		assertFalse(room().leftDoor.isDoorOpen() || room().rightDoor.isDoorOpen());
		assertTrue(scene.getInventory().isEmpty());
	}

	@Test
	public void onlyOpenDoorsLeadToTheNextRoom() {
		TopRoom first = room();
		// TopRoom leads on only when the tapped door is open, so the closed door keeps stage 1.
		tapCentre(first.leftDoor);
		assertTrue(room() instanceof Stage1);

		// The test expects this horizontal drag to solve stage 1; assertDoorsOpen then waits past
		// the 1 s slide.
		drag(135, 292, 400, 292);
		assertDoorsOpen(true);
		tapCentre(first.rightDoor);
		assertTrue(room() instanceof Stage2);
		assertNotSame(first, room());
		// Stage 2's own objects; the old doors were detached by startStage.
		assertEquals(4, scene.getChildCount());
		for (int i = 0; i < scene.getChildCount(); i++) {
			assertNotSame(first.leftDoor, scene.getChild(i));
		}
		assertFalse(room().leftDoor.isDoorOpen());
	}

	@Test
	public void everyRoomBuildsAllItsTextures() {
		for (int stage = 1; stage <= 40; stage++) {
			// startStage finds each class by the name Stage plus its number, so a missing stage or
			// texture throws here.
			assertEquals("Stage" + stage, enter(stage).getClass().getSimpleName());
		}
		assertThrows(RuntimeException.class, () -> TextureFactory.getTexture("stage1/missing.png", 64, 64));
	}
}
