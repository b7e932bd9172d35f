/*
 * Tests of single game mechanics, built on GameTestBase. They cover the level as it loads, walking
 * and the camera, each gun, the sword kill and its rag doll, the bomb's blast, a zombie's bite and
 * a falling shell. Each test starts a game, often stops spawning and sets a zombie at a chosen
 * distance and life. It fires by tapping the fire button once the gun's cool-down has passed in
 * real time. Small helpers at the end list physics bodies by their type tag, count joints, find
 * the box sprite and detect a visible blood particle system.
 */
package com.zombiewar3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.manager.SFXManager;
import com.mellenex.scene.GameScene;
import com.mellenex.tiledmap.GunSprite;
import com.mellenex.tiledmap.RagDollSprite;
import com.mellenex.tiledmap.Zombie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;

public class GameSceneTest extends GameTestBase {

	/**
	 * This is the fire button's position in camera coordinates, which run from the bottom-left
	 * corner.
	 */
	private static final float FIRE_X = 742, FIRE_Y = 50;

	@Test
	public void playLoadsTheLevelWithItsWallsHousesBoxPlayerZombiesHudAndGuns() {
		GameScene game = startGame(1);
		ResourcesManager resources = ResourcesManager.getInstance();

		assertSame(game, resources.engine.getScene());
		List<String> bodies = new ArrayList<String>();
		// Each body is labelled with its type tag, with "/static" added for static bodies.
		for (Body body : bodies(game.mPhysicsWorld)) {
			bodies.add(type(body) + (body.getType() == BodyDef.BodyType.StaticBody ? "/static" : ""));
		}
		assertTrue(bodies.contains("wall/static"));
		assertTrue(bodies.contains("wall2/static"));
		assertTrue(bodies.contains("box"));
		IEntity firstLayer = game.getFirstChild();
		int houses = 0;
		for (int i = 0; i < firstLayer.getChildCount(); i++) {
			// Houses are counted as first-layer sprites that are at least 180 pixels high.
			if (firstLayer.getChildByIndex(i) instanceof Sprite && firstLayer.getChildByIndex(i).getHeight() >= 180) {
				houses++;
			}
		}
		assertEquals(4, houses);

		assertEquals(400, game.mPlayer.getX(), 0.01f);
		assertEquals(85, game.mPlayer.getY(), 0.01f);
		assertTrue(game.mZombies.size() >= 2);
		// The first two zombies are of types 2 and 1. The type-1 zombie starts with 150 life and
		// speed 1.5.
		assertEquals(2, game.mZombies.get(0).getType());
		assertEquals(1, game.mZombies.get(1).getType());
		assertEquals(150, game.mZombies.get(1).getLife(), 0.01f);
		assertEquals(1.5f, game.mZombies.get(1).getSpeed(), 0.01f);

		assertTrue(resources.camera.getHUD().getTouchAreas().size() >= 6);
		List<GunSprite> guns = field(game, "mGuns");
		assertEquals(9, guns.size());
		assertTrue(guns.get(0).isVisible());
		// Starting play loads the interstitial and leaves the banner hidden.
		assertTrue(activity.mInterstitialAd.isLoaded());
		assertFalse(activity.mBannerAd.isShowing());
	}

	@Test
	public void hudButtonsMoveThePlayerAndTheCameraFollowsInsideTheLevel() {
		GameScene game = startGame(1);
		stopSpawning(game);
		Camera camera = ResourcesManager.getInstance().camera;
		// The test reads the farthest and the nearest parallax layer.
		List<?> layers = field(field(game, "mBackground"), "mParallaxEntities");
		IEntity far = field(layers.get(0), "mEntity"), near = field(layers.get(2), "mEntity");
		float farX = far.getX(), nearX = near.getX();

		// Holding the right button, at camera point 135, 45, for one second walks the player past
		// x 550.
		touch(MotionEvent.ACTION_DOWN, 135, 45);
		frames(1000);
		touch(MotionEvent.ACTION_UP, 135, 45);
		float x = game.mPlayer.getX();
		assertTrue(x > 550);
		assertEquals(x, camera.getCenterX(), 3);
		float moved = camera.getCenterX() - 400;
		// The far layer moves at -0.062 of the camera's travel. For example, a 200-pixel move
		// shifts it by about -12.4.
		assertEquals(-0.062f * moved, far.getX() - farX, 0.5f);
		// The layers follow the camera of the frame before, one walking step behind.
		assertEquals(-moved, near.getX() - nearX, 4);
		// Once the button is released, the player stops.
		frames(500);
		assertEquals(x, game.mPlayer.getX(), 0.01f);

		// Holding the left button long enough takes the player to the level's left edge, and the
		// camera stops with its left side at 0.
		touch(MotionEvent.ACTION_DOWN, 45, 45);
		frames(4000);
		touch(MotionEvent.ACTION_UP, 45, 45);
		assertTrue(game.mPlayer.getX() <= 0);
		assertEquals(0, camera.getXMin(), 3);
	}

