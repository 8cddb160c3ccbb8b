/*
 * Plays stages 31 to 40 with taps, slots, drags, a second pointer and timed waits, checking that
 * the doors stay shut after wrong inputs and open after the right ones. Private helpers map
 * letters, cable indexes and placeholder indexes to screen points. The last test also checks that
 * stage 40 is marked as the last stage and that tapping its left door finishes the activity.
 */
package com.velnenix.dr.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.StageSprite;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StagesThirtyOneToFortyTest extends GameTestBase {

	@Test
	public void stage31TheSprayedNumbersShowInTheDarkAndAreTheCode() {
		enter(31);
		enterCode(58, 221, "7539");
		assertDoorsOpen(false);
		// (416, 271) is tapped three times: before the item is used, before every number is
		// checked visible, and once more before the code is entered.
		tap(416, 271);
		tap(33, 364);
		tapSlot(0);
		tap(174, 111);
		tap(295, 111);
		tap(416, 271);
		for (StageSprite number : GameTestBase.<ArrayList<StageSprite>>seen(room(), "numbers")) {
			assertTrue(number.isVisible());
		}
		tap(416, 271);
		enterCode(58, 221, "7539");
		assertDoorsOpen(true);
	}

	@Test
	public void stage32EggsThatBreakSpellTheCode() {
		enter(32);
		tap(423, 340);
		tapSlot(0);
		dropEggs("D");
		drag(400, 508, 480, 508);
		drag(390, 475, 201, 475);
		drag(280, 440, 160, 440);
		drag(160, 505, 201, 505);
		drag(30, 475, 140, 475);
		dropEggs("UMMUDDU");
		assertDoorsOpen(false);
		// The passing drop sequence is the failing one with a 'D' in front.
		dropEggs("DUMMUDDU");
		assertDoorsOpen(true);
	}

	private void dropEggs(String chickens) {
		for (char chicken : chickens.toCharArray()) {
			// 'D' taps (61, 223), 'U' taps (291, 61) and any other letter taps (417, 169), with
			// 1.2 s after each.
			tap(chicken == 'D' ? 61 : chicken == 'U' ? 291 : 417, chicken == 'D' ? 223 : chicken == 'U' ? 61 : 169);
			seconds(1.2);
		}
	}

	@Test
	public void stage33TheCodeOpens() {
		enter(33);
		enterCode(54, 248, "74944");
		assertDoorsOpen(true);
	}

	@Test
	public void stage34EveryBrickTakesHammerConcreteAndWhiteInTurn() {
		enter(34);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		tap(244, 453);
		tap(40, 527);
		tap(354, 546);
		ArrayList<StageObject> bricks = seen(room(), "bricks");
		tapSlot(0);
		for (StageObject brick : bricks) tapCentre(brick);
		tapSlot(2);
		tap(392, 376);
		tapSlot(0);
		tapCentre(bricks.get(0));
		// Brick 0 must show tile 1 when slot 0 is used on it again, after slot 2 was used at (392,
		// 376).
		assertEquals(1, bricks.get(0).getCurrentTileIndex());
		tapSlot(2);
		for (StageObject brick : bricks) tapCentre(brick);
		tapSlot(1);
		tap(53, 440);
		tapSlot(2);
		for (StageObject brick : bricks) tapCentre(brick);
		assertDoorsOpen(true);
	}

	@Test
	public void stage35LampFlashesWithCutCablesSpellTheCode() {
		enter(35);
		tap(63, 275);
		seconds(1.1);
		tap(59, 549);
		tapSlot(0);
		flashWithCablesToggled(1, 2, 3);
		flashWithCablesToggled(2, 0);
		assertDoorsOpen(false);
		flashWithCablesToggled(1, 3);
		assertDoorsOpen(true);
	}

	private void flashWithCablesToggled(int... cables) {
		tap(416, 304);
		// Cable n is tapped at x 133 + 50n on y 276, so cable 3 is at x 283.
		for (int cable : cables) tap(133 + cable * 50, 276);
		tap(422, 43);
		tap(63, 275);
		seconds(1.1);
	}

	@Test
	public void stage36TheKeyIsTakenWithASecondFingerWhileTheWheelIsHeld() {
		enter(36);
		tap(50, 442);
		assertTrue(scene.getInventory().isEmpty());
		down(425, 260);
		frames(70);
		// The key at (50, 442) is tapped by a second pointer while the first still holds (425,
		// 260) after 70 frames; the lone tap above left the inventory empty.
		secondFingerTap(425, 260, 50, 442);
		up(425, 260);
		tapSlot(0);
		tap(190, 300);
		assertDoorsOpen(true);
	}

	@Test
	public void stage37RunsOfEveryOuterWheelOpen() {
		enter(37);
		swipeCog(239, 301, -40, 0, 2.5);
		swipeCog(65, 301, 40, 0, 0.6);
		swipeCog(239, 301, 0, -40, 4.5);
		swipeCog(239, 103, 0, 40, 0.6);
		swipeCog(239, 301, 40, 0, 3.5);
		swipeCog(412, 301, -40, 0, 0.6);
		assertDoorsOpen(false);
		swipeCog(239, 301, 0, 40, 1.5);
		assertDoorsOpen(true);
	}

	private void swipeCog(float x, float y, float dx, float dy, double stay) {
		// One down, one move and one up. For example, (239, 301, -40, 0) presses there, slides to
		// (199, 301), lifts, then waits stay seconds.
		down(x, y);
		move(x + dx, y + dy);
		up(x + dx, y + dy);
		seconds(stay);
	}

	@Test
	public void stage38TheCodeOpens() {
		enter(38);
		enterCode(47, 270, "999991");
		assertDoorsOpen(true);
	}

	@Test
	public void stage39SixFrozenBottlesOnTheStoneRevealTheKey() {
		enter(39);
		for (int bottle = 0; bottle < 7; bottle++) tap(55, 505);
		assertTrue(scene.getInventory().isFull());
		// Seven taps must fill the inventory and leave the scene with 13 children; enter(39) is
		// then called again before the solving run.
		assertEquals(2 + 5 + 6, scene.getChildCount());
		enter(39);
		for (int bottle = 0; bottle < 6; bottle++) {
			tap(55, 505);
			tapSlot(0);
			tap(42, 280);
			tapSlot(0);
			tap(410, 415);
			tapSlot(0);
			assertFalse(((StageSprite) seen(room(), "key")).isVisible());
			tap(245, 527);
		}
		tap(243, 492);
		tapSlot(0);
		tap(190, 300);
		assertDoorsOpen(true);
	}

	@Test
	public void stage40FourFiguresOpenTheLastDoorsAndEndTheGame() {
		enter(40);
		tap(63, 527);
		moveBalls(1, 0, 1, 0, 1, 2, 1, 2, 1, 4, 1, 4, 1, 6, 1, 6);
		tap(63, 527);
		moveBalls(0, 1, 0, 1, 2, 1, 2, 4);
		tap(63, 527);
		moveBalls(1, 7, 4, 3, 4, 3, 4, 5, 6, 5, 6, 7);
		tap(63, 527);
		assertDoorsOpen(false);
		moveBalls(5, 3, 5, 7);
		tap(63, 527);
		assertDoorsOpen(true);
		assertTrue(room().isLastStage);
		tapCentre(room().leftDoor);
		assertTrue(activity.isFinishing());
	}

	/** Pairs of placeholders: each drag takes the first ball lying on one to the other. */
	private void moveBalls(int... fromTo) {
		// Indexes 0 to 2 are the top row at y 111, 3 and 4 go down the right side at x 416, 5 and
		// 6 run back along y 390, and 7 is (62, 252). For example, moveBalls(1, 0) drags (239,
		// 111) to (62, 111).
		float[][] holders = {{62, 111}, {239, 111}, {416, 111}, {416, 252}, {416, 390}, {239, 390}, {62, 390}, {62, 252}};
		for (int i = 0; i < fromTo.length; i += 2) {
			drag(holders[fromTo[i]][0], holders[fromTo[i]][1], holders[fromTo[i + 1]][0], holders[fromTo[i + 1]][1]);
		}
	}
}
