/*
 * Plays stages 21 to 30 with drags, long presses, tilts, slots and multi-step helpers, each test
 * checking the doors shut before the last move and open after it. playCogs parses a
 * space-separated step string into taps. tapLetters finds the tile to tap by matching each texture
 * entry's data and region against the tiles on screen.
 */
package com.velnenix.dr.scenes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

public class StagesTwentyOneToThirtyTest extends GameTestBase {

	@Test
	public void stage21ItemsInTheRightHeightOrderOpen() {
		enter(21);
		drag(38, 188, 38, 248);
		drag(360, 188, 360, 308);
		assertDoorsOpen(false);
		drag(279, 188, 279, 308);
		assertDoorsOpen(true);
	}

	@Test
	public void stage22TheWaterLiftsThePushedBoxOntoTheButton() {
		enter(22);
		down(411, 425);
		// The first 130-frame press and release leave the doors shut. After 130 more frames the
		// box is dragged 172 units right from its centre and the press is repeated.
		frames(130);
		up(411, 425);
		assertDoorsOpen(false);
		frames(130);
		StageSprite box = seen(room(), "box");
		drag(box.getCenterX(), box.getCenterY(), box.getCenterX() + 172, box.getCenterY());
		down(411, 425);
		frames(130);
		assertDoorsOpen(true);
	}

	@Test
	public void stage23CogsOfAlternatingTurnsInAllSlotsOpen() {
		enter(23);
		playCogs("T 00 T 01 T 02 T 03 T 04 T 05 T 06 T 07");
		assertDoorsOpen(false);
		enter(23);
		playCogs("T 00 T T 11 02 T 03 T T 14 05 T T 16 07");
		assertDoorsOpen(true);
	}

	/**
	 * Plays steps: T takes the next cog into the bar; two digits select bar slot b and place the cog
	 * on placeholder p. Cogs turn +, +, -, -, -, +, -, + in the order they are handed out.
	 */
	private void playCogs(String steps) {
		float[][] placeholders = {{59, 396}, {59, 293}, {59, 190}, {59, 90}, {159, 90}, {259, 90}, {359, 90}, {459, 90}};
		for (String step : steps.split(" ")) {
			if (step.equals("T")) {
				tap(360, 500);
			} else {
				// For example, step "14" selects bar slot 1 and placeholder 4 at (159, 90). Digits
				// are read by subtracting '0', so each index must be a single digit.
				tapSlot(step.charAt(0) - '0');
				float[] placeholder = placeholders[step.charAt(1) - '0'];
				tap(placeholder[0], placeholder[1]);
			}
		}
	}

	@Test
	public void stage24TheRolledBallBreaksTheGlassAndThePartsFitTheirHolders() {
		enter(24);
		// By TiltTest's readings, (G, 0) is a left tilt; after 1.1 s, (0, G) follows.
		tilt(G, 0);
		seconds(1.1);
		tilt(0, G);
		tap(244, 505);
		tapSlot(0);
		tap(60, 232);
		tap(69, 484);
		tapSlot(0);
		tap(171, 206);
		assertDoorsOpen(false);
		tap(171, 206);
		tapSlot(2);
		tap(304, 202);
		tapSlot(0);
		tap(171, 206);
		tapSlot(0);
		tap(184, 320);
		assertDoorsOpen(true);
	}

	@Test
	public void stage25EachDoorSwipedItsOwnWayOpens() {
		enter(25);
		// Each swipe starts at (240, 300) and goes 100 units: left, right, left, down, then up,
		// and only the up swipe opens the doors.
		drag(240, 300, 140, 300);
		drag(240, 300, 340, 300);
		drag(240, 300, 140, 300);
		drag(240, 300, 240, 400);
		assertDoorsOpen(false);
		drag(240, 300, 240, 200);
		assertDoorsOpen(true);
	}

	@Test
	public void stage26TheCodeOpens() {
		enter(26);
		enterCode(47, 275, "24280");
		assertDoorsOpen(true);
	}

	@Test
	public void stage27EveryCircleOnAHolderOfItsValueOpens() {
		enter(27);
		int[][] moves = {{3, 0}, {3, 1}, {3, 5}, {3, 6}, {3, 4}, {3, 2}, {3, 2}, {2, 3}};
		float[][] holders = {{58, 320}, {58, 226}, {58, 128}, {239, 70}, {423, 128}, {423, 226}, {423, 320}};
		for (int[] move : moves) {
			assertFalse(room().isLevelComplete);
			// Rows are from and to holder indexes. For example, {3, 0} drags (239, 70) to (58,
			// 320). Holder 2 is a target twice before {2, 3} drags from it to holder 3.
			drag(holders[move[0]][0], holders[move[0]][1], holders[move[1]][0], holders[move[1]][1]);
		}
		assertDoorsOpen(true);
	}

	@Test
	public void stage28TilesUncoveredInTheOrderOfPasswordOpen() {
		enter(28);
		tapLetters("ab");
		seconds(0.6);
		tapLetters("asswor");
		assertDoorsOpen(false);
		tapLetters("d");
		assertDoorsOpen(true);
	}

	/** Taps the covered tile showing each letter, as the player finds it by its picture. */
	private void tapLetters(String letters) {
		ArrayList<StageSprite> words = seen(room(), "words");
		ArrayList<StageSprite> flaps = seen(room(), "flaps");
		ArrayList<Object> textures = seen(room(), "partTextures");
		for (char letter : letters.toCharArray()) {
			// The first index whose texture data equals the letter, whose flap is visible and
			// whose shown region is that texture's region gets tapped. A letter with no such index
			// taps nothing.
			for (int i = 0; i < words.size(); i++) {
				Object data = textures.get(i);
				TextureRegion region = seen(data, "textureRegion");
				if (seen(data, "data").equals(String.valueOf(letter)) && flaps.get(i).isVisible() && words.get(i).getTextureRegion() == region) {
					tapCentre(words.get(i));
					break;
				}
			}
		}
	}

	@Test
	public void stage29BallsRollingOverTheButtonsInOrderOpen() {
		enter(29);
		frames(90);
		tilt(0, -G);
		frames(90);
		tilt(0, G);
		frames(90);
		tilt(0, -G);
		frames(90);
		assertDoorsOpen(false);
		tilt(0, G);
		StageSprite right = seen(room(), "rightBall");
		while (right.getY() <= 228) frames(1);
		tilt(-G, 0);
		frames(20);
		tilt(0, -G);
		frames(90);
		tilt(G, 0);
		frames(20);
		tilt(0, G);
		frames(90);
		assertDoorsOpen(true);
	}

	@Test
	public void stage30TheSpinningSawCutsEverySpearThenADoorOpens() {
		enter(30);
		tap(300, 400);
		assertDoorsOpen(false);
		for (int spin = 0; spin < 7; spin++) tap(235, 511);
		drag(235, 511, 235, 240);
		StageCircle saw = seen(room(), "saw");
		// Seven taps at (235, 511) and an upward drag must leave a rotation step above 30 before
		// the 2 s wait.
		assertTrue(saw.getRotationStep() > 30);
		seconds(2);
		tap(300, 400);
		assertDoorsOpen(true);
	}
}
