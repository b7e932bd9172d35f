package com.mellenex.manager;

import com.mellenex.base.BaseScene;
import com.mellenex.scene.GameScene;
import com.mellenex.scene.MainMenuScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Singleton that builds the scenes and switches between the menu and the game, disposing the scene
 * that is left.
 */
public class SceneManager {
	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene currentScene;

	public enum SceneType {
		SCENE_MENU
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	/**
	 * This is only for the first scene. The engine receives it through the callback, and nothing
	 * is disposed.
	 */
	public void createMenuScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		currentScene = new MainMenuScene();
		pOnCreateSceneCallback.onCreateSceneFinished(currentScene);
	}

	/**
	 * Starts the level from the menu, or again from a running level.
	 */
	public void loadGameScene(Engine mEngine) {
		// createMenuScene() must have run first, or currentScene is null. The old scene is
		// disposed before the new one is built; from a running level this starts a fresh
		// GameScene.
		currentScene.disposeScene();
		setScene(mEngine, new GameScene());
	}

	public void createMenuFromGameScene(Engine mEngine) {
		currentScene.disposeScene();
		setScene(mEngine, new MainMenuScene());
	}

	private void setScene(Engine pEngine, BaseScene pScene) {
		currentScene = pScene;
		pEngine.setScene(pScene);
	}
}
