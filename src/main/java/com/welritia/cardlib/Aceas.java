/*
 * Runs one timed level of a 52-card game inside libGDX and reports its progress to the Android
 * side as Handler messages. create loads the saved score and level, builds the AceasTextureManager
 * that owns card sprites and states, and sets up a 15-per-opened-card time budget. Each render
 * frame draws the background, advances every card's state machine in drawCards, ticks the
 * TimeManager and sends time, game-over, level-up and score messages. Touches are converted to
 * world coordinates and handed to the texture manager. Messages go through iGame, which only
 * setIGame assigns.
 */
package com.welritia.cardlib;

import android.os.Handler;
import android.os.Message;

import com.welritia.solitairecentre.PreferenceManager;
import com.welritia.solitairecentre.TimeManager;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class Aceas implements ApplicationListener, InputProcessor {

	private OrthographicCamera camera;
	FPSLogger Logger;
	private Texture texture;
	private Texture texture1;
	private SpriteBatch batch;
	private Sprite sprite;
	private TextureRegion rgn;
	AceasTextureManager TextureManager;
	public TimeManager tManager;
	int level;

	/**
	 * One path holder per card index, used for the spin-in and move-up animations in drawCards.
	 */
	AnimationHandler[] AnimationManager = new AnimationHandler[52];
	/**
	 * oldScore is the highest score already sent, so a score message goes out only when the score
	 * rises.
	 */
	long Score = 0;
	long oldScore = 0;
	/**
	 * Last remaining-time value sent, so a time message goes out only when that value changes.
	 */
	int timeCounter = 0;

	@Override
	public void create() {
		Score = PreferenceManager.getScore();
		// The stored level is zero-based; it is shifted up by one before it reaches the texture
		// manager.
		level = PreferenceManager.getLevel() + 1;
		TextureManager = new AceasTextureManager(Score , level);

		// Cleared here; only sendGameUp sets it again, with the time left when the level ends.
		PreferenceManager.remainingtime = 0;
		tManager = new TimeManager();
		// For example, 10 opened cards give a total of 150.
		tManager.total = TextureManager.OpenedCards * 15;

		final float w = Gdx.graphics.getWidth();
		final float h = Gdx.graphics.getHeight();

		Logger = new FPSLogger();
		// Touch events from here on reach touchUp, which needs camera, so nothing is delivered
		// before create returns.
		Gdx.input.setInputProcessor(this);

		camera = new OrthographicCamera(w, h);
		// Places the origin at the bottom-left with y pointing up, matching the coordinates
		// produced by unproject in touchUp.
		camera.setToOrtho(false, w, h);

		batch = new SpriteBatch();

		texture = new Texture(Gdx.files.internal("data/background.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		texture1 = new Texture(Gdx.files.internal("data/background1.png"));
		texture1.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		if (PreferenceManager.getBG() == 0)
			rgn = new TextureRegion(texture, 0, 0, 1280, 720);

		// / for second background

		else if (PreferenceManager.getBG() == 1)
			rgn = new TextureRegion(texture1, 0, 0, 1280, 720);

		// / else use the lower half of the first background texture

		else
			rgn = new TextureRegion(texture, 0, 720, 1280, 720);

		// The 1280x720 region is stretched over the whole screen, whatever its aspect ratio.
		sprite = new Sprite(rgn);
		sprite.setSize(w, h);
		sprite.setPosition(0, 0);

		for (int i = 0; i < 52; i++) {

			// Each handler is built from the shared start point sx/sy and that card's own
			// destination dex/dey.
			AnimationManager[i] = new AnimationHandler(TextureManager.sx,
					TextureManager.sy, TextureManager.dex[i],
					TextureManager.dey[i]);
		}

	}

	@Override
	public void dispose() {
		batch.dispose();
		texture.dispose();
		texture1.dispose();
		TextureManager.dispose();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(1f, 1f, 1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		sprite.draw(batch);
		// / / Cards are only drawn and timed while the time is not over and
		// the level is not finished
		if (tManager.over == false && TextureManager.levelUp == false) {

			drawCards();
			tManager.calculate();

			// "Time: " is a String, so the four parts are joined as text rather than summed; for
			// example 0, 3, 4 and 5 give "Time: 03:45".
			if (timeCounter != tManager.rem) {
				timeCounter = tManager.rem;
				PreferenceManager.timeString = "Time: " + tManager.m1
						+ tManager.m2 + ":" + tManager.s1 + tManager.s2;
				// While paused the display string still updates, but no time message is sent.
				if (gamepaused == false)
				sendTime();
			}

			// Game over and level-up are checked in the same frame as the tick that caused them.
			if (tManager.over)
				sendGameOver();

			if (TextureManager.GameUp())
				sendGameUp();

		}
		batch.end();
		// Runs even after the level ends, so score gained in the final frame is still reported.
		SetScores();
	}

	private void SetScores() {
		Score = TextureManager.Score;
		// A lower or equal score sends nothing and leaves oldScore unchanged.
		if (Score > oldScore) {
			oldScore = Score;
			PreferenceManager.tempScore = Score;
			sendScore();
		}
	}

	private void sendScore() {

		android.os.Message scoreMessage = new android.os.Message();
		scoreMessage.what = Engine.UPDATESCORE;
		// / 100 is being send for updating score
		getGameHandler().sendMessage(scoreMessage);

	}

	private void sendGameUp() {
		// Recalculated so remainingtime reflects the exact moment the level finished.
		tManager.calculate();
		PreferenceManager.remainingtime = tManager.rem;
		android.os.Message scoreMessage = new android.os.Message();
		scoreMessage.what = Engine.LEVELUP;
		getGameHandler().sendMessage(scoreMessage);
	}

	private void sendTime() {
		android.os.Message scoreMessage = new android.os.Message();
		scoreMessage.what = Engine.UPDATETIME;
		// / 200 is being send for updating time
		getGameHandler().sendMessage(scoreMessage);
	}

	private void sendGameOver() {
		android.os.Message scoreMessage = new android.os.Message();
		scoreMessage.what = Engine.GAMEOVER;
		// / 300 is being send for GameOver
		getGameHandler().sendMessage(scoreMessage);
	}

	/**
	 * Advances each card's state by one frame and draws it; several branches change status, so a
	 * card can move through several states over successive frames.
	 */
	private void drawCards() {
		for (int i = 0; i < 52; i++) {
			if (TextureManager.status[i] == Engine.TOP) {
				TextureManager.sprites[i].draw(batch);
			} else if (TextureManager.status[i] == Engine.TOP2) {
				TextureManager.sprites[i].draw(batch);
			} else if (TextureManager.status[i] == Engine.MOVINGLEFTTORIGHT) {
				// Moves a tenth of a card width per frame; with width 100 and destx 95 the sprite
				// goes 0, 10, ..., 90, 100, then is snapped back to 95 and becomes OPENED.
				if (TextureManager.sprites[i].getX() < TextureManager.destx)
					TextureManager.sprites[i].setX(TextureManager.sprites[i]
							.getX() + (TextureManager.width / 10.0f));
				else {
					TextureManager.sprites[i].setX(TextureManager.destx);
					TextureManager.status[i] = Engine.OPENED;
					TextureManager.changeTop(i);
				}
				TextureManager.sprites[i].draw(batch);
			} else if (TextureManager.status[i] == Engine.MOVINGRIGHTOFRIGHT) {
				if (TextureManager.sprites[i].getX() < TextureManager.destx2)
					TextureManager.sprites[i].setX(TextureManager.sprites[i]
							.getX() + (TextureManager.width / 10.0f));
				else {
					TextureManager.sprites[i].setX(TextureManager.destx2);
					TextureManager.status[i] = Engine.OPENED;
					TextureManager.changeTop2(i);
				}
				TextureManager.sprites[i].draw(batch);
			} else if (TextureManager.status[i] == Engine.TARGETCREATION) {
				// 100 steps of 7.2 degrees add up to 720 degrees, two full turns; after that the
				// card stays at its last position.
				if (AnimationManager[i].steps < 100) {

					TextureManager.sprites[i]
							.setBounds(AnimationManager[i].x[AnimationManager[i].steps],
									AnimationManager[i].y[AnimationManager[i].steps],
									TextureManager.width,
									TextureManager.height);
					TextureManager.sprites[i].rotate(7.2f);
					AnimationManager[i].steps++;
				}
				TextureManager.sprites[i].draw(batch);
			} else if (TextureManager.status[i] == Engine.SELECTED) {

				TextureManager.sprites[i].draw(batch);

				TextureManager.shadowSprite.setPosition(
						TextureManager.sprites[i].getX(),
						TextureManager.sprites[i].getY());
				TextureManager.shadowSprite.draw(batch);
			} else if (TextureManager.status[i] == Engine.SELECTEDTOMOVE) {
				// find the first allocated card among the opened ones
				int j = 0;
				// Stops at the first ALLOCATED index below OpenedCards, or at OpenedCards itself
				// if there is none.
				while (j < TextureManager.OpenedCards && TextureManager.status[j] != Engine.ALLOCATED)
					j++;

				AnimationManager[i]
						.reverbforUp(TextureManager.sprites[i].getX(),
								TextureManager.sprites[i].getY(),
								TextureManager.sprites[j].getX(),
								TextureManager.sprites[j].getY());
				// Resetting steps to 0 starts the new path built by reverbforUp.
				AnimationManager[i].steps = 0;
				TextureManager.status[i] = Engine.MOVINGUP;
				TextureManager.sprites[i].draw(batch);

			} else if (TextureManager.status[i] == Engine.MOVINGUP) {
				// The move-up path takes 15 frames; on the frame that calls changepos the card is
				// not drawn.
				if (AnimationManager[i].steps < 15) {

					TextureManager.sprites[i]
							.setBounds(AnimationManager[i].x[AnimationManager[i].steps],
									AnimationManager[i].y[AnimationManager[i].steps],
									TextureManager.width,
									TextureManager.height);
					AnimationManager[i].steps++;
					TextureManager.sprites[i].draw(batch);
				} else {
					TextureManager.changepos(i);
				}
			}
			if (!TextureManager.finished) {
				TextureManager.topSprite.draw(batch);
				// The shadow is drawn over topSprite when the card at either top counter is
				// SELECTED.
				if (TextureManager.status[TextureManager.counterForTop1] == Engine.SELECTED
						|| TextureManager.status[TextureManager.CounterForTop2] == Engine.SELECTED) {
					TextureManager.shadowSprite.setPosition(
							TextureManager.topSprite.getX(),
							TextureManager.topSprite.getY());
					TextureManager.shadowSprite.draw(batch);
				}
			}
		}

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		Vector3 touchpos = new Vector3();
		// Reads the current pointer position from Gdx.input; the method's parameters are not used.
		touchpos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		// Turns screen pixels, with y pointing down, into the camera's y-up world coordinates used
		// by the sprites.
		camera.unproject(touchpos);
		TextureManager.handleTouch(touchpos.x, touchpos.y);
		return false;
	}
	private void ExitGame()
	{
		// The message carries the default what value of 0.
		android.os.Message exitMessage = new android.os.Message();
			
			getGameHandler().sendMessage(exitMessage);
	}

	private Handler getGameHandler() {
		
		return iGame.getHandler();
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;

	}
	public void StopGame(){
		System.out.println("Game Stopped");
	}
	 IGame iGame;
	 private boolean gamepaused=false;
	public void setIGame(IGame iGame) {
		this.iGame=iGame;
		
	}
	public void gameResume() {
		
		// Resuming restarts the timer and allows time messages again.
		tManager.resume();
		gamepaused=false;
	}
	public void gamePause() {
		tManager.pause();
		gamepaused=true;
		
	}
}
