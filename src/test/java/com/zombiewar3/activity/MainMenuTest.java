/*
 * Drives the main menu through the game's own activity, engine frames and HUD taps, then checks
 * the scene, music, stored preferences and started intents. Each test starts the activity, lets
 * frames run so the menu is built, and reaches entities by field name. The ranking tests share one
 * preferences file with the game, so ranks can be seeded before a start and read after a tap.
 */
package com.zombiewar3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.mellenex.base.ScoreoID;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.manager.SFXManager;
import com.mellenex.scene.MainMenuScene;
import com.mellenex.tiledmap.ADboard;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainMenuTest extends GameTestBase {
	/**
	 * The scene is read again at each call because a restart builds a new menu, and a held
	 * reference would point at the old one.
	 */
	private MainMenuScene menu() {
		return (MainMenuScene) ResourcesManager.getInstance().engine.getScene();
	}

	@Test
	public void soundButtonSwitchesSoundAndMusicAndTheChoiceLastsAcrossStarts() {
		start();
		frames(100);
		// Taken once, before the restart below, so later checks read this same Music object.
		Music music = field(SFXManager.class, "mMusic");
		tapHud(menu().soundMenu);
		assertEquals(1, menu().soundMenu.getCurrentTileIndex());
		assertFalse(music.isPlaying());
		assertTrue(SFXManager.isSoundMuted());

		// Tearing the activity down and starting it again shows that the muted choice (tile 1) is
		// restored at start.
		controller.pause().stop().destroy();
		start();
		frames(100);
		assertEquals(1, menu().soundMenu.getCurrentTileIndex());
		assertFalse(music.isPlaying());

		tapHud(menu().soundMenu);
		assertEquals(0, menu().soundMenu.getCurrentTileIndex());
		assertTrue(music.isPlaying());
		assertFalse(SFXManager.isSoundMuted());
	}

	@Test
	public void worldRankingShowsTheTopFiveFromTheServiceAndKeepsThem() throws Exception {
		startScoreServer();
		ScoreoID client = new ScoreoID();
		// Six scores go to the service, and the top five, highest first, are 3000, 900, 420, 88
		// and 70, so 15 drops out and rank5 becomes 70.
		for (int score : new int[] { 70, 900, 15, 420, 3000, 88 }) {
			client.setGameData("YOUR_SCOREOID_API_KEY", "YOUR_SCOREOID_GAME_ID", "ZZZZ", score);
		}
		start();
		frames(100);
		Sprite board = field(menu(), "mScoreBackSprite");
		float hiddenY = board.getY();

		tapHud(field(menu(), "highscoreMenu"));
		// Polls the stored rank5 every 50 ms, at most 100 times (about five seconds), until the
		// worker has saved the fifth score, 70.
		for (int i = 0; i < 100 && activityPreferences().getInt("rank5", 0) != 70; i++) {
			Thread.sleep(50);
		}
		// The worker has stored the ranks; only the engine's update thread writes them on the board.
		assertEquals("1) 6000", ((Text) field(menu(), "rank1")).getText().toString());
		frames(1100);
		// With y growing upwards, the board has slid up by exactly its own height.
		assertEquals(hiddenY + board.getHeight(), board.getY(), 0.01f);
		assertEquals("1) 3000", ((Text) field(menu(), "rank1")).getText().toString());
		assertEquals("3) 420", ((Text) field(menu(), "rank3")).getText().toString());
		assertEquals("5) 70", ((Text) field(menu(), "rank5")).getText().toString());
		assertEquals(3000, activityPreferences().getInt("rank1", 0));

		tapHud(field(menu(), "mScoreBackButtonSprite"));
		frames(100);
		// A second tap while the board slides away.
		tapHud(field(menu(), "mScoreBackButtonSprite"));
		frames(1100);
		// Still hiddenY, so the second tap did not move the board past where it started.
		assertEquals(hiddenY, board.getY(), 0.01f);
	}

	@Test
	public void worldRankingKeepsTheStoredRanksWithoutNetworkOrService() throws Exception {
		// The score server is started and stopped at once, so the tap finds no service to answer.
		startScoreServer().stop();
		activityPreferences().edit().putInt("rank1", 7000).putInt("rank5", 1).commit();
		start();
		frames(100);
		Text rank1 = field(menu(), "rank1");

		// Blanking the text first makes the wait prove that the tap rewrote it from the stored
		// ranks.
		rank1.setText("?");
		tapHud(field(menu(), "highscoreMenu"));
		waitUntil(() -> "1) 7000".equals(rank1.getText().toString()));

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the active network checks that the stored ranks still show when there is no
		// connection at all.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		rank1.setText("?");
		tapHud(field(menu(), "highscoreMenu"));
		waitUntil(() -> "1) 7000".equals(rank1.getText().toString()));
		assertEquals("5) 1", ((Text) field(menu(), "rank5")).getText().toString());
		assertEquals(7000, activityPreferences().getInt("rank1", 0));
	}

	@Test
	public void backKeyTogglesTheExitBoardAndItsAdOpensTheStore() {
		start();
		frames(100);
		HUD hud = ResourcesManager.getInstance().camera.getHUD();
		ADboard adBoard = (ADboard) hud.getChildByIndex(hud.getChildCount() - 1);
		// The yes button shows menuyes.png (120 px wide), not menuno.png (100 px).
		assertEquals(120, ((Sprite) field(adBoard, "menuYesSprite")).getWidth(), 0.01f);

		back();
		frames(1100);
		// Back slides the exit board up to y 380, and the second back below returns it to 0.
		assertEquals(380, adBoard.getY(), 0.01f);
		Sprite ad = (Sprite) adBoard.getFirstChild();
		tapHud(ad);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getData().toString().startsWith("market://details?id="));

		back();
		frames(1100);
		assertEquals(0, adBoard.getY(), 0.01f);
	}

	/**
	 * The same "wargame" file the game keeps its ranks in, read from the test side.
	 */
	private static SharedPreferences activityPreferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("wargame", Context.MODE_PRIVATE);
	}
}
