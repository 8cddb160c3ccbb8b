/*
 * Plays stages 1 to 10 with the base class's drag, tap, slot and code helpers, asserting that the
 * doors stay shut part way and open once the stage is solved. Some tests read stage objects by
 * member name through seen. They then tap those objects at their centres or take tap counts from
 * their values.
 */
package com.velnenix.dr.scenes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.stages.Stage8;

import java.util.ArrayList;

import org.junit.Test;

public class StagesOneToTenTest extends GameTestBase {

	@Test
	public void stage1SlidingTheButtonAllTheWayUnlocks() {
		// No enter call is made here, unlike every other test in this class.
		drag(135, 292, 300, 292);
		assertDoorsOpen(false);
		drag(300, 292, 400, 292);
		assertDoorsOpen(true);
	}

	@Test
	public void stage2BothRopesInTheirWindowsOpen() {
		enter(2);
		drag(64, 50, 64, 250);
		assertDoorsOpen(false);
		drag(420, 50, 420, 350);
		assertDoorsOpen(true);
	}

	@Test
	public void stage3TurningEveryWheelToZeroOpens() {
		enter(3);
		// Each row is x, y and a tap count: 3, 1, 2 and 3 taps, nine in all. The doors are checked
		// shut before every tap, so only the last one may open them.
		int[][] taps = {{58, 86, 3}, {58, 376, 1}, {416, 86, 2}, {416, 376, 3}};
		for (int[] wheel : taps) {
			for (int i = 0; i < wheel[2]; i++) {
				assertFalse(room().isLevelComplete);
				tap(wheel[0], wheel[1]);
			}
		}
		assertDoorsOpen(true);
	}

	@Test
	public void stage4KeysWorkOnlyWhileTheTabIsShownAndTheCodeOpens() {
		enter(4);
		enterCode(300, 560, "1020");
		assertDoorsOpen(false);
		enterCode(54, 249, "1030");
		assertDoorsOpen(false);
		enterCode(54, 249, "");
		enterCode(54, 249, "1020");
		assertDoorsOpen(true);
	}

	@Test
	public void stage5SixRightDropsInOnePassOpen() {
		enter(5);
		seconds(0.4);
		String bins = "CCRCCR" + "RCRCCR";
		for (char bin : bins.toCharArray()) {
			assertFalse(room().isLevelComplete);
			// A 'C' drops at x 70 and an 'R' at x 410, both dragged from (239, 289) to y 460, with
			// 0.4 s between drops.
			drag(239, 289, bin == 'C' ? 70 : 410, 460);
			seconds(0.4);
		}
		assertDoorsOpen(true);
	}

	@Test
	public void stage6EveryBallInItsSlotOpens() {
		enter(6);
		// Index i gets leftTaps[i] taps on left ball i and rightTaps[i] taps on right ball i; for
		// example, ball 1 takes 3 and 2.
		int[] leftTaps = {0, 3, 1, 3, 0};
		int[] rightTaps = {0, 2, 4, 2, 0};
		ArrayList<StageSprite> left = seen(room(), "leftBalls");
		ArrayList<StageSprite> right = seen(room(), "rightBalls");
		for (int i = 0; i < 5; i++) {
			for (int t = 0; t < leftTaps[i]; t++) tapCentre(left.get(i));
			for (int t = 0; t < rightTaps[i]; t++) tapCentre(right.get(i));
		}
		assertDoorsOpen(true);
	}

	@Test
	public void stage7BellsRingOnlyWithTheHammerSelected() {
		enter(7);
		float[][] bells = {{166, 198}, {226, 401}, {51, 301}, {444, 349}, {310, 263}};
		tap(51, 552);
		assertTrue(scene.getInventory().contains(seen(room(), "hammer")));
		for (float[] bell : bells) tap(bell[0], bell[1]);
		assertDoorsOpen(false);
		tapSlot(0);
		for (float[] bell : bells) tap(bell[0], bell[1]);
		assertDoorsOpen(true);
		tapCentre(room().rightDoor);
		assertTrue(room() instanceof Stage8);
		assertTrue(scene.getInventory().isEmpty());
	}

	@Test
	public void stage8EveryTileOnItsValueOpens() {
		enter(8);
		for (StageObject number : GameTestBase.<ArrayList<StageObject>>seen(room(), "numbers")) {
			// getValue is read again on each pass of the loop, so the tap count is the value as it
			// stands while tapping.
			for (int i = 0; i < number.getValue(); i++) tapCentre(number);
		}
		assertDoorsOpen(true);
	}

	@Test
	public void stage9TwelveOnEachPanOpens() {
		enter(9);
		drag(61, 354, 417, 354);
		drag(401, 517, 61, 354);
		assertDoorsOpen(false);
		drag(70, 517, 61, 354);
		drag(169, 517, 61, 354);
		drag(294, 517, 61, 354);
		assertDoorsOpen(true);
	}

	@Test
	public void stage10TheCodeOpens() {
		enter(10);
		enterCode(54, 249, "2015");
		assertDoorsOpen(true);
	}
}
