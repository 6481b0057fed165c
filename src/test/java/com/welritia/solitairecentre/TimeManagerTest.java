/*
 * Pauses a fresh timer for 1.1 s before any calculation, then checks that rem is still at least
 * 44.
 */
package com.welritia.solitairecentre;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeManagerTest {

	@Test
	public void timePausedBeforeAnyFrameDoesNotCount() throws InterruptedException {
		TimeManager timer = new TimeManager();
		timer.pause();
		Thread.sleep(1100);
		timer.resume();
		timer.calculate();
		assertTrue(timer.rem >= 44);
	}
}
