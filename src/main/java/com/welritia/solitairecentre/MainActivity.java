/*
 * Runs one card game (Aceas, Pyramid or Solitaire, picked from the stored game mode) as a libgdx
 * view inside the game screen layout, with score, time and level labels, a level-up or game-over
 * panel, an exit dialogue, Facebook posting and a banner ad. onCreate builds the Handler first,
 * then the game component, which gets this activity as its IGame. The game then reports progress
 * as messages to that Handler, and the callback updates the labels and the panel on the main
 * thread. Pause, resume and exit all branch on the stored mode to reach whichever component was
 * built. Moving to the next level restarts this activity, which rebuilds everything from the
 * stored level and score.
 */
package com.welritia.solitairecentre;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welritia.cardlib.Aceas;
import com.welritia.cardlib.Engine;
import com.welritia.cardlib.IGame;
import com.welritia.cardlib.Pyramid;
import com.welritia.cardlib.Solitaire;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AndroidApplication implements IGame,
		View.OnClickListener {

	// our game component class - has all the android and game
	// code
	private Solitaire gameComponent;
	/**
	 * Only the component that matches the stored game mode is created; the other two fields stay
	 * null.
	 */
	private Pyramid pyramidGameComp;
	private Aceas aceasGameComp;
	private View gameView;
	/**
	 * LevelUp is one panel used for both level-up and game over; only its logo and texts differ.
	 */
	private FrameLayout LevelUp, splash, exitDialogue;
	Animation translate;
	private Context context;
	TextView  Menu, leveluptime, levelupscore,
			leveluplevel, exitText;
	TextView timeview, levelview, scoreview;
	ImageButton nextLevel, fbutton;
	ImageView Logo;
	Button yesbutton, nobutton;
	// acts as the mediator between the AndroidActivity and the GameComponent
	private Handler gameHandler;
	private FrameLayout parentContainer;
	private FrameLayout baseLayout;
	private PowerManager pM;
	private PowerManager.WakeLock wL;
	Pyramid pg;
	/**
	 * Set once the game reports a level-up or game over. After that, score updates keep showing
	 * the frozen Score (including any time bonus) and time updates no longer change the clock
	 * label.
	 */
	boolean levelAdvanced = false;
	/**
	 * True until the first time update arrives, which hides the splash screen.
	 */
	boolean splashdraw = true;
	/**
	 * One-based level, set by the level-up and game-over handlers and used in the Facebook
	 * message.
	 */
	int level;
	String levelText;
	String MY_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

	// facebook class
	Facebook facebook;
	AsyncFacebookRunner mAsyncRunner;
	String FILENAME = "AndroidSSO_data";
	String APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String[] FB_PERMISSIONS = { "email", "publish_stream",
			"read_friendlists" };
	String TimeText, ScoreText;
	/**
	 * Score shown on screen and posted to Facebook; it includes the time bonus after a level-up.
	 */
	long Score;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		pM = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A full wake lock keeps the screen on while this screen is resumed; onPause releases it.
		wL = pM.newWakeLock(PowerManager.FULL_WAKE_LOCK, "whatever");
		// acquired in both onCreate and onResume but released once
		wL.setReferenceCounted(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamescreen);
		wL.acquire();
		findViewsbyIds();
		// The same animation plays each time the LevelUp panel is shown.
		translate = AnimationUtils.loadAnimation(this, R.anim.fallingup);
		// initScreen creates gameView, so it must run before the view is added on the next line.
		initScreen();
		// Passing the current child count as the index appends the game view after the container's
		// existing children.
		parentContainer.addView(getGameScreen(), parentContainer.getChildCount());
		Score = 0;
		// The game reports only rises of its score, so a previous game's score must not stay.
		PreferenceManager.tempScore = PreferenceManager.getScore();
		nextLevel.setOnClickListener(this);
		Menu.setOnClickListener(this);
		yesbutton.setOnClickListener(this);
		nobutton.setOnClickListener(this);
		fbutton.setOnClickListener(this);
		setBackgroundLevelUp();
		initFacebook();
		// Lets this screen appear over the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// The banner is added only when the full flag has not been stored.
		if (!PreferenceManager.isFull()) initAdMob(baseLayout);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The lock is not reference counted, so this one release frees it even though onCreate and
		// onResume both acquired it.
		wL.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wL.acquire();
	}

	@Override
	public void onBackPressed() {
		// Back opens the exit dialogue and pauses the game instead of closing the screen.
		ExitFunction();
	}

	@Override
	protected void onDestroy() {
		wL.release();
		super.onDestroy();
	}

	private void findViewsbyIds() {
		baseLayout=findViewById(R.id.gamebaseLayout);
		Logo = findViewById(R.id.levellogo);
		parentContainer = findViewById(R.id.parentLayout);
		nextLevel = findViewById(R.id.nextButton);
		// Alpha 0 hides the button's background drawable while keeping the button clickable.
		nextLevel.getBackground().setAlpha(0);
		splash = findViewById(R.id.splashscreen);
		scoreview = findViewById(R.id.scoreView);
		scoreview.setTypeface(PreferenceManager.tf);
		timeview = findViewById(R.id.timeView);
		timeview.setTypeface(PreferenceManager.tf);
		levelview = findViewById(R.id.levelView);
		levelview.setTypeface(PreferenceManager.tf);
		Menu = findViewById(R.id.menuText);
		Menu.setTypeface(PreferenceManager.tf);
        // The stored level is zero-based; a stored 2 is shown as "Level: 3".
        levelview.setText("Level: " + (PreferenceManager.getLevel() + 1));
		fbutton = findViewById(R.id.fbookButton);
		fbutton.getBackground().setAlpha(0);
		LevelUp = findViewById(R.id.levelUp);
		LevelUp.setVisibility(View.GONE);
		levelupscore = findViewById(R.id.score);
		levelupscore.setTypeface(PreferenceManager.tf);
		leveluptime = findViewById(R.id.timeBonus);
		leveluptime.setTypeface(PreferenceManager.tf);
		leveluplevel = findViewById(R.id.level);
		leveluplevel.setTypeface(PreferenceManager.tf);
		exitDialogue = findViewById(R.id.exit_dialogue);
		exitDialogue.setVisibility(View.GONE);
		yesbutton = findViewById(R.id.exit_yes);
		nobutton = findViewById(R.id.exit_No);
		exitText = findViewById(R.id.exit_Text);
		exitText.setTypeface(PreferenceManager.tf);
	}

	private void setBackgroundLevelUp() {
		// Solitaire keeps the layout's own colours. Other modes restyle for background 0 or 1, and
		// any other value leaves the defaults.
		if (PreferenceManager.getGameMode() != C.SOLITAIRE)
			switch (PreferenceManager.getBG()) {
			case 0:
				LevelUp.setBackgroundResource(R.drawable.br1);
				scoreview.setTextColor(Color.rgb(18, 76, 0));
				levelview.setTextColor(Color.rgb(18, 76, 0));
				timeview.setTextColor(Color.rgb(18, 76, 0));
				Menu.setTextColor(Color.rgb(18, 76, 0));
				yesbutton.setTextColor(Color.rgb(18, 76, 0));
				nobutton.setTextColor(Color.rgb(18, 76, 0));
				exitText.setTextColor(Color.WHITE);
				splash.setBackgroundResource(R.drawable.mainbg1);			
				break;
			case 1:
				LevelUp.setBackgroundResource(R.drawable.br2);
				scoreview.setTextColor(Color.rgb(237, 87, 107));
				levelview.setTextColor(Color.rgb(237, 87, 107));
				timeview.setTextColor(Color.rgb(237, 87, 101));
				Menu.setTextColor(Color.rgb(237, 87, 101));
				yesbutton.setTextColor(Color.rgb(237, 87, 101));
				nobutton.setTextColor(Color.rgb(237, 87, 101));
				exitText.setTextColor(Color.rgb(237, 87, 101));
				splash.setBackgroundResource(R.drawable.mainbg2);		
				break;
			}
	}

	private void initScreen() {

		// The Toast in the handler callback needs this context.
		context = this;
		// The handler is built before the game component, so getHandler already returns it once
		// the game holds this activity.
		initHandler();
		initGameComponent();
		initGame();

	}

	private void initGame() {
		// Android specific - create the configuration for the game
		// View to add to the layout
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// The same mode check as initGameComponent picks which created component to wrap in a
		// libgdx view, using default configuration.
		if (PreferenceManager.getGameMode() == C.ACEAS)
			gameView = initializeForView(aceasGameComp, cfg);
		else if (PreferenceManager.getGameMode() == C.PYRAMID)
			gameView = initializeForView(pyramidGameComp, cfg);
		else
			gameView = initializeForView(gameComponent, cfg);
	}

	private void initGameComponent() {
		if (PreferenceManager.getGameMode() == C.ACEAS) {
			aceasGameComp = new Aceas();
			aceasGameComp.setIGame(this);
		} else if (PreferenceManager.getGameMode() == C.PYRAMID) {
			pyramidGameComp = new Pyramid();
			pyramidGameComp.setIGame(this);
		} else {
			gameComponent = new Solitaire();
			gameComponent.setIGame(this);
		}
	}

	/**
	 * @return the game screen - this means the libgdx view
	 */
	private View getGameScreen() {
		return gameView;
	}

	@Override
	public Handler getHandler() {

		return gameHandler;
	}

	@Override
	public void initHandler() {
		// Built in onCreate, so the Handler is bound to the main thread's looper and its callback
		// may touch views.
		gameHandler = new Handler(new Handler.Callback() {

			public boolean handleMessage(Message msg) {

				// The game signals events with Engine codes in msg.what; codes not listed here are
				// ignored.
				switch (msg.what) {

				// Only the Solitaire component is stopped here.
				case Engine.EXIT_GAME: {
					Toast.makeText(context, "Game Exit", Toast.LENGTH_SHORT)
							.show();
					gameComponent.StopGame();
					break;
				}
				case Engine.UPDATESCORE:
					
					
					// While play continues, Score tracks the running score. After a level-up it
					// keeps the bonus total set by levelUp.
					if (!levelAdvanced)
						Score = PreferenceManager.tempScore;

					scoreview.setText("Score: " + Score);
					break;
				case Engine.UPDATETIME: {
					if (!levelAdvanced)
						timeview.setText(PreferenceManager.timeString);
				// The first time tick means the game is drawing, so the splash is removed just
				// once.
				if(splashdraw)
				{		splashdraw=false;
				splash.setVisibility(View.GONE);
				}
					break;
				}
				case Engine.LEVELUP: {
					levelAdvanced = true;
					levelUp();
					break;
				}

				case Engine.GAMEOVER: {
					levelAdvanced = true;
					initGameOver();
					break;
				}

				}

				// Returning false marks the message as not consumed, so the Handler's own
				// handleMessage also runs.
				return false;
			}

			private void initGameOver() {

				// Stored levels are zero-based, so the level just played is the stored value plus
				// one.
				level = PreferenceManager.getLevel() + 1;
				
				Score = PreferenceManager.tempScore;
				
				// Game over logo
				Logo.setImageResource(R.drawable.gameoverlogo);

				// score
				levelupscore.setText(levelupscore.getText()
						+ "" + PreferenceManager.tempScore);

				// level
				leveluplevel.setText(leveluplevel.getText()
						+ "" + level);

				// No time bonus on game over
				leveluptime.setText(leveluptime.getText() + "0");

				LevelUp.startAnimation(translate);
				LevelUp.setVisibility(View.VISIBLE);
			}

			private void levelUp() {


				// The score and level labels are replaced, while the time label below is appended
				// to its layout text.
				levelupscore.setText("SCORE: "
						+ PreferenceManager.tempScore);
				Score = PreferenceManager.tempScore;

				level = PreferenceManager.getLevel() + 1;
				

				// level
				leveluplevel.setText("Level: " + level);

				// time
				leveluptime.setText(leveluptime.getText()
						+ ""
						+ (PreferenceManager.remainingtime * 10));
				// The bonus is ten points per unit of remaining time: a running score of 500 with
				// 12 left gives 500 + 120 = 620. That total is stored with the next level number,
				// and the restarted screen reads it back through getScore.
				Score = PreferenceManager.tempScore
						+ (PreferenceManager.remainingtime * 10);
				PreferenceManager.putScore(
						PreferenceManager.tempScore
								+ (PreferenceManager.remainingtime * 10),
						(PreferenceManager.getLevel() + 1));

				// The panel's next button restarts the activity; see onClick.
				LevelUp.startAnimation(translate);
				LevelUp.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Every click plays the button sound, even clicks that match no case.
		Music_Manager.play_Button();

		switch (v.getId()) {
		case R.id.nextButton: {
			LevelUp.setVisibility(View.GONE);
			// The same intent is reused. Finishing first and then starting it gives a fresh
			// instance that reads the level and score stored by levelUp.
			Intent intent = getIntent();// used to restart the activity
			finish();
			System.gc();
			startActivity(intent);// restarts the activity
			break;
		}
		case R.id.fbookButton: {
			FBAuthentication();
			break;
		}
		case R.id.menuText: {
			ExitFunction();
			break;
		}
		case R.id.exit_yes: {
			// Closes the game screen without saving anything further.
			finish();
			System.gc();

			break;
		}
		case R.id.exit_No: {
			gameresume();
			break;

		}
		default:
			break;
		}
	}

	/**
	 * Hides the exit dialogue, then resumes whichever component matches the stored mode.
	 */
	private void gameresume() {
		exitDialogue.setVisibility(View.GONE);
		if (PreferenceManager.getGameMode() == C.ACEAS)
			aceasGameComp.gameResume();
		else if (PreferenceManager.getGameMode() == C.PYRAMID)
			pyramidGameComp.gameResume();
		else
			gameComponent.gameResume();
	}

	/**
	 * The game is paused before the dialogue shows. Its No button resumes through gameresume, and
	 * Yes finishes the activity.
	 */
	private void ExitFunction() {
		gamepause();
		exitDialogue.setVisibility(View.VISIBLE);
	}

	private void gamepause() {
		if (PreferenceManager.getGameMode() == C.ACEAS)
			aceasGameComp.gamePause();
		else if (PreferenceManager.getGameMode() == C.PYRAMID)
			pyramidGameComp.gamePause();
		else
			gameComponent.gamePause();
	}

	/**
	 * Adds a smart banner at the bottom centre of the given layout and requests an ad at once.
	 */
	private void initAdMob(FrameLayout container) {
		adView = new AdView(this);
		adView.setAdUnitId(MY_AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new ToastAdListener(this));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		container.addView(adView, params);
		adView.loadAd(new AdRequest.Builder().build());
		System.out.println("admob is called");
	}

	/**
	 * The auth listener stores the session through SessionStore after a successful login.
	 */
	private void initFacebook() {
		facebook = new Facebook(APP_ID);
		SessionEvents.addAuthListener(new FbAPIsAuthListener());

	}

	/**
	 * The login result comes back through onActivityResult, which passes it to authorizeCallback
	 * so this dialog listener fires.
	 */
	private void FBAuthentication() {
		// Authenticate
		facebook.authorize(this, FB_PERMISSIONS, 0,
				new LoginDialogListener());
	}

	/**
	 * A completed login posts the status right away. Errors, Facebook errors and cancel all report
	 * a login error to SessionEvents.
	 */
	private class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess();
			System.out.println("facebooklogin success.");
			postOnFacebook();
		}

		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
		}
	}

	public class FbAPIsAuthListener implements SessionEvents.AuthListener {

		public void onAuthSucceed() {
			SessionStore.save(facebook, getBaseContext());
		}

		public void onAuthFail(String error) {
		}
	}

	// posting status on facebook
	private void postOnFacebook() {
		String response = null;
		Bundle params = new Bundle();
		System.out.println("POST CALLED");
		// Uses level and Score from the last level-up or game over; before either event, level is
		// still 0.
		params.putString(
                "message",
                "Enjoying wonderful cards and miscellaneous animation of Ace Solitaire Game at level "+ (level)
                        + " with score " + Score + " in Solitaire Central Game.");
		try {
			// The second request overwrites response, so the check below judges only the feed post
			// unless an exception leaves the earlier value.
			response = facebook.request("me");
			response = facebook.request("me/feed", params, "POST");
		} catch (Exception e) {

			e.printStackTrace();
		}
		// A null response, which the first request's failure leaves, or the literal text "false"
		// counts as failure.
		if (response != null && !response.equals("false")) {
			Toast.makeText(getApplicationContext(),
					"Message was successfully posted on your wall",
					Toast.LENGTH_LONG).show();
			System.out.println("ok");
			System.out.println("adsfa" + response);
		} else {
			Toast.makeText(getApplicationContext(),
					"Sorry ,Status Not Updated!", Toast.LENGTH_LONG).show();
			System.out.println("some problem is there");
		}

	}

	// Facebook Override Method
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwards every activity result to the Facebook object so authorize can finish its login
		// flow.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

}