	@Test
	public void theSwordKillsAZombieInReachWhichCountsBleedsAndFallsApart() throws Exception {
		GameScene game = startGame(1);
		stopSpawning(game);
		Zombie zombie = zombie(game, 0, 66, 100);
		// The connectors are counted first, so the six added for the dead zombie's parts can be
		// checked.
		int bodies = game.mPhysicsWorld.getPhysicsConnectorManager().size();

		// Gun 0 is the starting gun, and a zombie 66 pixels away is within its reach.
		fire(game);
		frames(300);
		assertTrue(zombie.isDead());
		assertEquals(1, (int) field(game, "zombiekilled"));
		assertEquals("1", ((Text) field(game, "mZombieTotalText")).getText().toString());
		// A kill raises the counter and its text, lifts the hurt text above 0 and leaves a visible
		// blood system.
		assertTrue(((IEntity) field(game, "mHurtText")).getY() > 0);
		assertTrue(bleeding(game));
		assertEquals(bodies + 6, game.mPhysicsWorld.getPhysicsConnectorManager().size());
		assertEquals(6, count(game.mPhysicsWorld, "bodyobject"));

		// The dead zombie leaves the list after some real time. Its six part bodies are gone after
		// 2 more seconds.
		play(600);
		assertFalse(game.mZombies.contains(zombie));
		frames(2000);
		assertEquals(0, count(game.mPhysicsWorld, "bodyobject"));
	}

	@Test
	public void aRagdollZombieFallsWithJointsThatGoWithItsBodies() {
		GameScene game = startGame(1);
		stopSpawning(game);
		Zombie zombie = zombie(game, 1, 66, 10);
		assertEquals(1, zombie.getType());

		// No shot is fired, yet within 100 frames the type-1 zombie with 10 life is dead and lies
		// as six bodies held by five joints.
		frames(100);
		assertTrue(zombie.isDead());
		assertEquals(6, count(game.mPhysicsWorld, "bodyobject"));
		assertEquals(5, jointCount(game.mPhysicsWorld));
		frames(2100);
		assertEquals(0, count(game.mPhysicsWorld, "bodyobject"));
		assertEquals(0, jointCount(game.mPhysicsWorld));

		ResourcesManager resources = ResourcesManager.getInstance();
		RagDollSprite doll = new RagDollSprite(400, 200, resources.mBodyRegion, resources.mHeadRegion,
				resources.mArmRegion, resources.mLegRegion, game, resources.vbom);
		int children = game.getChildCount();
		// CreateBody adds three children to the scene. Destroying the joints and then the body
		// takes them off again.
		doll.CreateBody();
		assertEquals(children + 3, game.getChildCount());
		doll.DestroyAllJoint();
		doll.DestroyBody();
		assertEquals(children, game.getChildCount());
	}

	@Test
	public void everyGunHitsTheZombieInFront() throws Exception {
		GameScene game = startGame(1);
		stopSpawning(game);
		Zombie zombie = zombie(game, 0, 90, 100000);
		// Every gun is tried except 0 and 5. The zombie is put back in front before each shot, in
		// case the last hit moved it.
		for (int gun : new int[] { 1, 2, 3, 4, 6, 7, 8 }) {
			call(game, "switchGun", gun);
			zombie.setPosition(game.mPlayer.getX() + 90, game.mPlayer.getY());
			float life = zombie.getLife();
			fire(game);
			play(300);
			assertTrue("gun " + gun, zombie.getLife() < life);
		}
		List<GunSprite> guns = field(game, "mGuns");
		// Gun 8 is left with 9 bullets after its single shot.
		assertEquals(9, guns.get(8).getBullet());
	}

	@Test
	public void aGunFiresAgainOnlyAfterItsCoolDown() throws Exception {
		GameScene game = startGame(1);
		stopSpawning(game);
		call(game, "switchGun", 2);
		List<GunSprite> guns = field(game, "mGuns");

		fire(game);
		// A tap during the cool-down fires nothing, so only the shots that wait out the cool-down
		// take a bullet: 14, then 13.
		tap(FIRE_X, FIRE_Y);
		assertEquals(14, guns.get(2).getBullet());
		fire(game);
		assertEquals(13, guns.get(2).getBullet());
		assertEquals("13", ((Text) field(game, "mAmmoText")).getText().toString());
	}

	@Test
	public void theSawOutHurtsAZombieItsBladeTouches() {
		GameScene game = startGame(1);
		stopSpawning(game);
		// With gun 7 out, the saw hurts a zombie 100 pixels away without any tap.
		call(game, "switchGun", 7);
		Zombie zombie = zombie(game, 0, 100, 100000);

		frames(200);
		assertTrue(zombie.getLife() < 100000);
	}

