/*
 * Runs one round of the card game as a libGDX application and input listener. create loads score
 * and level, builds the card texture manager and one animation path per card, and render draws and
 * advances the cards every frame. Card state lives in the texture manager's status array:
 * drawCards steps each card through its animation and passes it back through changeTop, and
 * touches are unprojected and forwarded to the manager. Score, time, level-up and game-over
 * changes are posted as Message.what codes to the Handler obtained from iGame, so setIGame must be
 * called before render first sends one.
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
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class Pyramid implements ApplicationListener, InputProcessor {
	private SpriteBatch batch;
	private TextureRegion rgn;
	private Texture background1, background2;
	private Sprite sprite;
	private OrthographicCamera camera;
	IGame iGame;
	FPSLogger Logger;
	long Score;
	public TimeManager tManager;
	long oldScore = 0;
	int level;

	PyramidTextureManager TextureManager;
	/**
	 * One animation path per card index, matching the 52 entries of the texture manager's arrays.
	 */
	AnimationHandler AnimationManager[] = new AnimationHandler[52];
	/**
	 * Last remaining-time value seen, so a time message goes out only when it changes.
	 */
	int timeCounter = 0;
	private boolean gamepaused = false;

	@Override
	public void create() {
		Score = PreferenceManager.getScore();
		// The stored level is advanced by one for the round being started.
		level = PreferenceManager.getLevel() + 1;
		TextureManager = new PyramidTextureManager(Score, level);
		PreferenceManager.remainingtime = 0;
		tManager = new TimeManager();
		// Ten per opened card: 28 opened cards give a total of 280.
		tManager.total = TextureManager.OpenedCards * 10;

		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		Logger = new FPSLogger();

		Gdx.input.setInputProcessor(this);

		// create the camera and the SpriteBatch
		camera = new OrthographicCamera(w, h);
		camera.setToOrtho(false, w, h);
		batch = new SpriteBatch();

		background1 = new Texture(Gdx.files.internal("data/background.png"));
		background1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		background2 = new Texture(Gdx.files.internal("data/background1.png"));
		background2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Preferences 0 and 1 pick a 1280x720 region of the first or second texture; any other
		// value takes the region starting 720 down in the first.
		if (PreferenceManager.getBG() == 0) {
			rgn = new TextureRegion(background1, 0, 0, 1280, 720);
		} else if (PreferenceManager.getBG() == 1) {
			rgn = new TextureRegion(background2, 0, 0, 1280, 720);
		} else {
			rgn = new TextureRegion(background1, 0, 720, 1280, 720);
		}

		sprite = new Sprite(rgn);
		sprite.setSize(w, h);
		sprite.setPosition(0, 0);

		// Each path runs from the shared start point to that card's own destination.
		for (int i = 0; i < 52; i++) {
			AnimationManager[i] = new AnimationHandler(
					TextureManager.sx,
					TextureManager.sy,
					TextureManager.dex[i],
					TextureManager.dey[i]
			);
		}
	}

	@Override
	public void dispose() {
		batch.dispose();
		background1.dispose();
		background2.dispose();
		TextureManager.dispose();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		sprite.draw(batch);

		// Once the round has ended, only the background is drawn, but scores still sync.
		if (tManager.over || TextureManager.levelUp
				|| (TextureManager.gameOver && TextureManager.jokerUsed)) {
			batch.end();
			SetScores();
			return;
		}
		drawCards();

		tManager.calculate();
		// The time string is refreshed even while paused; the message is held back until resume.
		if (timeCounter != tManager.rem) {
			timeCounter = tManager.rem;
			PreferenceManager.timeString = "Time: " + tManager.m1 + tManager.m2 + ":" + tManager.s1
					+ tManager.s2;
			if (!gamepaused) {
				sendTime();
			}
		}
		if (TextureManager.GameUp()) {
			sendGameUp();
		}
		// Game over needs either the timer ending or GameOver() reporting true after the joker has
		// been used.
		if (tManager.over || (TextureManager.GameOver() && TextureManager.jokerUsed)) {
			sendGameOver();
		}
		batch.end();
		SetScores();
	}

	private void sendGameOver() {
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.GAMEOVER;
		getGameHandler().sendMessage(scoreMessage);
	}

	private void drawCards() {
		// First pass: cards at rest, cards sliding right, and cards in the build animation.
		for (int i = 0; i < 52; i++) {
			if (TextureManager.status[i] == Engine.TOP) {
				TextureManager.sprites[i].draw(batch);
			} else if (TextureManager.status[i] == Engine.MOVINGLEFTTORIGHT) {
				// Slides a tenth of the card width per frame, so 10 units for width 100, then
				// snaps to destx, marks the card opened and hands it to changeTop.
				if (TextureManager.sprites[i].getX() < TextureManager.destx) {

					TextureManager.sprites[i].setX(TextureManager.sprites[i]
							.getX()
							+ (TextureManager.width / 10f));
				} else {
					TextureManager.sprites[i].setX(TextureManager.destx);
					TextureManager.status[i] = Engine.OPENED;
					TextureManager.changeTop(i);

				}
				TextureManager.sprites[i].draw(batch);
			} else if (TextureManager.status[i] == Engine.TARGETCREATION) {
				if (AnimationManager[i].steps < 100) {
					TextureManager.sprites[i]
							.setBounds(AnimationManager[i].x[AnimationManager[i].steps],
									AnimationManager[i].y[AnimationManager[i].steps],
									TextureManager.width, TextureManager.height);
					// 7.2 degrees over 100 steps makes two full turns before the card settles.
					TextureManager.sprites[i].rotate(7.2f);
					AnimationManager[i].steps++;
				}
				TextureManager.sprites[i].draw(batch);
			}
		}
		// Second pass runs after the first, so moving cards are drawn over resting ones.
		for (int i = 0; i < 52; i++) {
			if (TextureManager.status[i] == Engine.SELECTEDTOMOVE) {
				// A newly selected card gets a fresh path from where it is to (destx, sy), then
				// animates over 25 steps.
				AnimationManager[i].reverb(
						TextureManager.sprites[i].getX(),
						TextureManager.sprites[i].getY(),
						TextureManager.destx,
						TextureManager.sy
				);
				AnimationManager[i].steps = 0;
				TextureManager.status[i] = Engine.MOVINGDOWN;
				TextureManager.sprites[i].draw(batch);
			} else if (TextureManager.status[i] == Engine.MOVINGDOWN) {
				if (AnimationManager[i].steps < 25) {
					TextureManager.sprites[i]
							.setBounds(AnimationManager[i].x[AnimationManager[i].steps],
									AnimationManager[i].y[AnimationManager[i].steps],
									TextureManager.width, TextureManager.height);
					AnimationManager[i].steps++;
					TextureManager.sprites[i].draw(batch);
				} else {
					// On the frame the path ends, the card is handed to changeTop and not drawn.
					TextureManager.changeTop(i);

				}
			}
		}
		if (!TextureManager.finished)
			TextureManager.topSprite.draw(batch);

		if (!TextureManager.jokerUsed) {
			if (TextureManager.jokerStatus == Engine.JOKER) {
				TextureManager.joker.draw(batch);
			} else if (TextureManager.jokerStatus == Engine.JOKERMOVING
					|| TextureManager.jokerStatus == Engine.TOP) {
				float x = TextureManager.joker.getX();
				// The joker slides right until its x passes destx; after that, only a joker in the
				// moving state is passed to changeTop, using index 100.
				if (x <= TextureManager.destx) {
					TextureManager.joker.setBounds(TextureManager.width / 10f
							+ x, TextureManager.joker.getY(),
							TextureManager.width, TextureManager.height);
				} else {
					if (TextureManager.jokerStatus == Engine.JOKERMOVING) {
						TextureManager.changeTop(100);
					}
				}
				TextureManager.joker.draw(batch);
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
		// Reads the current pointer from Gdx.input; unproject turns the y-down screen point into
		// the y-up world coordinates set by setToOrtho(false).
		touchpos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		camera.unproject(touchpos);

		TextureManager.handleTouch(touchpos.x, touchpos.y);

		return false;
	}

	private void sendGameUp() {
		// Stores the freshly calculated remaining time in PreferenceManager before posting
		// LEVELUP.
		tManager.calculate();
		PreferenceManager.remainingtime = tManager.rem;
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.LEVELUP;
		getGameHandler().sendMessage(scoreMessage);
	}

	/**
	 * Throws if setIGame has not been called, since iGame is still null.
	 */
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

	public void StopGame() {
		System.out.println("Game Stopped");
	}

	public void setIGame(IGame iGame) {
		this.iGame = iGame;
	}

	public void sendScore() {
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.UPDATESCORE;
		getGameHandler().sendMessage(scoreMessage);
	}

	private void sendTime() {
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.UPDATETIME;
		getGameHandler().sendMessage(scoreMessage);
	}

	private void SetScores() {
		Score = TextureManager.Score;
		// Only increases are reported; oldScore starts at 0, so a carried-over score above 0 is
		// sent on the first frame.
		if (Score > oldScore) {
			oldScore = Score;
			PreferenceManager.tempScore = Score;
			sendScore();
		}
	}

	public void gameResume() {
		tManager.resume();
		gamepaused = false;
	}

	/**
	 * Pausing stops the timer and holds back time messages; gameResume undoes both.
	 */
	public void gamePause() {
		tManager.pause();
		gamepaused = true;
	}
}
