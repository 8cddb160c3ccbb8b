/*
 * Feeds accelerometer readings through the base class and checks the static flags on Constants:
 * exactly one of four device states at a time, plus the shake flag.
 */
package com.velnenix.dr.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnenix.dr.vo.Constants;

import org.junit.Test;

public class TiltTest extends GameTestBase {

	@Test
	public void accelerometerReadingsGiveTheDeviceState() {
		assertState("normal");
		tilt(0, -G);
		assertState("upside down");
		tilt(G, 0);
		assertState("left");
		tilt(-G, 0);
		assertState("right");
		tilt(-0.6f * G, 0.7f * G);
		assertState("normal");
		tilt(2, -2);
		assertState("normal");
		tilt(0.4f * G, -0.5f * G);
		assertState("normal");
		assertFalse(Constants.IS_SHAKE);
		// A reading of 20 on all three axes sets IS_SHAKE. Two upright readings follow before the
		// flag is checked clear.
		reading(20, 20, 20);
		assertTrue(Constants.IS_SHAKE);
		tilt(0, G);
		tilt(0, G);
		assertFalse(Constants.IS_SHAKE);
	}

	private void assertState(String state) {
		assertEquals(state.equals("normal"), Constants.isNormalState());
		assertEquals(state.equals("upside down"), Constants.isUpsideDown());
		assertEquals(state.equals("left"), Constants.isTiltLeft());
		assertEquals(state.equals("right"), Constants.isTiltRight());
	}
}
