/*
 * Runs the libGDX loop for a solitaire round and reports to the Android side through Handler
 * messages. create reads the saved score and level, builds a SolitaireArrayManager and a
 * TimeManager with a total of 600, and makes this object the input processor. Each frame, render
 * draws the board, advances the timer and posts time, game-over or level-up messages, then posts a
 * score update when the score rose. Touches are turned into world coordinates and passed to the
 * manager. setIGame must be called before the first frame, because every message goes through
 * iGame.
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

public class Solitaire implements ApplicationListener, InputProcessor{

	private Texture texture;
	private TextureRegion rgn;
	private SpriteBatch batch;

	SolitaireArrayManager Manager;
	AnimationHandler AnimationManager[] = new AnimationHandler[52];
	long Score = 0, oldScore = 0;


	private Sprite background;


	FPSLogger Logger;
	int level;
	IGame iGame;


	private OrthographicCamera camera;
	private Texture texture1;


	int timeCounter = 0;
	public TimeManager tManager;
	private boolean gamepaused = false;

	@Override
	public void create () {
		Score = PreferenceManager.getScore();
		// The round starts at one above the stored level value.
		level = PreferenceManager.getLevel()+1;
		Manager = new SolitaireArrayManager(Score, level);
		PreferenceManager.remainingtime =0;
		tManager = new TimeManager();
		tManager.total = 600;
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		Logger = new FPSLogger();

		Gdx.input.setInputProcessor(this);

		camera = new OrthographicCamera(w, h);
		camera.setToOrtho(false, w, h);

		batch = new SpriteBatch();

		texture = new Texture(Gdx.files.internal("data/background.png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		texture1 = new Texture(Gdx.files.internal("data/background1.png"));
		texture1.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// Takes the 1280x720 region that starts 720 pixels down the background image and stretches
		// it over the whole screen.
		rgn = new TextureRegion(texture,0, 720, 1280, 720);
		background = new Sprite(rgn);
		background.setSize(w, h);
		background.setPosition(0,0);
	}

	@Override
	public void dispose () {
		batch.dispose();
		texture.dispose();
		texture1.dispose();
		Manager.dispose();

	}

	@Override
	public void render () {

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();

		background.draw(batch);
		// The board, timer and messages run only while time remains and the manager has not
		// levelled up; the background is drawn in every case.
		if(!tManager.over && !Manager.levelup){
			Manager.draw(batch);
			tManager.calculate();
			// rem is compared with the last value seen, so the time string and UPDATETIME go out
			// once per change rather than every frame. While paused, the string still updates but
			// no message is sent.
			if(timeCounter != tManager.rem){
				timeCounter = tManager.rem;
				PreferenceManager.timeString = "Time: "+tManager.m1+tManager.m2+":"+tManager.s1+tManager.s2;
				
				if(!gamepaused){
					sendTime();
				}
			}
			
			// Once over is set, the guard above skips this block on later frames, so GAMEOVER is
			// posted once for as long as over stays set.
			if(tManager.over){
				sendGameOver();
			}

			if(Manager.GameUp())
			{
				System.out.println("Game up called");
				sendGameUp();
			}
		}

		batch.end();
		// Runs outside the guard, so score gains are still posted after time runs out or the level
		// ends.
		SetScores();
	}


	private void SetScores() {
		Score = Manager.Score;
		if(Score> oldScore)
		{
			oldScore = Score;
			PreferenceManager.tempScore = Score;
			sendScore();
		}
	}



	private void sendGameUp() {
		tManager.calculate();
		// Recomputes the timer first, so the remaining time stored for the next screen is current.
		PreferenceManager.remainingtime = tManager.rem;
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.LEVELUP;
		getGameHandler().sendMessage(scoreMessage);
	}



	private void sendGameOver() {
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.GAMEOVER;
		getGameHandler().sendMessage(scoreMessage);
		
	}



	private void sendTime() {

		Message scoreMessage = new Message();
		scoreMessage.what = Engine.UPDATETIME;
		getGameHandler().sendMessage(scoreMessage);
		
	}



	public void sendScore() {
		Message scoreMessage = new Message();
		scoreMessage.what = Engine.UPDATESCORE;
		getGameHandler().sendMessage(scoreMessage);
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
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Reads the pointer from Gdx.input and unprojects it, turning the y-down screen position
		// into the camera's y-up world coordinates used for card positions.
		Vector3 touchpos = new Vector3();
		touchpos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		camera.unproject(touchpos);
		Manager.handleTouchDown(touchpos.x, touchpos.y);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		Vector3 touchpos = new Vector3();
		touchpos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		camera.unproject(touchpos);
		Manager.handleTouch(touchpos.x, touchpos.y);
		return false;
	}

	private void ExitGame() {
		Message exitMessage = new Message();
		// The message keeps the default what value of 0.
		getGameHandler().sendMessage(exitMessage);
	}

	private Handler getGameHandler() {
		return iGame.getHandler();
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		Vector3 touchpos = new Vector3();
		touchpos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		camera.unproject(touchpos);
		Manager.handleDrag(touchpos.x, touchpos.y);
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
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


	public void gameResume() {
		tManager.resume();
		gamepaused = false;
	}


	/**
	 * Stops the timer and suppresses time messages; drawing and touch handling continue.
	 */
	public void gamePause() {
		tManager.pause();
		gamepaused = true;
	}

}
