package com.zombiewar3.activity;

import android.view.KeyEvent;

import com.mellenex.base.GameData;
import com.mellenex.base.ShakeCamera;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.manager.SFXManager;
import com.mellenex.manager.SceneManager;

import java.io.IOException;

import ads.BannerAd;
import ads.InterstitialAd;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher activity: it sets up the 800x480 camera, loads the resources, shows the main menu,
 * hands the back key to the current scene and drives the ads.
 */
public class GameActivity extends BaseGameActivity {
	/** In a DEBUG build the physics bodies are drawn and the player cannot die. */
	public static final boolean DEBUG = false;

	private static final float CAMERA_WIDTH = 800;
	private static final float CAMERA_HEIGHT = 480;

	private ShakeCamera camera;
	final BannerAd mBannerAd = new BannerAd();
	final InterstitialAd mInterstitialAd = new InterstitialAd();

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new ShakeCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The ratio policy keeps the 800x480 aspect on any screen. Touches must be scaled from
		// surface pixels to these camera units.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		// The manager is prepared before loadResources, which uses the engine, camera and vertex
		// buffer manager passed here.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		ResourcesManager.getInstance().loadResources();
		// The engine asks for a scene only after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		SceneManager.getInstance().createMenuScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		// createMenuScene hands the finished menu to the engine itself, so there is nothing left
		// to populate.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, so the system never finishes the activity on its own. The
		// current scene decides whether to pause, close a board or exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SFXManager.pauseMusic();
		// Saving in onPause keeps the choices even if the process is killed later. onPause is the
		// last callback Android guarantees before that can happen.
		savePreferences();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SFXManager.resumeMusic();
	}

	/**
	 * Keeps the chosen player and the sound and music switches for the next start.
	 */
	public void savePreferences() {
		GameData.getInstance().save(this);
	}

	public void showBannerAds() {
		mBannerAd.show();
	}

	public void hideBannerAds() {
		mBannerAd.hide();
	}

	public void loadInterstitialAds() {
		mInterstitialAd.load();
	}

	public void showInterstitialAds() {
		mInterstitialAd.show();
	}
}
