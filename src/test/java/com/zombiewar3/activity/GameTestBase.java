package com.zombiewar3.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mellenex.manager.ResourcesManager;
import com.mellenex.manager.SceneManager;
import com.mellenex.scene.GameScene;
import com.mellenex.scene.MainMenuScene;
import com.mellenex.tiledmap.Zombie;
import com.mellenex.tiledmap.ADboard;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import scoreservice.ScoreServer;

/**
 * Starts the game the way the launcher does and drives it: frames, taps on the screen, the back key.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	private ScoreServer server;

	@Before
	public void resetSharedState() {
		// The exit board's open flag is static and would outlive the activity of an earlier test.
		ADboard.isexitmenushowed = false;
	}

	/** Starts the score-service stand-in and points the game's client at it. */
	protected ScoreServer startScoreServer() throws IOException {
		server = ScoreServer.start();
		// The game's score client reads this property. It is cleared after each test, so the next
		// test gets the default URL.
		System.setProperty("scoreoid.url", server.url());
		return server;
	}

	@After
	public void stopScoreServer() {
		// Only tests that post scores start a server.
		if (server != null) {
			server.stop();
		}
		System.clearProperty("scoreoid.url");
	}

	protected GameActivity start() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage("com.zombiewar3");
		// setup runs create, start and resume, so the engine's create callbacks run as they do on
		// a device.
		controller = Robolectric.buildActivity(GameActivity.class, launcher).setup();
		activity = controller.get();
		return activity;
	}

	/** Starts the game and taps play 1 or play 2 on the main menu. */
	protected GameScene startGame(int pPlayer) {
		start();
		// The first frames let the menu scene be built before it is read.
		frames(100);
		MainMenuScene menu = (MainMenuScene) SceneManager.getInstance().getCurrentScene();
		tapHud(pPlayer == 1 ? menu.play1button : menu.play2button);
		frames(100);
		return (GameScene) SceneManager.getInstance().getCurrentScene();
	}

	/** No zombies or items come on their own, so a test places what it needs. */
	protected static void stopSpawning(GameScene pGame) {
		setField(pGame, "mZombieCoolDown", Long.MAX_VALUE);
		setField(pGame, "mItemCoolDown", Long.MAX_VALUE);
	}

	/** One of the map's zombies, standing still at pDx from the player with the given life. */
	protected static Zombie zombie(GameScene pGame, int pIndex, float pDx, float pLife) {
		Zombie zombie = pGame.mZombies.get(pIndex);
		zombie.setPosition(pGame.mPlayer.getX() + pDx, pGame.mPlayer.getY());
		// Speed 0 keeps the zombie at distance pDx.
		zombie.setSpeed(0);
		zombie.setLife(pLife);
		return zombie;
	}

	/** Runs the engine's frames for this much engine time. */
	protected static void frames(long pMillis) {
		// Robolectric's paused main looper advances its fake clock and runs the tasks that come
		// due, without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	/** Lets real time and engine time pass together, for the game's timers on the real clock. */
	protected static void play(long pMillis) throws InterruptedException {
		final long end = System.currentTimeMillis() + pMillis;
		// 20 ms steps keep the two clocks within 20 ms of each other.
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			frames(20);
		}
	}

	/** Waits (up to five seconds), with the engine running, for the game's worker threads to bring pCondition about. */
	protected static void waitUntil(BooleanSupplier pCondition) throws InterruptedException {
		// 100 rounds of 50 ms is the five-second limit.
		for (int i = 0; i < 100 && !pCondition.getAsBoolean(); i++) {
			Thread.sleep(50);
			frames(50);
		}
		assertTrue(pCondition.getAsBoolean());
	}

	/** A touch at camera coordinates (800x480, origin bottom-left), given to the render surface. */
	protected void touch(int pAction, float pX, float pY) {
		View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// The y axis is flipped, since Android's origin is top-left. On a 1600x960 surface, (400,
		// 45) becomes (800, 870).
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * surface.getWidth() / 800f,
				surface.getHeight() - pY * surface.getHeight() / 480f, 0);
		surface.dispatchTouchEvent(event);
		// An event from obtain is recycled back to its pool once dispatched.
		event.recycle();
	}

	protected void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** Taps the middle of a HUD entity. */
	protected void tapHud(IEntity pEntity) {
		float[] centre = pEntity.getSceneCenterCoordinates();
		tap(centre[0], centre[1]);
	}

	/** Taps the middle of a scene entity where the camera shows it. */
	protected void tapScene(IEntity pEntity) {
		float[] centre = pEntity.getSceneCenterCoordinates();
		// Subtracting the camera's minimum turns scene coordinates into camera ones. An item at x
		// 300 with the camera's xMin at 150 is tapped at 150.
		tap(centre[0] - ResourcesManager.getInstance().camera.getXMin(),
				centre[1] - ResourcesManager.getInstance().camera.getYMin());
	}

	protected void back() {
		// GameActivity acts on the down event. The up completes the key press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object pObject, String pName) {
		try {
			// Passing a Class reads a static field, so there is no instance.
			Field field = findField(pObject instanceof Class ? (Class<?>) pObject : pObject.getClass(), pName);
			return (T) field.get(pObject instanceof Class ? null : pObject);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void setField(Object pObject, String pName, Object pValue) {
		try {
			findField(pObject instanceof Class ? (Class<?>) pObject : pObject.getClass(), pName)
					.set(pObject instanceof Class ? null : pObject, pValue);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a private method whose parameters are all int. */
	protected static void call(Object pObject, String pName, int... pArgs) {
		try {
			Class<?>[] types = new Class<?>[pArgs.length];
			Object[] args = new Object[pArgs.length];
			for (int i = 0; i < pArgs.length; i++) {
				types[i] = int.class;
				args[i] = pArgs[i];
			}
			// getDeclaredMethod finds only methods declared on the object's own class, not on its
			// superclasses.
			Method method = pObject.getClass().getDeclaredMethod(pName, types);
			method.setAccessible(true);
			method.invoke(pObject, args);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field findField(Class<?> pClass, String pName) throws NoSuchFieldException {
		// Superclasses are searched too, because a field may be declared on an ancestor.
		for (Class<?> c = pClass; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(pName);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(pName);
	}
}
