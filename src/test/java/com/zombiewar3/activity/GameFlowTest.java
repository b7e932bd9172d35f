/*
 * End-to-end tests of the game's flow, driven through GameTestBase. Each test starts a game from
 * the main menu, usually stops spawning, and places the items or zombies it needs. It reaches
 * private fields and methods by reflection. It then advances engine frames, or real time for
 * timers on the real clock. The tests cover item pickup and expiry, timed power-ups, which items
 * each player may get, the big bomb and its countdown, the pause board, game over with its score
 * and ads, and the interstitial. The helpers at the end land items, fire big bombs and fix random
 * rolls.
 */
package com.zombiewar3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.mellenex.base.ScoreoID;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.manager.SFXManager;
import com.mellenex.manager.SceneManager;
import com.mellenex.scene.GameScene;
import com.mellenex.scene.MainMenuScene;
import com.mellenex.tiledmap.GunSprite;
import com.mellenex.tiledmap.ItemSprite;
import com.mellenex.tiledmap.Zombie;

import java.util.List;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GameFlowTest extends GameTestBase {
	@Test
	public void itemsFallLandAndATapPicksThemUpUntilTheyExpire() throws Exception {
		GameScene game = startGame(1);
		stopSpawning(game);
		// The fall sound is stopped first, so isPlaying below shows that the landing replayed it.
		Sound fall = field(SFXManager.class, "sItemFalldownSound");
		fall.stop();
		call(game, "addItem", 0);
		call(game, "addItem", 1);
		// Three items are expected here: the two added ones and one of type 3.
		List<ItemSprite> items = landNearPlayer(game, 3);
		assertTrue(fall.isPlaying());
		ItemSprite gunItem = item(items, 3), heal = item(items, 0), ammo = item(items, 1);
		// A landed item rests about 60 pixels up, give or take 2.
		assertEquals(60, gunItem.getY(), 2);
		assertTrue(game.getTouchAreas().contains(gunItem));

		// Tapping the gun item selects gun 1 and uses up the item.
		tapScene(gunItem);
		assertEquals(1, (int) field(game, "gunindex"));
		assertTrue(gunItem.isDead());
		List<GunSprite> guns = field(game, "mGuns");
		// With only 3 bullets left in gun 1, the ammo item refills it to 50.
		guns.get(1).setBullet(3);
		tapScene(ammo);
		assertEquals(50, guns.get(1).getBullet());
		// From 200 the heal item restores full life, 252. The life bar's width follows life pixel
		// for pixel.
		game.mPlayer.setLife(200);
		tapScene(heal);
		assertEquals(252, game.mPlayer.getLife());
		assertEquals(252, ((Rectangle) field(game, "playerLifeRectangle")).getWidth(), 0.01f);
		// Picked-up items leave the list and are hidden only after some real time has passed.
		play(600);
		assertTrue(items.isEmpty());
		assertFalse(gunItem.isVisible());

		call(game, "addItem", 4);
		ItemSprite expiring = landNearPlayer(game, 1).get(0);
		// A lifetime of zero makes the item expire on its next update. It then leaves the list,
		// and its physics connector is removed as well.
		setField(expiring, "lifeTime", 0f);
		play(600);
		assertFalse(items.contains(expiring));
		assertEquals(null, game.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(expiring));
	}

	@Test
	public void doubleDamageAndCriticalStrikeBarsRunDownAndEndTheirEffect() throws Exception {
		GameScene game = startGame(1);
		stopSpawning(game);
		List<GunSprite> guns = field(game, "mGuns");
		call(game, "addItem", 2);
		call(game, "addItem", 9);
		List<ItemSprite> items = landNearPlayer(game, 3);

		// Double damage doubles every gun's power. For example, gun 0 goes from 10 to 20 and gun 6
		// from 300 to 600.
		tapScene(item(items, 2));
		assertEquals(20, guns.get(0).getPower(), 0.01f);
		assertEquals(600, guns.get(6).getPower(), 0.01f);
		Rectangle damageBar = field(game, "doubledamageRectangle");
		assertTrue(damageBar.isVisible());
		// Item 9 raises the shield, lowers the critical-strike value from 20 to 5 and cuts a
		// bite's cost from 80 to 10.
		tapScene(item(items, 9));
		assertTrue(game.mShield.isVisible());
		assertEquals(5, (int) field(game, "mCriticalStrikeRate"));
		assertEquals(10, (int) field(game, "bloodforonebite"));
		Rectangle criticalBar = field(game, "doublecriticalstrikerateRectangle");

		// Narrowing both bars to 3 pixels lets them run out within the 1.6 s of real time below.
		// Each effect is then undone and its bar hidden.
		damageBar.setWidth(3);
		criticalBar.setWidth(3);
		play(1600);
		assertFalse(damageBar.isVisible());
		assertFalse(criticalBar.isVisible());
		assertEquals(10, guns.get(0).getPower(), 0.01f);
		assertEquals(300, guns.get(6).getPower(), 0.01f);
		assertFalse(game.mShield.isVisible());
		assertEquals(20, (int) field(game, "mCriticalStrikeRate"));
		assertEquals(80, (int) field(game, "bloodforonebite"));
	}

	@Test
	public void playerOneNeverGetsItemTenAndPlayerTwoNeverItemEleven() {
		for (int player = 1; player <= 2; player++) {
			GameScene game = startGame(player);
			stopSpawning(game);
			// The first 100 frames let any items from the start settle before the buffer is
			// cleared, so only the added item can land in it.
			frames(100);
			List<ItemSprite> buffer = field(game, "itemsBuffer");
			buffer.clear();
			// The type barred for this player adds nothing to the buffer, but the other type adds
			// one item.
			call(game, "addItem", player == 1 ? 10 : 11);
			frames(100);
			assertTrue(buffer.isEmpty());
			call(game, "addItem", player == 1 ? 11 : 10);
			frames(100);
			assertEquals(1, buffer.size());
			// The activity is torn down before the next pass of the loop starts a new one.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void theBigBombLightsUpAfterItsCountdownAndPlayerOnesCarAndPumpkinHurtZombies() throws Exception {
		GameScene game = startGame(1);
		stopSpawning(game);
		Text countdown = field(game, "mMenuBombCoolDownText");
		Sprite button = field(game, "mMenuBomb");
		// A new game starts with the bomb button disabled and a countdown of 20.
		assertEquals("20", countdown.getText().toString());
		assertTrue((Boolean) field(game, "ismenubombdisabled"));

		// With the count at 1, the next timed tick ends the countdown: the count reaches 0, the
		// text hides and the button goes back to full red.
		setField(game, "mMenuBombCoolDownCount", 1);
		play(2200);
		assertFalse((Boolean) field(game, "ismenubombdisabled"));
		assertEquals(0, (int) field(game, "mMenuBombCoolDownCount"));
		assertFalse(countdown.isVisible());
		assertEquals(1, button.getRed(), 0.01f);

		// A true roll picks the car for player one. Each use starts a longer countdown than the
		// last, 40 after 20 and then 80, and dims the button to half red.
		bigBomb(game, true, "mBigcarSprite");
		assertEquals(40, (int) field(game, "mMenuBombCoolDownCount"));
		assertTrue((Boolean) field(game, "ismenubombdisabled"));
		assertEquals(0.5f, button.getRed(), 0.01f);

		setField(game, "mMenuBombCoolDownCount", 1);
		play(1100);
		bigBomb(game, false, "mBigPumpkinSprite");
		assertEquals(80, (int) field(game, "mMenuBombCoolDownCount"));
		// A pumpkin added on its own falls and settles with its centre at half its height, so its
		// bottom rests at y 0.
		call(game, "addBigPumpkin");
		frames(1000);
		IEntity pumpkin = field(game, "mBigPumpkinSprite");
		assertEquals(pumpkin.getHeight() * 0.5f, pumpkin.getY(), 0.01f);
	}

	@Test
	public void playerTwosBigSawSlowsTimeAndItAndTheShoeHurtZombies() throws Exception {
		GameScene game = startGame(2);
		stopSpawning(game);
		setField(game, "mMenuBombCoolDownCount", 1);
		play(1100);
		// Player two's first kind is the saw, which turns on slow motion. After 4.5 s the static
		// slow-motion flag is off again.
		bigBomb(game, true, "mBigsawSprite");
		frames(4500);
		assertFalse((Boolean) field(GameScene.class, "isSlowMotionActive"));

		setField(game, "mMenuBombCoolDownCount", 1);
		play(1100);
		bigBomb(game, false, "mBigshoeSprite");
	}

	@Test
	public void backKeyPausesTheGameWhoseBoardRestartsOrExits() throws Exception {
		GameScene game = startGame(2);
		IEntity board = field(game, "boardMenu");
		// The first back key raises the board to y 240, the middle of the 480-pixel screen, and
		// stops updates of the scene. The second back key sends the board above the screen and
		// resumes play.
		back();
		frames(1100);
		assertEquals(240, board.getY(), 0.01f);
		assertTrue(game.isIgnoreUpdate());
		back();
		frames(1100);
		assertTrue(board.getY() > 480);
		assertFalse(game.isIgnoreUpdate());

		back();
		frames(1100);
		// Restart builds a new GameScene and keeps player 2 as the saved choice.
		tapHud(field(game, "restartMenu"));
		GameScene restarted = (GameScene) SceneManager.getInstance().getCurrentScene();
		assertNotSame(game, restarted);
		assertEquals(2, preferences().getInt("playerid", 0));

		frames(100);
		// Holding the right button moves the camera off its start, so the centring checked after
		// exit is not trivial.
		touch(MotionEvent.ACTION_DOWN, 135, 45);
		frames(1000);
		touch(MotionEvent.ACTION_UP, 135, 45);
		// A bomb's landing shakes the camera for 1.5 s; exit comes while it still shakes.
		ResourcesManager.getInstance().camera.shake(1.5f, 5.0f);
		back();
		frames(1100);
		tapHud(field(restarted, "exitMenu"));
		MainMenuScene menu = (MainMenuScene) SceneManager.getInstance().getCurrentScene();
		frames(500);
		// The menu opens with the camera back at the screen's centre, even though a shake was
		// still running.
		assertEquals(400, ResourcesManager.getInstance().camera.getCenterX(), 0.01f);
		assertEquals(240, ResourcesManager.getInstance().camera.getCenterY(), 0.01f);
		// Tapping play on that menu starts another game.
		tapHud(menu.play1button);
		assertTrue(SceneManager.getInstance().getCurrentScene() instanceof GameScene);
	}

	@Test
	public void gameOverSavesTheBestSendsTheScoreToTheRankingAndShowsTheBoardAndBanner() throws Exception {
		startScoreServer();
		GameScene game = startGame(1);
		stopSpawning(game);
		// A roll of 0 picks the banner. Hiding the banner first makes isShowing below prove that
		// game over showed it.
		setField(game, "mRandom", fixedGameOverAd(0));
		activity.hideBannerAds();
		setField(game, "zombiekilled", 600);
		// With 10 life left, the zombie standing 20 pixels away kills the player with its first
		// bite.
		game.mPlayer.setLife(10);
		zombie(game, 0, 20, 100);

		frames(1100);
		assertTrue((Boolean) field(game, "isgameover"));
		IEntity gameOver = field(game, "mGameoverImg");
		assertTrue(gameOver.isVisible());
		// The game-over image settles at y 312, and the board stops at y 240.
		assertEquals(312, gameOver.getY(), 0.01f);
		assertEquals(600, preferences().getInt("bestscore", 0));
		assertEquals(240, ((IEntity) field(game, "boardMenu")).getY(), 0.01f);
		assertTrue(activity.mBannerAd.isShowing());
		// The score reaches the ranking through a worker thread, so the test waits until the
		// scores list contains it.
		waitUntil(() -> new ScoreoID().getScores("YOUR_SCOREOID_API_KEY", "YOUR_SCOREOID_GAME_ID").contains("600"));

		tapHud(field(game, "exitMenu"));
		MainMenuScene menu = (MainMenuScene) SceneManager.getInstance().getCurrentScene();
		// The best score, which is 600 kills, appears on the main menu and as the first rank.
		assertEquals("I killed 600 zombies!", ((Text) field(menu, "mBestRecordText")).getText().toString());
		tapHud(field(menu, "highscoreMenu"));
		Text rank1 = field(menu, "rank1");
		waitUntil(() -> "1) 600".equals(rank1.getText().toString()));
	}

	@Test
	public void someGameOversShowTheInterstitialLoadedOnPlay() {
		GameScene game = startGame(1);
		stopSpawning(game);
		// A roll of 19, which is above 17, picks the interstitial. It shows once, after 300 frames
		// and before 800.
		setField(game, "mRandom", fixedGameOverAd(19));
		game.mPlayer.setLife(10);
		zombie(game, 0, 20, 100);

		frames(300);
		assertEquals(0, activity.mInterstitialAd.getShowCount());
		frames(500);
		assertEquals(1, activity.mInterstitialAd.getShowCount());
	}

	/** Waits out the countdown's last second, taps the lit bomb button and checks the big bomb's sweep. */
	private void bigBomb(GameScene pGame, boolean pFirstKind, String pSprite) {
		// The huge life keeps the zombie alive, so only the loss of life is checked. The zombie
		// stands 200 pixels left of the camera's centre, at the player's height.
		Zombie zombie = zombie(pGame, 0, 0, 100000);
		zombie.setPosition(ResourcesManager.getInstance().camera.getCenterX() - 200, pGame.mPlayer.getY());
		// The fixed boolean decides which of the player's two big bombs comes out.
		setField(pGame, "mRandom", new Random() {
			@Override
			public boolean nextBoolean() {
				return pFirstKind;
			}
		});
		tapHud(field(pGame, "mMenuBomb"));
		IEntity bigBomb = field(pGame, pSprite);
		assertTrue(bigBomb.isVisible());
		// Only the saw also turns on slow motion.
		if (pSprite.equals("mBigsawSprite")) {
			assertTrue((Boolean) field(GameScene.class, "isSlowMotionActive"));
		}
		frames(2500);
		assertTrue(zombie.getLife() < 100000);
	}

	/** Lets added items appear, drops them beside the player and waits till they lie there and the game lists them. */
	private List<ItemSprite> landNearPlayer(GameScene pGame, int pCount) throws InterruptedException {
		// The first 100 frames let the added items appear before they are counted.
		frames(100);
		List<ItemSprite> buffer = field(pGame, "itemsBuffer");
		List<ItemSprite> items = field(pGame, "items");
		assertEquals(pCount, buffer.size() + items.size());
		// Left of the player, where no HUD button covers them.
		float x = pGame.mPlayer.getX() - 110;
		// A copy is taken because items move from the buffer to the list while they land.
		List<ItemSprite> all = new java.util.ArrayList<ItemSprite>(items);
		all.addAll(buffer);
		for (ItemSprite item : all) {
			Body body = pGame.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(item).getBody();
			// Box2D works in metres at 32 pixels each. With the player at x 400, for example, the
			// items drop from y 200 at x 290, 240, 190 and so on, 50 pixels apart.
			body.setTransform(x / 32, 200f / 32, 0);
			body.setLinearVelocity(0, 0);
			x -= 50;
		}
		// The frames let the items fall. The real time then lets the game's timers move each
		// landed item from the buffer to the list.
		frames(1500);
		play(600);
		assertTrue(buffer.isEmpty());
		return items;
	}

	/**
	 * Returns the first live item of the given type, and fails the test when there is none.
	 */
	private static ItemSprite item(List<ItemSprite> pItems, int pType) {
		for (ItemSprite item : pItems) {
			if (item.getType() == pType && !item.isDead()) {
				return item;
			}
		}
		throw new AssertionError("no item " + pType);
	}

	/** A game-over roll below 17 shows the banner, above it the interstitial. */
	private static Random fixedGameOverAd(int pRoll) {
		// Only nextInt(20), the game-over ad roll, is fixed. Calls with any other bound stay
		// random.
		return new Random() {
			@Override
			public int nextInt(int pBound) {
				return pBound == 20 ? pRoll : super.nextInt(pBound);
			}
		};
	}

	/**
	 * These are the preferences the game saves to, where the player id and best score can be read
	 * back.
	 */
	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("wargame", Context.MODE_PRIVATE);
	}
}
