package com.welritia.cardlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritia.solitairecentre.MainActivity;
import com.welritia.solitairecentre.PreferenceManager;
import com.welritia.solitairecentre.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity in one mode, as GateWay starts it, and plays its libGDX view through touches
 * given in the game's coordinates (y up).
 */
public class GameScreen {

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private final View view;

	public GameScreen(int mode) {
		PreferenceManager.setGameMode(mode);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		FrameLayout parent = activity.findViewById(R.id.parentLayout);
		view = parent.getChildAt(parent.getChildCount() - 1);
		frames(2);
	}

	@SuppressWarnings("unchecked")
	public <T> T game() {
		return (T) activity.getApplicationListener();
	}

	/** Waits until n more frames are drawn, then delivers the messages that they sent. */
	public void frames(int n) {
		long end = activity.getGraphics().getFrameId() + n;
		long deadline = System.currentTimeMillis() + 20000;
		while (activity.getGraphics().getFrameId() < end) {
			assertTrue("frames stopped", System.currentTimeMillis() < deadline);
			Thread.yield();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws frames for the given time, delivering their messages. */
	public void play(long millis) {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;)
			frames(1);
	}

	/** Draws frames until the condition holds. */
	public void until(BooleanSupplier condition) {
		for (long deadline = System.currentTimeMillis() + 20000; !condition.getAsBoolean();) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			frames(1);
		}
	}

	/** Runs a change of the game's state on its GL thread, between two frames. */
	public void onGlThread(Runnable change) {
		activity.postRunnable(change);
		frames(2);
	}

	public void touch(int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() - y, 0));
		frames(2);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	public void close() {
		controller.pause().stop().destroy();
	}
}