	@Test
	public void theBombBurstsAfterItsLifetimeHurtingZombiesInRangeAndPushingBodies() throws Exception {
		GameScene game = startGame(1);
		stopSpawning(game);
		// Gun 5 throws a bomb. The zombie at 150 pixels is in the blast's range and the one at 900
		// is not.
		call(game, "switchGun", 5);
		Zombie near = zombie(game, 0, 150, 100);
		Zombie far = zombie(game, 1, 900, 100);
		IEntity box = boxSprite(game);
		float boxX = box.getX();
		Sound drop = field(SFXManager.class, "sBombdropSound"), bang = field(SFXManager.class, "sBombbangSound");
		// Both sounds are stopped first, so isPlaying shows when each of them plays.
		drop.stop();
		bang.stop();

		fire(game);
		// The bomb's body exists after the throw, and nothing is hurt before it bursts.
		frames(100);
		assertEquals(1, count(game.mPhysicsWorld, "bomb"));
		assertFalse(near.isDead());
		frames(1200);
		assertTrue(drop.isPlaying());
		// After its lifetime, counted on the real clock, the bomb body is gone and the near zombie
		// is dead. The far zombie keeps its full 100, and the box is pushed more than a pixel.
		play(1100);
		assertEquals(0, count(game.mPhysicsWorld, "bomb"));
		assertTrue(near.getLife() <= 0);
		assertFalse(game.mZombies.contains(near));
		assertEquals(100, far.getLife(), 0.01f);
		assertTrue(bang.isPlaying());
		frames(500);
		assertTrue(Math.abs(box.getX() - boxX) > 1);
	}

	@Test
	public void aBiteLowersTheLifeBarOnceWhileTheZombieEats() {
		GameScene game = startGame(1);
		stopSpawning(game);
		call(game, "switchGun", 1);
		Zombie zombie = zombie(game, 0, 20, 100);
		Sound bite = field(SFXManager.class, "sZombieBiteSound");
		bite.stop();

		// A zombie at 20 pixels bites once in half a second. Life falls by 80, from 252 to 172,
		// and the bar narrows to match.
		frames(500);
		assertEquals(172, game.mPlayer.getLife());
		assertEquals(172, ((Rectangle) field(game, "playerLifeRectangle")).getWidth(), 0.01f);
		assertTrue(zombie.isEating());
		assertTrue(bite.isPlaying());
		assertTrue(((IEntity) field(game, "mBlood")).isVisible());
	}

	@Test
	public void aShellLandingOnTheGroundPlaysItsSound() throws Exception {
		GameScene game = startGame(1);
		stopSpawning(game);
		call(game, "switchGun", 1);
		Sound shell = field(SFXManager.class, "sShellSound");
		shell.stop();

		// Gun 1 ejects one shell body. Its sound plays only when the shell lands, not when it is
		// fired.
		fire(game);
		frames(100);
		assertEquals(1, count(game.mPhysicsWorld, "shell"));
		assertFalse(shell.isPlaying());
		frames(3000);
		assertTrue(shell.isPlaying());
	}

	private static boolean bleeding(GameScene pGame) {
		// The blood systems are attached to the scene's last child, so one visible system there
		// means bleeding.
		IEntity layer = pGame.getLastChild();
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChildByIndex(i) instanceof SpriteParticleSystem && layer.getChildByIndex(i).isVisible()) {
				return true;
			}
		}
		return false;
	}

	/** Taps the fire button once the current gun's cool-down has passed. */
	private void fire(GameScene pGame) throws InterruptedException {
		// Waits out the current gun's cool-down in real time before tapping, so the shot is not
		// ignored.
		List<GunSprite> guns = field(pGame, "mGuns");
		play(guns.get((Integer) field(pGame, "gunindex")).getCooldown());
		tap(FIRE_X, FIRE_Y);
	}

	private static List<Body> bodies(PhysicsWorld pWorld) {
		List<Body> bodies = new ArrayList<Body>();
		for (Iterator<Body> iterator = pWorld.getBodies(); iterator.hasNext();) {
			bodies.add(iterator.next());
		}
		return bodies;
	}

	private static String type(Body pBody) {
		// Bodies without a HashMap as user data count as untyped and give null.
		Object userData = pBody.getUserData();
		return userData instanceof HashMap ? (String) ((HashMap<?, ?>) userData).get("type") : null;
	}

	private static int count(PhysicsWorld pWorld, String pType) {
		int count = 0;
		for (Body body : bodies(pWorld)) {
			if (pType.equals(type(body))) {
				count++;
			}
		}
		return count;
	}

	private static int jointCount(PhysicsWorld pWorld) {
		// The joint count is read from the Box2D world inside the PhysicsWorld.
		com.badlogic.gdx.physics.box2d.World world = field(pWorld, "mWorld");
		return world.getJointCount();
	}

	private static IEntity boxSprite(GameScene pGame) {
		IEntity firstLayer = pGame.getFirstChild();
		for (int i = 0; i < firstLayer.getChildCount(); i++) {
			IEntity child = firstLayer.getChildByIndex(i);
			// The box is found as the first first-layer child that is 48 pixels wide.
			if (child.getWidth() == 48) {
				return child;
			}
		}
		throw new AssertionError("no box");
	}
}
