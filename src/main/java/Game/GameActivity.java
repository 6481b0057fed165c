/*
 * Declares an Android activity that inherits libGDX application hosting and adds nothing of its
 * own.
 */
package Game;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class GameActivity extends AndroidApplication{
}
