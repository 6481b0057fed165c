package com.welritia.solitairecentre;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void runs() throws Exception {
		PreferenceManager.setGameMode(C.PYRAMID);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("TIME " + ((TextView) a.findViewById(R.id.timeView)).getText());
		System.out.println("LEVEL " + ((TextView) a.findViewById(R.id.levelView)).getText());
		System.out.println("SPLASH " + a.findViewById(R.id.splashscreen).getVisibility());
		c.pause().stop().destroy();
	}
}
