/*
 * Starts the game through Harness and checks that frames advance, that MainScreen comes first, and
 * that pointer events, effects and bpaImage are ready.
 */
package main;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MainScreen;

public class StartTest {
	@Test
	public void theMidletStartsTheLoopOnTheLoginScreen() {
		Harness.start();
		final int frame = MainCanvas.frameCounter;
		Harness.frames(5);
		assertTrue(MainCanvas.frameCounter != frame);
		assertSame(MainScreen.getInstance(), Harness.firstScreen);
		assertTrue(MainCanvas.instance.hasPointerEvents() && MainCanvas.effects != null && unnamed.Screen.bpaImage != null);
	}
}
