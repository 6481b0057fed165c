/*
 * Supplies the Android Handler that the game posts status messages to.
 */
package com.welritia.cardlib;

import android.os.Handler;

public interface IGame {
	
	public Handler getHandler();
	
	public void initHandler();
	
}
