/*
 * Drives stages 11 to 20 through the base class's input helpers (taps, inventory slots, tilts,
 * shakes, drags, holds and code entry). Each test checks that the doors stay shut after a wrong or
 * partial solution and open after the right one. Every test first calls enter with its stage
 * number and then plays its moves in order. The coordinates are the screen points the helpers
 * take. Waits given in seconds or frames let the stage run before its state is read.
 */
package com.velnenix.dr.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velnenix.dr.objects.StageSprite;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StagesElevenToTwentyTest extends GameTestBase {

	@Test
	public void stage11ThePlacedBallRollsThroughUpsideDownTiltRightAndUpright() {
		enter(11);
		tap(412, 521);
		tapSlot(0);
		tap(56, 275);
		StageSprite ball = seen(room(), "ball");
		// By TiltTest's readings, (-G, 0) is a right tilt and (0, -G) is upside down, so the ball
		// goes right, then upside down, then right again, and finally back with (0, G).
		tilt(-G, 0);
		seconds(1.1);
		assertEquals(350, ball.getY(), 0);
		tilt(0, -G);
		seconds(1.1);
		tilt(-G, 0);
		seconds(1.1);
		tilt(0, G);
		seconds(1.1);
		assertEquals(397, ball.getX(), 0);
		assertEquals(315, ball.getY(), 0);
		assertDoorsOpen(true);
	}

	@Test
	public void stage12EveryItemOnItsOwnPlaceholderOpens() {
		enter(12);
		tap(49, 173);
		tapSlot(0);
		tap(15, 420);
		assertDoorsOpen(false);
		tap(57, 381);
		// Each row is item x, item y, placeholder x, placeholder y. A zero item x skips the
		// pick-up tap, so the first row only selects slot 0 and taps its placeholder at (413,
		// 376).
		float[][] itemThenPlaceholder = {{0, 0, 413, 376}, {130, 536, 424, 190}, {66, 375, 60, 470}, {422, 444, 48, 120}, {431, 125, 57, 381}};
		for (float[] move : itemThenPlaceholder) {
			assertFalse(room().isLevelComplete);
			if (move[0] > 0) tap(move[0], move[1]);
			tapSlot(0);
			tap(move[2], move[3]);
		}
		assertDoorsOpen(true);
	}

	@Test
	public void stage13TheButtonsInTheCodesOrderOpen() {
		enter(13);
		tapButtons("FDCABA");
		assertDoorsOpen(false);
		tapButtons("FDCABE");
		assertDoorsOpen(true);
	}

	private void tapButtons(String letters) {
		for (char letter : letters.toCharArray()) {
			// Buttons A to C sit at x 47 and D to F at x 426, in three rows 92 apart from y 199.
			// For example, 'E' gives i 4, so it taps (426, 199 + 1 * 92) = (426, 291).
			int i = letter - 'A';
			tap(i < 3 ? 47 : 426, 199 + i % 3 * 92);
		}
	}

	@Test
	public void stage14FourRowsSummingToTenOpenEvenWithATileLeftTappedInAnotherRow() {
		enter(14);
		int[][] rows = {{1, 2, 0, 3}, {2, 3}, {0}, {0, 1, 2, 3}, {}, {}, {1, 2, 3}};
		for (int[] row : rows) {
			assertFalse(room().isLevelComplete);
			for (int tile : row) tap(428, 126 + tile * 87);
			tap(54, 249);
		}
		assertDoorsOpen(true);
	}

	@Test
	public void stage15TheShieldCountsAreTheCodeAndResetStartsThemAfresh() {
		enter(15);
		tap(242, 512);
		tapSlot(0);
		// First ten presses, then the tap at (407, 85) and a wait, then eighteen presses. After
		// that, every shield must be off screen to the left, with x below zero.
		for (int presses = 0; presses < 4 + 2 + 4; presses++) tap(417, 349);
		tap(407, 85);
		seconds(0.6);
		for (int presses = 0; presses < 4 + 2 + 5 + 7; presses++) tap(417, 349);
		seconds(0.6);
		for (StageSprite shield : GameTestBase.<java.util.ArrayList<StageSprite>>seen(room(), "shields")) {
			assertTrue(shield.getX() < 0);
		}
		enterCode(238, 69, "4258");
		assertDoorsOpen(false);
		enterCode(238, 69, "");
		enterCode(238, 69, "4257");
		assertDoorsOpen(true);
	}

	@Test
	public void stage16TheKeyFallsOnlyWhileTheBallIsHeldLeftUnderTheWand() {
		enter(16);
		tap(235, 329);
		tapSlot(0);
		tap(420, 217);
		down(420, 200);
		frames(120);
		up(420, 200);
		tap(54, 432);
		assertTrue(scene.getInventory().isEmpty());
		// Without the drag from (238, 70) to (38, 70), the same 120-frame hold left the tap at
		// (54, 432) with nothing taken into the inventory.
		drag(238, 70, 38, 70);
		down(420, 200);
		frames(120);
		up(420, 200);
		seconds(0.6);
		tap(54, 399);
		tapSlot(0);
		tap(190, 300);
		assertDoorsOpen(true);
	}

	@Test
	public void stage17ShakingWithTheBearUnderTheHiveOpens() {
		enter(17);
		StageSprite hive = seen(room(), "hive");
		shake();
		seconds(2.2);
		assertEquals(10, hive.getY(), 0);
		assertDoorsOpen(false);
		drag(60, 400, 430, 400);
		shake();
		seconds(0.6);
		assertDoorsOpen(true);
	}

	@Test
	public void stage18TheSideButtonsInOrderOpen() {
		enter(18);
		tapButtons("AFBEABCFEDACFB");
		assertDoorsOpen(false);
		tapButtons("AFBEABCFEDACFD");
		assertDoorsOpen(true);
	}

	@Test
	public void stage19FourGearTurnsWithTheStickOpenTheDoors() {
		enter(19);
		tap(480, 300);
		tap(90, 355);
		tapSlot(0);
		for (int turn = 0; turn < 4; turn++) {
			assertFalse(room().rightDoor.isDoorOpen());
			tap(400, 300);
			seconds(1.1);
		}
		assertDoorsOpen(true);
		assertEquals(34, room().leftDoor.getX(), 0);
		assertEquals(343, room().rightDoor.getX(), 0);
	}

	@Test
	public void stage20ShowsTheTipThenTheCodeOpens() {
		enter(20);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(1);
		assertFalse(dialog.isShowing());
		enterCode(42, 242, "4343074");
		assertDoorsOpen(true);
	}
}
