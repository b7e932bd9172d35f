/*
 * Builds the main menu scene. It draws a background, the player's best record, a high score
 * button, a sound toggle, animated decorations, two play buttons, a high score board that slides
 * in and out, and an ad board in a HUD. The five rank scores are loaded from shared preferences,
 * with defaults. Releasing the high score button starts a background fetch that parses online
 * scores into the same fields. It then updates the rank texts on the update thread and saves the
 * scores back. The fields r1score to r5score are shared by the worker thread, the update thread
 * and the preference methods.
 */
package com.mellenex.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellenex.base.BaseScene;
import com.mellenex.base.GameData;
import com.mellenex.base.PullScoreHandler;
import com.mellenex.base.ScoreEntry;
import com.mellenex.base.ScoreoID;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.manager.SFXManager;
import com.mellenex.manager.SceneManager;
import com.mellenex.tiledmap.ADboard;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener{
	
	//SPRITES
	private Sprite mLogoSprite, mScoreBackSprite, mScoreBackButtonSprite, highscoreMenu;
	//BUTTONS
	public Sprite play1button, play2button;
	public AnimatedSprite soundMenu;
	/**
	 * Read from the "bestscore" preference. A value of 0 means no record text is created.
	 */
	private int bestrecord =0;
	/**
	 * Rank texts in order 1 to 5. Its size caps how many fetched entries updateHighScore copies.
	 */
	private ArrayList<Text> mRanks;

	private Text mBestRecordText,rank1,rank2,rank3,rank4,rank5;
	/**
	 * True from the moment the board starts sliding in until hideHighScoreMenu is called.
	 */
	private boolean ismenushowed;
	/**
	 * Scores shown on the board. They are loaded from preferences, overwritten by the fetch worker
	 * and saved back after each refresh.
	 */
	private int r1score, r2score, r3score, r4score, r5score;
	/**
	 * Name of the preferences file that both loadPreferences and savePreferences use.
	 */
	private static final String MYPREFS = "wargame";
	private AnimatedSprite zombie, saw;
	private PullScoreHandler parser;
	private List<ScoreEntry> scoreEntries;
	private Context context;
	private ADboard mADboard;
	private HUD hud;
	private ScoreoID scoreoid;
	@Override
	public void createScene() {
		ResourcesManager.getInstance().activity.showBannerAds();
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		scoreoid = new ScoreoID();
		ismenushowed = false;
		mRanks = new ArrayList<Text>();
		context = ResourcesManager.getInstance().activity;
		// Must run before the bestrecord check and before the rank texts are built, because both
		// read the loaded values.
		loadPreferences();
		createBackground();
		
		if(bestrecord > 0)
		{
			mBestRecordText = new Text(5, 14, resourcesManager.menufont, "I killed", "I killed XXXXXXXXXX zombies!".length(), vbom);
			// An anchor X of 0 makes x = 5 the left edge of the text instead of its center.
			mBestRecordText.setAnchorCenterX(0);
			attachChild(mBestRecordText);
			mBestRecordText.setText("I killed " + bestrecord + " zombies!");
		}

		//HIGHSCORE BUTTON
		highscoreMenu = new Sprite(0, 0, resourcesManager.mHighscoreMenuRegion, vbom) 
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					// updateHighScore only starts a thread, so the board slides in showing the
					// current texts. They change later, when the fetch completes.
					updateHighScore();
					showHighScoreMenu();
				}
				return true;
			}
		};

		// Both corner buttons sit half their height above the bottom. With 800 as the right edge,
		// this one is 1.5 widths in, leaving room for the sound button at 0.5 widths in.
		highscoreMenu.setPosition(800 - highscoreMenu.getWidth()* 1.5f, highscoreMenu.getHeight()*0.5f);
		registerTouchArea(highscoreMenu);
		attachChild(highscoreMenu);


		soundMenu = new AnimatedSprite(0, 0, resourcesManager.soundMenuRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp())
				{
					// Tile 0 means sound on and tile 1 means muted. The toggle only flips on
					// release.
					if(this.getCurrentTileIndex() == 0)
					{
						this.setCurrentTileIndex(1);
						SFXManager.pauseMusic();
						SFXManager.setSoundMuted(true);
						SFXManager.setMusicMuted(true);
					}
					else
					{
						this.setCurrentTileIndex(0);
						SFXManager.setSoundMuted(false);
						SFXManager.setMusicMuted(false);
						SFXManager.playMusic();
					}
				}
				return true;
			}
		};
		soundMenu.setPosition(800 - soundMenu.getWidth()*0.5f, soundMenu.getHeight()*0.5f);
		registerTouchArea(soundMenu);
		attachChild(soundMenu);

		// The starting tile follows the stored music switch, and music is paused when the switch
		// is off.
		if(!GameData.getInstance().getMusicSwitch())
		{
			soundMenu.setCurrentTileIndex(1);
			SFXManager.pauseMusic();
		}
		else
		{
			soundMenu.setCurrentTileIndex(0);
		}

		zombie = new AnimatedSprite (180,350,resourcesManager.mZombie2Region,vbom);
		zombie.setFlippedHorizontal(true);
		// 200 ms per frame, looping. The saw below loops at 50 ms per frame.
		zombie.animate(200, true);
		attachChild(zombie);

		saw = new AnimatedSprite(610, 350,resourcesManager. mGunsawaniRegion,vbom);
		saw.setRotation(220);
		saw.animate(50, true);
		attachChild(saw);
		mLogoSprite = new Sprite(400, 312, resourcesManager.mLogoRegion, vbom);
		attachChild(mLogoSprite);


		//PLAY BUTTON 1
		play1button = new Sprite(320, 129.6f, resourcesManager.mPlay1ButtonRegion, vbom) {
			@Override 
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					GameData.getInstance().setPlayerID(1);
					SceneManager.getInstance().loadGameScene(engine);
					ResourcesManager.getInstance().activity.loadInterstitialAds();
				}
				return true;
			};
		};

		// Each play button gets its own modifier. A loop count of -1 repeats forever, pulsing the
		// scale 1 to 1.02 and back over two seconds.
		play1button.registerEntityModifier(new LoopEntityModifier(null,-1,null, new SequenceEntityModifier(new ScaleModifier(1f, 1f, 1.02f),new ScaleModifier(1f, 1.02f, 1f))));
		play1button.setZIndex(9);
		registerTouchArea(play1button);
		attachChild(play1button);

		//PLAY BUTTON 2
		play2button = new Sprite(480.00003f, 129.6f, resourcesManager.mPlay2ButtonRegion, vbom) {
			@Override 
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					GameData.getInstance().setPlayerID(2);
					SceneManager.getInstance().loadGameScene(engine);
					ResourcesManager.getInstance().activity.loadInterstitialAds();
				}
				return true;
			};
		};
		play2button.registerEntityModifier(new LoopEntityModifier(null,-1,null, new SequenceEntityModifier(new ScaleModifier(1f, 1f, 1.02f),new ScaleModifier(1f, 1.02f, 1f))));
		play2button.setZIndex(9);
		registerTouchArea(play2button);
		attachChild(play2button);

		//HIGHSCORE MENU
		mScoreBackSprite = new Sprite(0, 0, resourcesManager.mHighscoreBoardRegion, vbom);
		// Starting at y = -height/2 puts the board's top edge at 0, fully below the view. For
		// example, a height of 300 starts it at -150, and showHighScoreMenu moves it to 150.
		mScoreBackSprite.setPosition(400, -mScoreBackSprite.getHeight()*0.5f);
		attachChild(mScoreBackSprite);

		mScoreBackButtonSprite = new Sprite(0, 0, resourcesManager.mScoreBoardBackButtonRegion, vbom) {
			@Override 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					setScale(1.1f);
				if(pSceneTouchEvent.isActionUp())
				{
					setScale(1);
					hideHighScoreMenu();
				}
				return true;
			};
		};
		// The button is a child of the board, so 497,186 is relative to the board and the button
		// moves with it. Its touch area stays registered on the scene even while the board is
		// hidden.
		mScoreBackButtonSprite.setPosition(497, 186);
		registerTouchArea(mScoreBackButtonSprite);

		mScoreBackSprite.attachChild(mScoreBackButtonSprite);

		// Rows are spaced height/7 apart: the title at 6/7, then ranks 1 to 5 from 5/7 down to
		// 1/7, each left-aligned at x = 60.
		Text title = new Text(mScoreBackSprite.getWidth()*0.5f, mScoreBackSprite.getHeight()*6/7, resourcesManager.menufont, "World Ranking", 20, vbom);
		mScoreBackSprite.attachChild(title);

		//Ranks
		rank1 = new Text(60, mScoreBackSprite.getHeight()*5/7, resourcesManager.menufont, "1) " + String.valueOf(r1score), 50, vbom);
		rank1.setAnchorCenterX(0);
		mScoreBackSprite.attachChild(rank1);
		mRanks.add(rank1);

		// A capacity of 20 fits "N) " plus any int with its sign, which is at most 14 characters.
		rank2 = new Text(60, mScoreBackSprite.getHeight()*4/7, resourcesManager.menufont, "2) " + String.valueOf(r2score), 20, vbom);
		rank2.setAnchorCenterX(0);
		mScoreBackSprite.attachChild(rank2);
		mRanks.add(rank2);

		rank3 = new Text(60, mScoreBackSprite.getHeight()*3/7, resourcesManager.menufont, "3) " + String.valueOf(r3score), 20, vbom);
		rank3.setAnchorCenterX(0);
		mScoreBackSprite.attachChild(rank3);
		mRanks.add(rank3);

		rank4 = new Text(60, mScoreBackSprite.getHeight()*2/7, resourcesManager.menufont, "4) " + String.valueOf(r4score), 20, vbom);
		rank4.setAnchorCenterX(0);
		mScoreBackSprite.attachChild(rank4);
		mRanks.add(rank4);

		rank5 = new Text(60, mScoreBackSprite.getHeight()*1/7, resourcesManager.menufont,  "5) " + String.valueOf(r5score), 20, vbom);
		rank5.setAnchorCenterX(0);
		mScoreBackSprite.attachChild(rank5);
		mRanks.add(rank5);

		createHUD();
	}

	private void createHUD(){
		hud = new HUD();

		// Like the score board, the 128-high ad board starts below the view, centered at y = -64.
		// It is initialised with the HUD before being attached, and that HUD replaces the camera's
		// current one.
		mADboard = new ADboard(0, 0,800,128, vbom);
		mADboard.setPosition(400, -mADboard.getHeight() * 0.5f);		
		mADboard.init(hud);
		hud.attachChild(mADboard);
		resourcesManager.camera.setHUD(hud);
	}
	@Override
	public void onBackKeyPressed() {
		// The back key shows the ad board instead of leaving the scene.
		mADboard.show();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		// Children, modifiers, handlers and touch areas are removed before the scene itself is
		// disposed.
		this.detachChildren();
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		this.clearTouchAreas();
		this.dispose();
		System.gc();
	}

	/**
	 * Returning false leaves scene-level touches unhandled, so only the registered touch areas
	 * react.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}

	private void createBackground() {
		this.attachChild(new Sprite(400, 240, resourcesManager.menu_background_region, vbom));
	}


	private void showHighScoreMenu() {
		// The flag keeps a second tap from restarting the slide while the board is already shown.
		if(!ismenushowed)
		{
			ismenushowed = true;
			mScoreBackSprite.clearEntityModifiers();
			// Clearing modifiers first stops a hide slide still in progress. The board then moves
			// for 1 second from where it is to y = height/2.
			mScoreBackSprite.registerEntityModifier(new MoveModifier(1, mScoreBackSprite.getX(), mScoreBackSprite.getY(), mScoreBackSprite.getX(), mScoreBackSprite.getHeight()*0.5f, EaseStrongOut.getInstance()));
		}		
	}

	private void hideHighScoreMenu() {

		mScoreBackSprite.clearEntityModifiers();
		// This moves the board from wherever it is now back to its start position, half its
		// height below the bottom edge.
		mScoreBackSprite.registerEntityModifier(new MoveModifier(1, mScoreBackSprite.getX(), mScoreBackSprite.getY(), mScoreBackSprite.getX(), -mScoreBackSprite.getHeight()*0.5f, EaseStrongOut.getInstance()));
		// The flag resets at once, so a new show can interrupt this slide.
		ismenushowed = false;
	}
	private void updateHighScore() {
		// The network request and parsing run on a new thread.
		Runnable loadWorker = new Runnable() {

			public void run() {
				// Offline, the fetch is skipped and only the text refresh and save below run.
				if(scoreoid.isHaveInternet(context))
				{
					String scores = scoreoid.getScores("YOUR_SCOREOID_API_KEY", "YOUR_SCOREOID_GAME_ID");
					// Any exception, for example from a null scores string, leaves fields set
					// before the failure changed and the rest as they were.
					try
					{
						InputStream stream =String2InputStream(scores);

						parser = new PullScoreHandler();
						// Entries are taken in list order into r1score to r5score. Once i reaches
						// 5, later entries are skipped. With fewer than five entries, the
						// remaining ranks keep their old values. The cast drops any fraction.
						scoreEntries = parser.parse(stream);
						int i = 0;
						for (ScoreEntry score : scoreEntries)
						{
							if( i < mRanks.size() )
							{
								int num = (int)score.getScore();
								switch (i) 
								{
								case 0:
									r1score = num;
									break;
								case 1:
									r2score = num;
									break;
								case 2:
									r3score = num;
									break;
								case 3:
									r4score = num;
									break;
								case 4:
									r5score = num;
									break;
								default:
									break;
								}
								i++;
							}
						}
					} catch (Exception e) {

					}
				}

				// The texts are set on the update thread. This runs even without internet; in that
				// case it rewrites the stored or default values.
				engine.runOnUpdateThread(new Runnable() {
					public void run() {
						rank1.setText("1) " + String.valueOf(r1score));
						rank2.setText("2) " + String.valueOf(r2score));
						rank3.setText("3) " + String.valueOf(r3score));
						rank4.setText("4) " + String.valueOf(r4score));
						rank5.setText("5) " + String.valueOf(r5score));
					}
				});
				// Runs on the worker thread right after the text update is posted, saving the
				// field values as they are now.
				savePreferences();
			}
		};
		new Thread(loadWorker).start();
	}
	public InputStream String2InputStream(String s) {
		// getBytes uses the platform default charset.
		return new ByteArrayInputStream(s.getBytes());
	}


	/**
	 * The keys rank1 to rank5 match loadPreferences. commit writes synchronously.
	 */
	private void savePreferences() {
		SharedPreferences preferences = ResourcesManager.getInstance().activity.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();

		edit.putInt("rank1", r1score);
		edit.putInt("rank2", r2score);
		edit.putInt("rank3", r3score);
		edit.putInt("rank4", r4score);
		edit.putInt("rank5", r5score);
		edit.commit();
	}

	/**
	 * If a key is absent, the ranks default to 6000 down to 2000 and bestrecord to 0.
	 */
	private void loadPreferences() {
		SharedPreferences preferences = ResourcesManager.getInstance().activity.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
		bestrecord = preferences.getInt("bestscore", 0);
		r1score = preferences.getInt("rank1", 6000);
		r2score = preferences.getInt("rank2", 5000);
		r3score = preferences.getInt("rank3", 4000);
		r4score = preferences.getInt("rank4", 3000);
		r5score = preferences.getInt("rank5", 2000);
	}
}
