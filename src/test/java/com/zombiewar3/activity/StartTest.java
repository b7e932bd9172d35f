/*
 * Launches the game once and checks that the main menu becomes both the engine's and the scene
 * manager's scene, with its play, sound and ranking buttons registered for touch, music playing
 * and the banner shown. Pausing the activity must then stop the music.
 */
package com.zombiewar3.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mellenex.manager.ResourcesManager;
import com.mellenex.manager.SceneManager;
import com.mellenex.scene.MainMenuScene;

import org.andengine.audio.music.Music;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void launcherStartsTheMainMenuWithMusic() {
		start();
		frames(500);

		Scene scene = ResourcesManager.getInstance().engine.getScene();
		assertTrue(scene instanceof MainMenuScene);
		assertSame(scene, SceneManager.getInstance().getCurrentScene());
		MainMenuScene menu = (MainMenuScene) scene;
		java.util.List<ITouchArea> areas = scene.getTouchAreas();
		assertTrue(areas.contains(menu.play1button));
		assertTrue(areas.contains(menu.play2button));
		assertTrue(areas.contains(menu.soundMenu));
		assertTrue(areas.contains(field(menu, "highscoreMenu")));
		Music music = field(com.mellenex.manager.SFXManager.class, "mMusic");
		assertTrue(music.isPlaying());
		assertTrue(activity.mBannerAd.isShowing());

		// Pausing alone, without stopping the activity, is enough to silence the music.
		controller.pause();
		assertFalse(music.isPlaying());
	}
}
