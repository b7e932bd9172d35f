package com.mellenex.scene;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.mellenex.base.BaseScene;
import com.mellenex.base.CoolDown;
import com.mellenex.base.GameData;
import com.mellenex.base.ScoreoID;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.manager.SFXManager;
import com.mellenex.manager.SceneManager;
import com.mellenex.tiledmap.AnimatedSpritePool;
import com.mellenex.tiledmap.Entities;
import com.mellenex.tiledmap.GunSprite;
import com.mellenex.tiledmap.ItemPool;
import com.mellenex.tiledmap.ItemSprite;
import com.mellenex.tiledmap.ObjectPool;
import com.mellenex.tiledmap.ParticleSystemBloodPool;
import com.mellenex.tiledmap.PlayerSprite;
import com.mellenex.tiledmap.Shell;
import com.mellenex.tiledmap.Zombie;
import com.mellenex.tiledmap.ZombiePool;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseExponentialIn;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.modifier.ease.EaseSineInOut;
import org.andengine.util.modifier.ease.EaseStrongIn;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Acts as both the scene-wide touch listener, which stops walking on any finger lift, and the
 * area-touch listener, which handles pickups on item sprites.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener {

	/**
	 * Preferences file read by loadPreferences and written by savePreferences; the best score is
	 * stored under the key bestscore and the five rank values under rank1 to rank5.
	 */
	private static final String MYPREFS = "wargame"; // shared preferences file name

	/**
	 * Never assigned in this class, yet createScene reads it right after Entities.addEntity has
	 * run for every map object, and nearly every method uses it, so it must be set by then.
	 */
	public PlayerSprite mPlayer;
	/**
	 * Live zombies, iterated each frame for bites and hit tests; a zombie killed in hitZombie
	 * stays here until the next 500 ms pass of removeZombie.
	 */
	public ArrayList<Zombie> mZombies;
	/**
	 * Each group is a working list, a Buffer that takes new entries while the working list may be
	 * iterated, and a ToRemove list filled during one pass and cleared at its end; fullbullets
	 * have no physics body, while Bombs carry dynamic bodies.
	 */
	private ArrayList<Shell> fullbullets, fullbulletsBuffer, fullbulletsToRemove,Bombs,BombsBuffer,BombsToRemove;
	/**
	 * Scratch list used only inside removeZombie, so mZombies is never changed while its own loop
	 * runs; it is cleared at the end of every pass.
	 */
	public ArrayList<Zombie> mZombiesToRemove;

	/**
	 * One pool per zombie type 1 to 4; addZombie and removeZombie both choose the pool by the same
	 * type number, so a zombie goes back to the pool it came from.
	 */
	public static ZombiePool ZOMBIE1_POOL;
	public static ZombiePool ZOMBIE2_POOL;
	public static ZombiePool ZOMBIE3_POOL;
	public static ZombiePool ZOMBIE4_POOL;
	private static ObjectPool SHELL_POOL;
	private static ObjectPool FULLBULLET_POOL;
	private static ObjectPool BOMB_POOL;
	private static AnimatedSpritePool BOMBBANG_POOL;
	private static ParticleSystemBloodPool PARTICLESYSTEMBLOOD_POOL;
	/**
	 * The six BODY pools feed the chunks of addExplodeObject and the six RAGBODY pools feed the
	 * ragdoll parts of addRagDollObject; all are recreated in each createScene.
	 */
	private static ObjectPool BODY1_POOL,BODY2_POOL,BODY3_POOL,BODY4_POOL,BODY5_POOL,BODY6_POOL;
	private static ObjectPool RAGBODYHEAD_POOL,RAGBODYBODY_POOL,RAGBODYARMLEFT_POOL,RAGBODYARMRIGHT_POOL,RAGBODYLEGLEFT_POOL,RAGBODYLEGRIGHT_POOL;

	
	/**
	 * One pool per item type 0 to 11; addItem, removeItem and the pickup switch in onAreaTouched
	 * all pick by the same type number.
	 */
	private static ItemPool ITEM0_POOL;
	private static ItemPool ITEM1_POOL;
	private static ItemPool ITEM2_POOL;
	private static ItemPool ITEM3_POOL;
	private static ItemPool ITEM4_POOL;
	private static ItemPool ITEM5_POOL;
	private static ItemPool ITEM6_POOL;
	private static ItemPool ITEM7_POOL;
	private static ItemPool ITEM8_POOL;
	private static ItemPool ITEM9_POOL;
	private static ItemPool ITEM10_POOL;
	private static ItemPool ITEM11_POOL;
	/**
	 * Count of zombies spawned this session; only addZombie raises it and nothing here lowers it.
	 */
	public int zombietotal;
	/**
	 * Steps at a fixed 60 per second; disposeScene sets it back to null once the world is
	 * disposed.
	 */
	public FixedStepPhysicsWorld mPhysicsWorld;
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private ContactListener mContactListener;
	/**
	 * The moving flags are set by the HUD arrow buttons and read by movetoright and movetoleft;
	 * facetoright picks gun offsets, flips and bullet directions; beupdate is true while
	 * updateShells, updateItems or updateFullBullets iterate.
	 */
	private boolean bemovingright, bemovingleft, facetoright,beupdate;
	/**
	 * Index into mGuns, where 0 is the sword, 1 to 4 are firearms, 5 the bomb, 6 the rocket, 7 the
	 * saw and 8 the flamer, as built in initGuns.
	 */
	private int gunindex;
	/**
	 * Timestamps and intervals in milliseconds, compared against System.currentTimeMillis in the
	 * update handler, so slow motion does not stretch them.
	 */
	private long mFirstLayerItemTime,mFirstLayerItemCoolDown,mItemTime,mItemCoolDown,mTime,mZombieCoolDown,mZombieBossTime,mZombieTime,mZombieBossCoolDown;
	/**
	 * Life taken by one zombie bite: 80 normally, 10 while the critical-strike power-up is active.
	 */
	private int bloodforonebite;
	/**
	 * Seconds each chunk body lives before its timer removes it: 2 normally, 4 while the big saw
	 * runs.
	 */
	private float zombiebodylifecircle;
	/**
	 * Achievement counters, raised on kills and set to large negative values or zero by bites,
	 * heals and gun switches.
	 */
	private int aZombieKiller,aBomber,aSwordsman,aCommando,aSurvivor;
	/**
	 * Achievement thresholds assigned in init and not changed afterward in this class.
	 */
	private int KILLER1,KILLER2,KILLER3,BOMBER,SWORDSMAN1,SWORDSMAN2,SWORDSMAN3,COMMANDO1,COMMANDO2,COMMANDO3,SURVIVOR1,SURVIVOR2,SURVIVOR3;

	/**
	 * Bound passed to mRandom.nextInt, so a hit is critical with odds of one in this value: 1 in
	 * 20 normally, 1 in 5 during the power-up.
	 */
	private int mCriticalStrikeRate;
	/**
	 * mBestScore is the stored best kill count; the five rank values, with defaults 5000, 3000,
	 * 2000, 1000 and 500, decide in GameOver whether a score is sent.
	 */
	private int mBestScore,r1score,r2score,r3score,r4score,r5score;
	/**
	 * Makes the stronger kill push in hitZombie happen only once per session, on the first kill
	 * above the stored best.
	 */
	private boolean isbestrecordshowed;
	private HUD hud;
	/**
	 * Empty group entities attached before the map layers; later sprites go through
	 * getLastChild(), which returns whatever child was attached last at that moment.
	 */
	private Entity firstlayer;
	private Entity lastlayer;
	/**
	 * Child of the arm, so it moves and flips with it; shown only while the critical-strike
	 * power-up runs.
	 */
	public Sprite mShield;
	/**
	 * mBlood is a HUD overlay parked at (-1000,-1000) when hidden; mGameoverImg starts parked
	 * there too and is moved into view by showGameoverImg.
	 */
	private Sprite mBlood,mCriticalStrike,mKilled,mGameoverImg;
	private Text mZombieTotalText;
	// Items
	private ArrayList<ItemSprite> items,itemsBuffer,itemsToRemove;
	/**
	 * True while onAreaTouched iterates the items list; updateItems skips its whole pass while it
	 * is set.
	 */
	private boolean ispickupitems;
	private int achievementcheckcounter;
	/**
	 * zombiekilled is the score shown in the HUD and saved as best; zombiekilledcombo counts kills
	 * from a single bomb blast and is reset after each blast.
	 */
	private int zombiekilled,zombiekilledcombo;
	// Weapon
	private ArrayList<GunSprite> mGuns;

	// COOLDOWN
	private CoolDown mCoolDown;

	// RANDOM
	private Random mRandom;
	/**
	 * delaycount is only reset in init; bangforce is the force argument the bullets and bombs pass
	 * to hitZombie.
	 */
	private int delaycount;
	private float bangforce;

	// ARM
	public Sprite mArm;
	// GUNFIRE
	private AnimatedSprite mGunfire;

	/**
	 * One shared damage text: showHurt clears its modifiers first, so only the latest damage
	 * number is on screen.
	 */
	private Text mHurtText,mAmmoText;

	/**
	 * mLife holds the red life bar as a child; mLife00 is a second sprite drawn at the same spot
	 * over it.
	 */
	private Sprite mLife,mLife00;

	// PARALLAX BACKGROUND
	private ParallaxBackground2d mBackground;

	// MAP MANAGER
	private TMXTiledMap mTMXTiledMap;
	/**
	 * Chapter and level numbers form the map path in createScene; both are set to 1 there before
	 * loading.
	 */
	private int mLevel = 0;
	private int mChapter = 0;
	
	/**
	 * Set once by GameOver, so the game-over sequence cannot run twice and the back key stops
	 * toggling the menu.
	 */
	private Boolean isgameover;
	private Sprite boardMenu,exitMenu,restartMenu;
	
	/**
	 * Maps handed to Box2D bodies as user data, each carrying a "type" entry such as shell, item
	 * or bomb.
	 */
	private static HashMap<String, String> bombUserData,shellUserData,itemUserData;
	
	/**
	 * Its width is the player's life in pixels, from 252 at full down to 0.
	 */
	private Rectangle playerLifeRectangle;
	// Player Walk step
	private float playerx, PLAYERWALKSTEP = 3.0f;
	/**
	 * Holds the push strength that getforce returns for the body launch after a kill; setforce
	 * writes it in hitZombie.
	 */
	private float force;
	
	// Slow Motion
	private static boolean isSlowMotionActive = false;

	// Categories
	private static final short WALL = 0x0001;
	/**
	 * Collision category bits: two fixtures touch only when each one's category bit is present in
	 * the other's mask.
	 */
	private static final short WALL2 = 0x0040;
	private static final short OBJECT = 0x0002;
	private static final short SHELL = 0x0004;
	private static final short BODY = 0x0010;
	private static final short FULLBODY = 0x0020;

	// Masks
	private static final short MASK_WALL = BODY | WALL | SHELL;
	/**
	 * Worked out from these masks: ground (WALL) meets chunks, other ground and shells; WALL2
	 * meets items and ragdoll parts; items (OBJECT) meet WALL2 and each other but not WALL; chunks
	 * and ragdoll parts never touch each other, only their own floor.
	 */
	private static final short MASK_WALL2 = OBJECT | FULLBODY;
	private static final short MASK_SHELL = WALL;
	private static final short MASK_BODY = WALL;
	private static final short MASK_FULLBODY = WALL2;
	private static final short MASK = WALL2 | OBJECT;

	// Fixture definition
	public static final FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0, 8.5f, false, WALL, MASK_WALL, (short) 0);

	/**
	 * Arguments are density, elasticity, friction, sensor flag, category, mask and group; this one
	 * is a sensor, so it reports contacts without blocking, and it meets WALL2 and OBJECT.
	 */
	public static final FixtureDef STATIC_GOAL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0, 0, 10, true, WALL, MASK, (short) 0);
	
	/**
	 * Solid object with friction 10 and no bounce, meeting WALL2 and objects.
	 */
	public static final FixtureDef OBJECT_LEVEL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0, 10, false, OBJECT, MASK, (short) 0);
	
	public static final FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, .1f, .1f, false, OBJECT, MASK, (short) 0);
	
	/**
	 * Dense, half-bouncy fixture for ejected shells, which meet only WALL.
	 */
	public static final FixtureDef OBJECT_SHELL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10, .5f, .5f, false, SHELL, MASK_SHELL, (short) 0);
	
	/**
	 * Fixture for bombs and the body chunks; its BODY category and WALL-only mask keep them off
	 * items and ragdolls.
	 */
	public static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, .1f, .1f, false, BODY, MASK_BODY, (short) 0);
	
	/**
	 * Torso, head and arm parts of the ragdoll; the FULLBODY category means they land on WALL2 and
	 * ignore each other, so the joints alone hold them together.
	 */
	public static final FixtureDef OBJECT_BODYOTHER_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, .3f, .1f, false, FULLBODY, MASK_FULLBODY, (short) 0);
	
	/**
	 * Same values as the ragdoll fixture above, used for the two legs.
	 */
	public static final FixtureDef OBJECT_BODYLEG_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, .3f, .1f, false, FULLBODY, MASK_FULLBODY, (short) 0);
	
	/**
	 * Items use density 100 and friction 1, so the blast impulses from launchBomb barely move
	 * them.
	 */
	public static final FixtureDef OBJECT_ITEM_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(100, .1f, 1f, false, OBJECT, MASK, (short) 0);

	/**
	 * Second floor with the same values as the ground fixture, but it meets items and ragdoll
	 * parts instead.
	 */
	public static final FixtureDef WALL2_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0, 8.5f, false, WALL2, MASK_WALL2, (short) 0);
	
	/**
	 * Helper used in GameOver and sendScoreToServer to check for a connection and send the score.
	 */
	private ScoreoID scoreoid;
	
	/**
	 *  INIT
	 */
	private void init()
	{
		// Resets every per-session value; createScene calls it first, before loadPreferences fills
		// in the stored scores.
		bemovingright = false;
		bemovingleft = false;
		facetoright = true;
		gunindex = 0;
		zombiebodylifecircle = 2.0f;

		zombietotal = 0;
		mZombieTime = 0;
		// The first normal spawn is due on the first frame, since mZombieTime is 0 here; after
		// that one spawn check runs every 1200 ms and a boss every 90 s.
		mZombieCoolDown = 1200;
		mZombieBossCoolDown = 90000;
		beupdate = false;
		mRandom = new Random();
		ispickupitems  = false;
		zombiekilled = 0;
		zombiekilledcombo = 0;
		mItemTime = 0;
		mItemCoolDown = 10000;
		mFirstLayerItemTime = 0;
		mFirstLayerItemCoolDown = 8000;
		mMenuBombCoolDownTime = 0;
		
		bloodforonebite = 80;
		
		aZombieKiller = 0;
		aBomber = 0;
		aSwordsman = 0;
		aCommando = 0;
		// Starts negative so the counter first has to climb back past zero; heals put it back to
		// -20000 and falling below 50 life sets it to 0.
		aSurvivor = -20000;
		KILLER1 = 100;
		KILLER2 = 250;
		KILLER3 = 500;
		BOMBER = 20;
		SWORDSMAN1 = 100;
		SWORDSMAN2 = 300;
		SWORDSMAN3 = 500;
		COMMANDO1 = 1000;
		COMMANDO2 = 3000;
		COMMANDO3 = 10000;
		SURVIVOR1 = 100;
		SURVIVOR2 = 500;
		SURVIVOR3 = 1000;
		
		// With 20, mRandom.nextInt(20) returns 0 about once in 20 hits, and that hit does double
		// damage.
		mCriticalStrikeRate = 20;
		
		mBestScore = 0;
		isbestrecordshowed = false;
		
		achievementcheckcounter = 0;
		
		delaycount = 0;
		
		// Passed as the force argument by bullets and bombs; hitZombie copies it into the launch
		// push of a kill.
		bangforce = 6.0f;
		
		isgameover = false;
		
		
		//slow motion
		isSlowMotionActive = false;
		
		// menu bomb
		mMenuBombCoolDownCount = 20;
		// The bomb button starts locked for 20 ticks, and disableMenuBomb doubles from this saved
		// value on each use: 40, then 80, then 160.
		mMenuBombCoolDownCountOld = mMenuBombCoolDownCount;
		ismenubombdisabled = true;
		
		// A fresh helper each session; GameOver uses it from a background thread.
		scoreoid = new ScoreoID();
	}
	
	@Override
	public SceneManager.SceneType getSceneType() {

		return null;
	}

	/**
	 * Unregisters the physics world from both the engine and this scene before disposing it, so no
	 * later step can run on a disposed world; engine.clearUpdateHandlers also drops the
	 * engine-level timers this scene registered for explosions and body cleanup.
	 */
	@Override
	public void disposeScene() {
		if (mPhysicsWorld != null) {
			resourcesManager.engine.clearUpdateHandlers();
			resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
			unregisterUpdateHandler(mPhysicsWorld);
			mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.dispose();
			mPhysicsWorld = null;
		}
		detachChildren();
		clearEntityModifiers();
		clearUpdateHandlers();
		clearTouchAreas();
		dispose();
		System.gc();
		
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
        // Halving the elapsed time slows every handler registered on this scene, including the
        // physics world and the main loop, and the modifiers of its child sprites; engine-level
        // TimerHandlers and the millisecond timers in the loop keep full speed.
        if (isSlowMotionActive) {
            // Apply slow motion effect by reducing the time step
            super.onManagedUpdate(pSecondsElapsed * 0.5f);
        } else {
            super.onManagedUpdate(pSecondsElapsed);
        }
    }
	
	/**
	 * After game over the back key does nothing, since the board is already shown for exit or
	 * restart.
	 */
	@Override
	public void onBackKeyPressed() {
		if (!isgameover)
		{
			if (ismenushowed)
				hideMenu();
			else
				showMenu();
		}
		
	}

	/**
	 * Saves the activity's preferences, hides the HUD and resets the camera before building the
	 * menu scene, so the menu does not open with this scene's chase target and offset.
	 */
	private void exitGameScene()
	{
		 resourcesManager.activity.savePreferences();
		hud.setPosition(-1000, -1000);
		hud.setVisible(false);
		resourcesManager.camera.setChaseEntity(null);
		// Recenters on (400,240), the middle of the 800 by 480 area used by the HUD layout.
		resourcesManager.camera.setCenter(400, 240);
		SceneManager.getInstance().createMenuFromGameScene(engine);
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	private void createHUD() {
		// HUD coordinates put the origin at bottom-left with sprites placed by their centers, so x
		// = width*0.5 lines a sprite's left edge up with the screen edge; row 360 holds the life
		// bar and kill counter.
		final float ADHEIGHT = 360;
		hud = new HUD();
		mLife = new Sprite(0, 0, ResourcesManager.getInstance().mLifeRegion,
				vbom);
		mLife.setPosition(mLife.getWidth() * 0.5f, ADHEIGHT);
		hud.attachChild(mLife);

		// 252 wide to match the full life value; setAnchorCenterX(0) pins its left edge, so
		// lowering the width shrinks it to the left end rather than the middle.
		playerLifeRectangle = new Rectangle(41.0f, 26.0f,
				252.0f, 17, vbom);
		playerLifeRectangle.setColor(0.827451f, 0.027451f, 0.027451f);
		playerLifeRectangle.setAnchorCenterX(0);
		mLife.attachChild(playerLifeRectangle);

		mLife00 = new Sprite(0, 0, ResourcesManager.getInstance().mLife00Region,
				vbom);
		mLife00.setPosition(mLife00.getWidth() * 0.5f, ADHEIGHT);
		hud.attachChild(mLife00);

		Sprite mAmmo = new Sprite(0, 0,
				ResourcesManager.getInstance().mAmmoRegion, vbom);
		mAmmo.setPosition(mAmmo.getWidth()*0.5f, mLife.getY() - 50);
		hud.attachChild(mAmmo);

		// Text capacity is the length of "XXXX", four characters, which covers ammo counts up to
		// 9999.
		mAmmoText = new Text(mAmmo.getX() + mAmmo.getWidth() * 0.5f ,
				mAmmo.getY(), ResourcesManager.getInstance().font, "",
				"XXXX".length(), vbom);
		mAmmoText.setAnchorCenterX(0);
		hud.attachChild(mAmmoText);
		mAmmoText.setText("0");

		mKilled = new Sprite(600, ADHEIGHT, ResourcesManager.getInstance().mKilledRegion,
				vbom);
		hud.attachChild(mKilled);

		// Room for twelve characters of kill count, drawn at 0.8 scale just right of the kill
		// icon.
		mZombieTotalText = new Text(mKilled.getX() + 40,
				mKilled.getY(), ResourcesManager.getInstance().font, "",
				"XXXXXXXXXXXX".length(), vbom);
		mZombieTotalText.setAnchorCenterX(0);
		mZombieTotalText.setScale(0.8f);
		hud.attachChild(mZombieTotalText);
		mZombieTotalText.setText(""+zombiekilled);

		mDoubledamage = new Sprite(600, ADHEIGHT - 50,
				ResourcesManager.getInstance().mDoubledamageRegion, vbom);
		mDoubledamage.setVisible(false);
		hud.attachChild(mDoubledamage);

		// Timer bar for double damage: updateDoubledamage takes 3.625 px off every 500 ms, so 145
		// px lasts 40 passes, about 20 seconds.
		doubledamageRectangle = new Rectangle(mDoubledamage.getX() + 30, mDoubledamage.getY(), 145.0f, 28.0f, vbom);
		doubledamageRectangle.setColor(1,0,0,0.6f);
		doubledamageRectangle.setAnchorCenterX(0);
		doubledamageRectangle.setVisible(false);
		hud.attachChild(doubledamageRectangle);

		mDoubledamageText = new Sprite(doubledamageRectangle.getX() + doubledamageRectangle.getWidth()*0.5f, doubledamageRectangle.getY(), ResourcesManager.getInstance().mDoubledamagetextRegion, vbom);
		mDoubledamageText.setVisible(false);
		hud.attachChild(mDoubledamageText);

		mDoublecriticalstrikerate = new Sprite(600, ADHEIGHT - 100,
				ResourcesManager.getInstance().mDoublecriticalstrikerateRegion, vbom);
		mDoublecriticalstrikerate.setVisible(false);
		hud.attachChild(mDoublecriticalstrikerate);

		doublecriticalstrikerateRectangle = new Rectangle(mDoublecriticalstrikerate.getX() + 30, mDoublecriticalstrikerate.getY(), 145.0f, 28.0f, vbom);
		doublecriticalstrikerateRectangle.setColor(1,0,0,0.6f);
		doublecriticalstrikerateRectangle.setAnchorCenterX(0);
		doublecriticalstrikerateRectangle.setVisible(false);
		hud.attachChild(doublecriticalstrikerateRectangle);

		mDoublecriticalstrikerateText = new Sprite(doublecriticalstrikerateRectangle.getX() + doublecriticalstrikerateRectangle.getWidth()*0.5f,
				doublecriticalstrikerateRectangle.getY(), ResourcesManager.getInstance().mDoublecriticalstrikeratetextRegion, vbom);
		mDoublecriticalstrikerateText.setVisible(false);
		hud.attachChild(mDoublecriticalstrikerateText);

		// Left arrow button: pressing flips the player, current gun, arm and chainsaw only when
		// the facing changes, then starts walking; releasing stops it; returning false leaves the
		// event unclaimed.
		Sprite mMenuMoveleft = new Sprite(ResourcesManager.getInstance().mMoveleftRegion.getWidth()*0.5f,
				ResourcesManager.getInstance().mMoveleftRegion.getHeight()*0.5f,
				ResourcesManager.getInstance().mMoveleftRegion, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && !ismenushowed) {
					this.setScale(1.1f);
					// The flips are needed only when turning around; pressing left while already
					// facing left just starts walking.
					if (facetoright) {
						mPlayer.setFlippedHorizontal(true);
						mGuns.get(gunindex).setFlippedHorizontal(true);
						mArm.setFlippedHorizontal(true);
						mChainSaw.setFlippedHorizontal(true);
					}
					mPlayer.animate(100);
					// The update handler calls movetoleft every frame, and it moves the player
					// while this flag stays true.
					bemovingleft = true;
					facetoright = false;
					
				} else if (pSceneTouchEvent.isActionUp()  && !ismenushowed) {
					mPlayer.stopAnimation(0);
					this.setScale(1.0f);
					bemovingleft = false;
				}
				return false;
			}
		};
		hud.attachChild(mMenuMoveleft);
		hud.registerTouchArea(mMenuMoveleft);
	
		// Right arrow button at x 135, the mirror of the left button, flipping back only when the
		// player faced left.
		Sprite mMenuMoveright = new Sprite(135, 
				ResourcesManager.getInstance().mMoverightRegion.getHeight()*0.5f,
				ResourcesManager.getInstance().mMoverightRegion, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && !ismenushowed) {
					this.setScale(1.1f);
					if (!facetoright) {
						mPlayer.setFlippedHorizontal(false);
						mGuns.get(gunindex).setFlippedHorizontal(false);
						mArm.setFlippedHorizontal(false);
						mChainSaw.setFlippedHorizontal(false);
					}
					mPlayer.animate(100);
					bemovingright = true;
					facetoright = true;
				} else if (pSceneTouchEvent.isActionUp()  && !ismenushowed) {
					mPlayer.stopAnimation(0);
					bemovingright = false;
					this.setScale(1.0f);
				}
				return false;
			}
		};
		hud.attachChild(mMenuMoveright);
		hud.registerTouchArea(mMenuMoveright);
		
		// Fire button at x 742: each press first swaps an empty gun for the sword, then checks the
		// shared cooldown, then ejects a shell, plays the shot sound and fires through addBullet.
		Sprite mMenuFire = new Sprite(742,
				ResourcesManager.getInstance().mFireRegion.getHeight()*0.5f, ResourcesManager.getInstance().mFireRegion,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() && !ismenushowed) {
					this.setScale(1.1f);
					
					// Gun 0 has no ammo count, so an empty firearm falls back to the sword;
					// switchGun also refills every gun while switching.
					if (mGuns.get(gunindex).getBullet() <= 0 && gunindex != 0)
					{
						gunindex = 0;
						switchGun(gunindex);
					}
					// check if can Fire
					if (mCoolDown.checkValidity()) {
					} else {
						// When the cooldown reports the last shot as too recent, the press is
						// consumed with no shell, sound or bullet.
						return false;
					}
					
					// Only the four firearms set the shell flag in initGuns.
					if (mGuns.get(gunindex).getShowBulletShell())
						addShell();
					
					SFXManager.playsGunShotSound(gunindex, 1.0f, 1.0f);
					// The sword fires no ammo, so its counter text is cleared instead of
					// decremented.
					if (gunindex == 0)
					{
						addBullet(gunindex);
						mAmmoText.setText("");
					}
					else
					{
						//make the gun shake when fire
						shotgunJumpEffect();
						addBullet(gunindex);
						// The round is taken after addBullet, and the HUD shows the new count, for
						// example 50 to 49 on the revolver.
						mGuns.get(gunindex).setBullet(mGuns.get(gunindex).getBullet() - 1);
						mAmmoText.setText(""+mGuns.get(gunindex).getBullet());
					}
					
				} else if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.0f);
				}
				// Returns true, so the press is reported as handled.
				return true;
			}
		};
		hud.attachChild(mMenuFire);
		hud.registerTouchArea(mMenuFire);
		
		// Special-attack button: a release fires addBigBomb and starts the doubled cooldown
		// whenever the button is not locked, and that release branch does not look at
		// ismenushowed.
		mMenuBomb = new Sprite(650, ResourcesManager.getInstance().mBombbtnRegion.getHeight()*0.5f,
				ResourcesManager.getInstance().mBombbtnRegion,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The press only scales the button up; the attack itself waits for the finger to
				// lift.
				if (pSceneTouchEvent.isActionDown() && !ismenushowed && !ismenubombdisabled) {
					this.setScale(1.1f);
				} else if (pSceneTouchEvent.isActionUp() && !ismenubombdisabled) {
					this.setScale(1.0f);
					// Runs the attack before disableMenuBomb locks the button and starts the next,
					// longer countdown.
					addBigBomb();
					disableMenuBomb();
				}
				
				return true;
			}
		};
		hud.attachChild(mMenuBomb);
		hud.registerTouchArea(mMenuBomb);
		
		
		// Countdown text over the bomb button, five characters wide and scaled to 0.4.
		mMenuBombCoolDownText = new Text(mMenuBomb.getX(),mMenuBomb.getY(), ResourcesManager.getInstance().font, "",
				"XXXXX".length(), vbom);
		hud.attachChild(mMenuBombCoolDownText);
		
		mMenuBombCoolDownText.setScale(0.4f);
		// Grey tint marks the button as locked; enableMenuBomb restores white.
		mMenuBomb.setColor(0.5f, 0.5f, 0.5f);
		mMenuBombCoolDownText.setText(String.valueOf(mMenuBombCoolDownCount));
	
		// Parked at (-1000,-1000) until showBlood moves it to the player's height.
		mBlood = new Sprite(- 1000, - 1000,
				ResourcesManager.getInstance().mBloodRegion, vbom); // blood
		hud.attachChild(mBlood);

		// --------------------[MENU]--------------------------//
		boardMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mBoardMenu, vbom); 
		// Starts above the 480 px screen top, at 480 plus three quarters of its height; showMenu
		// slides it down to y 240 and hideMenu back up.
		boardMenu.setPosition(400f, 480 + boardMenu.getHeight()*0.75f);
		hud.attachChild(boardMenu); 

		// Exit button placed in the board's own coordinates; a release closes the menu and leaves
		// the game scene.
		exitMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mExitMenu, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The release, not the press, triggers the action, so sliding a finger off before
				// lifting does nothing.
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.1f);
					hideMenu();
					exitGameScene();

				}
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.0f);
				}
				return true;
			}
		};
		// Child positions are relative to the board, at one quarter of its width for exit and
		// three quarters for restart.
		exitMenu.setPosition(boardMenu.getWidth()*0.25f, boardMenu.getHeight()*0.25f);

		hud.registerTouchArea(exitMenu);
		boardMenu.attachChild(exitMenu);
		

		// Restart button: a release saves preferences and reloads the game scene through
		// resetGame.
		restartMenu = new Sprite(0, 0,
				ResourcesManager.getInstance().mRestartMenu, vbom) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1.1f);
					resetGame();

				}
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.0f);
				}
				return true;
			}
		};
		restartMenu.setPosition(boardMenu.getWidth()*0.75f, boardMenu.getHeight()*0.25f);

		hud.registerTouchArea(restartMenu);
		boardMenu.attachChild(restartMenu);

		// Parked off screen and hidden until showGameoverImg moves it to (400,312).
		mGameoverImg = new Sprite(-1000, -1000,resourcesManager.mGameoverMenu, vbom);	
		mGameoverImg.setVisible(false);
		hud.attachChild(mGameoverImg); // game over
		
		// Attaches the finished HUD to the camera; HUD sprites stay fixed on screen while the
		// camera follows the player.
		resourcesManager.camera.setHUD(hud);
	}
	@Override
	public void createScene() {
		
		// Builds the whole session; the order matters because pools, lists and the physics world
		// must exist before the map objects are added, and the player must exist before guns, arm
		// and update handler use it.
		ResourcesManager.getInstance().activity
						.hideBannerAds();
		
		// init must run before loadPreferences, or its reset of mBestScore to 0 would overwrite
		// the stored best.
		init();
		
		loadPreferences();
		
		// One shared map per kind; every shell or item body gets the same instance as its user
		// data.
		shellUserData = new HashMap<String, String>();
		shellUserData.put("type", "shell");
		
		itemUserData = new HashMap<String, String>();
		itemUserData.put("type", "item");
		
		// The four zombie pools, filled lazily from their texture regions and bound to this scene.
		ZOMBIE1_POOL = new ZombiePool(
				ResourcesManager.getInstance().mZombie1Region,
				ResourcesManager.getInstance().activity, this);
		
		ZOMBIE2_POOL = new ZombiePool(
				ResourcesManager.getInstance().mZombie2Region,
				ResourcesManager.getInstance().activity, this);
		
		ZOMBIE3_POOL = new ZombiePool(
				ResourcesManager.getInstance().mZombie3Region,
				ResourcesManager.getInstance().activity, this);
		
		ZOMBIE4_POOL = new ZombiePool(
				ResourcesManager.getInstance().mZombie4Region,
				ResourcesManager.getInstance().activity, this);
		
		// Twelve item pools, one per item type 0 to 11, each with its own texture region.
		ITEM0_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem0Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM1_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem1Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM2_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem2Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM3_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem3Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM4_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem4Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM5_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem5Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM6_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem6Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM7_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem7Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM8_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem8Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM9_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem9Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM10_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem10Region,
				ResourcesManager.getInstance().activity, this);
		
		ITEM11_POOL = new ItemPool(
				ResourcesManager.getInstance().mItem11Region,
				ResourcesManager.getInstance().activity, this);
		
		// BODY1 to BODY6 take regions B5, B6, B3, B4, B1 and B2 in that order, while
		// addExplodeObject pairs pool N with the physics shape named "bN".
		BODY1_POOL = new ObjectPool(ResourcesManager.getInstance().mB5Region, ResourcesManager.getInstance().activity, this);
		BODY2_POOL = new ObjectPool(ResourcesManager.getInstance().mB6Region, ResourcesManager.getInstance().activity, this);
		BODY3_POOL = new ObjectPool(ResourcesManager.getInstance().mB3Region, ResourcesManager.getInstance().activity, this);
		BODY4_POOL = new ObjectPool(ResourcesManager.getInstance().mB4Region, ResourcesManager.getInstance().activity, this);
		BODY5_POOL = new ObjectPool(ResourcesManager.getInstance().mB1Region, ResourcesManager.getInstance().activity, this);
		BODY6_POOL = new ObjectPool(ResourcesManager.getInstance().mB2Region, ResourcesManager.getInstance().activity, this);
		
		// The two arm pools share one region and so do the two leg pools; the left and right parts
		// differ only in position and joint.
		RAGBODYHEAD_POOL = new ObjectPool(ResourcesManager.getInstance().mHeadRegion, ResourcesManager.getInstance().activity, this);
		RAGBODYBODY_POOL = new ObjectPool(ResourcesManager.getInstance().mBodyRegion, ResourcesManager.getInstance().activity, this);
		RAGBODYARMLEFT_POOL = new ObjectPool(ResourcesManager.getInstance().mArmRegion, ResourcesManager.getInstance().activity, this);
		RAGBODYARMRIGHT_POOL = new ObjectPool(ResourcesManager.getInstance().mArmRegion, ResourcesManager.getInstance().activity, this);
		RAGBODYLEGLEFT_POOL = new ObjectPool(ResourcesManager.getInstance().mLegRegion, ResourcesManager.getInstance().activity, this);
		RAGBODYLEGRIGHT_POOL = new ObjectPool(ResourcesManager.getInstance().mLegRegion, ResourcesManager.getInstance().activity, this);
		
		SHELL_POOL = new ObjectPool(
				ResourcesManager.getInstance().mShellRegion,
				ResourcesManager.getInstance().activity, this);
		
		FULLBULLET_POOL = new ObjectPool(
				ResourcesManager.getInstance().mFlybulletRegion,
				ResourcesManager.getInstance().activity, this);
		
		BOMB_POOL = new ObjectPool(
				ResourcesManager.getInstance().mBombRegion,
				ResourcesManager.getInstance().activity, this);
		
		BOMBBANG_POOL = new AnimatedSpritePool(
				ResourcesManager.getInstance().mExplosionRegion,
				ResourcesManager.getInstance().activity, this);
		
		// Pooled blood particle systems reused by BloodExplode and BloodExplodeOLD for each hit.
		PARTICLESYSTEMBLOOD_POOL = new ParticleSystemBloodPool(ResourcesManager.getInstance().mParticleBloodRegion,
				ResourcesManager.getInstance().activity, this);
		
		mZombies = new ArrayList<Zombie>();
		mZombiesToRemove = new ArrayList<Zombie>();

		items = new ArrayList<ItemSprite>();
		itemsBuffer = new ArrayList<ItemSprite>();
		itemsToRemove = new ArrayList<ItemSprite>();
		
		// Shared fire-rate gate; switchGun sets its delay from the selected gun.
		mCoolDown = CoolDown.sharedCoolDown();

		// The three lists for ejected shells, merged and pruned by updateShells.
		shells = new ArrayList<Shell>();
		shellsBuffer = new ArrayList<Shell>();
		shellsToRemove = new ArrayList<Shell>();
		
		fullbullets = new ArrayList<Shell>();
		fullbulletsBuffer = new ArrayList<Shell>();
		fullbulletsToRemove = new ArrayList<Shell>();
		
		Bombs = new ArrayList<Shell>();
		BombsBuffer = new ArrayList<Shell>();
		BombsToRemove = new ArrayList<Shell>();
		
		mGuns = new ArrayList<GunSprite>();

		// Attached before the map layers, so the map and everything added after it draw over them.
		firstlayer = new Entity();
		this.attachChild(firstlayer);
		lastlayer = new Entity();
		this.attachChild(lastlayer);
		
		
		// init Background
		createBackground();
		
		// Gravity points down the y axis at Earth's 9.81 m/s², sleeping bodies are not allowed,
		// and each step runs 8 velocity and 3 position iterations.
		this.mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,
				-SensorManager.GRAVITY_EARTH * 1f), false, 8, 3);
		//MAP
		
		mChapter = 1;
		// With chapter and level both 1, the asset path is tmx/Chapter1/Level1.tmx.
		mLevel = 1;
		try
		{
			final TMXLoader tmxLoader = new TMXLoader(activity.getAssets(),
					engine.getTextureManager(), vbom);
			mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter" + mChapter + "/Level" + mLevel +".tmx");	
		}catch (final TMXLoadException e)
		{
		
		}
		// Map width and height are taken from the first layer only; every later layer keeps them.
		float mapHeight = 0;
		float mapWidth = 0;
		for (TMXLayer tmxLayer : mTMXTiledMap.getTMXLayers())
		{
			if(mapHeight == 0 && mapWidth == 0)
			{
				mapWidth =  tmxLayer.getWidth();
				mapHeight = tmxLayer.getHeight();
			}
			// Each layer is moved from the map onto this scene with z-index 8, so map objects and
			// sprites share one parent.
			tmxLayer.detachSelf();
			this.attachChild(tmxLayer);
			tmxLayer.setZIndex(8);
		}

		 // For each map object the entity type comes from the group's first property, and an
		 // object-level "type" property overrides it; all object properties are copied into
		 // userData for Entities.addEntity.
		 for (TMXObjectGroup group : mTMXTiledMap.getTMXObjectGroups()){
	            for(TMXObject object : group.getTMXObjects()){
	            	String thetype = "";
	            	if (group.getTMXObjectGroupProperties().size() > 0)
	            	{
	            		// Only the first group property is read as the type, whatever its name.
	            		thetype = group.getTMXObjectGroupProperties().get(0).getValue();
	            	}
	            	HashMap<String, String> userData = new HashMap<String, String>();
	    			
	    			int i;
	            	int size = object.getTMXObjectProperties().size();
	            	for(i = 0; i< size; i++)
	            	{
	            		userData.put(object.getTMXObjectProperties().get(i).getName(), object.getTMXObjectProperties().get(i).getValue());
	            	}
	            	
	            	// For example, a group typed "wall" holding an object whose own type is
	            	// "player" passes "player" to addEntity.
	            	if (userData.containsKey("type"))
	            	{
	            		thetype = userData.get("type");
	            	}
	            	// Position, size, type, map size and all properties go to addEntity, which
	            	// receives this scene to attach whatever it builds.
	            	Entities.addEntity(ResourcesManager.getInstance().activity,this,object.getX(), object.getY(), object.getWidth(), object.getHeight(), thetype, mapWidth, mapHeight, userData);
	            }
	        }

				
		// Prepare platform settings
		resourcesManager.camera.setBounds(0, 0, 4000,  480);
		// The camera is kept inside x 0 to 4000 and y 0 to 480; movetoright reads this width to
		// stop the player 50 px before the right edge.
		resourcesManager.camera.setBoundsEnabled(true);
		
		// Shared damage number with room for ten characters, culled off screen and attached to the
		// last child so it draws over the map.
		mHurtText = new Text(-100, -100,
				ResourcesManager.getInstance().font, "0", 10, vbom);
		mHurtText.setCullingEnabled(true);
		this.getLastChild().attachChild(mHurtText);
		
		mCriticalStrike = new Sprite(-500, 300, ResourcesManager.getInstance().mCriticalstrikeRegion,
				vbom);
		this.getLastChild().attachChild(mCriticalStrike);
		
		// The rocket sprite waits off screen, frozen with updates ignored, until addRocketBullet
		// fires it.
		mRocketBullet = new AnimatedSprite(-400, 0, ResourcesManager.getInstance().mRocketRegion,
				vbom);
		mRocketBullet.stopAnimation();
		mRocketBullet.setIgnoreUpdate(true);
		this.getLastChild().attachChild(mRocketBullet);
		
		
		// createHUD must precede initGuns and switchGun, since switchGun writes to mAmmoText.
		createHUD();
		
		// Create Guns
		initGuns();
		// switchGun needs mChainSaw from initGuns, so this order is fixed; the session starts with
		// the sword, and addItem(3) drops one revolver pickup.
		switchGun(0);
		// add item
		addItem(3);
		
		// add arm
		if (GameData.getInstance().getPlayerID() == 1)
		{
			// The arm texture follows the selected player; the offsets (-3,-31) are replaced each
			// frame by the update handler's (∓3,-23).
			mArm = new Sprite(mPlayer.getX()-3, mPlayer.getY()-31, ResourcesManager.getInstance().mArmPlayer1Region,
					vbom);
		}
		else
		{
			mArm = new Sprite(mPlayer.getX()-3, mPlayer.getY()-31, ResourcesManager.getInstance().mArmPlayer2Region,
					vbom);
		}
		this.getLastChild().attachChild(mArm);
		// Centered on the arm in the arm's own coordinates, so it flips and moves with it.
		mShield = new Sprite(mArm.getWidth()*0.5f, mArm.getHeight()*0.5f, ResourcesManager.getInstance().mGunshieldRegion,
				vbom);
		mArm.attachChild(mShield);
		mShield.setVisible(false);
	
		// add bullet
		mGunfire = new AnimatedSprite(-300,-300, ResourcesManager.getInstance().mGunfireRegion,
				vbom);
		// The muzzle flash waits off screen on tile 3 until addBullet places and animates it.
		mGunfire.setCurrentTileIndex(3);
		this.getLastChild().attachChild(mGunfire);
		
		mLight = new AnimatedSprite(-300,-300, ResourcesManager.getInstance().mLightRegion,
				vbom);
		mLight.setCurrentTileIndex(1);
		this.getLastChild().attachChild(mLight);
		
		// The four big special-attack sprites are prepared hidden and off screen; their add
		// methods move them in, and the update methods hit zombies only while they are visible.
		mBigsawSprite = new Sprite(-1000, -1000,ResourcesManager.getInstance().mBigSawRegion,
				vbom);
		mBigsawSprite.setCullingEnabled(true);
		mBigsawSprite.setVisible(false);
		this.getLastChild().attachChild(mBigsawSprite);
		
		mBigshoeSprite = new Sprite(-1000, -1000,ResourcesManager.getInstance().mBigShoeRegion,
				vbom);
		mBigshoeSprite.setCullingEnabled(true);
		mBigshoeSprite.setVisible(false);
		mBigshoeSprite.setRotationCenter(0.0f, 0.0f);
		this.getLastChild().attachChild(mBigshoeSprite);
		
		mBigcarSprite = new Sprite(-1000, -1000,ResourcesManager.getInstance().mBigCarRegion,
				vbom);
		mBigcarSprite.setCullingEnabled(true);
		mBigcarSprite.setVisible(false);
		this.getLastChild().attachChild(mBigcarSprite);
		// Wheels sit at x 165 and 333 inside the car sprite and spin a full turn every 0.8 s,
		// looping forever with loop count -1.
		mBigcarWheelBackSprite = new Sprite(165, 25,ResourcesManager.getInstance().mBigCarWheelRegion,
				vbom);
		mBigcarWheelBackSprite.setCullingEnabled(true);
		mBigcarWheelBackSprite.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(0.8f, 0, 360)));
		mBigcarSprite.attachChild(mBigcarWheelBackSprite);
		
		mBigcarWheelFrontSprite = new Sprite(333, 25,ResourcesManager.getInstance().mBigCarWheelRegion,
				vbom);
		mBigcarWheelFrontSprite.setCullingEnabled(true);
		mBigcarWheelFrontSprite.registerEntityModifier(new LoopEntityModifier(null, -1, null, new RotationModifier(0.8f, 0, 360)));
		mBigcarSprite.attachChild(mBigcarWheelFrontSprite);
			
		mBigPumpkinSprite = new Sprite(-1000, -1000,ResourcesManager.getInstance().mBigPumpkinRegion,
				vbom);
		mBigPumpkinSprite.setCullingEnabled(true);
		mBigPumpkinSprite.setVisible(false);
		this.getLastChild().attachChild(mBigPumpkinSprite);
		
		setOnAreaTouchListener(this);
		setOnSceneTouchListener(this);
		// The physics world is registered on the scene rather than the engine, so slow motion and
		// the pause menu both reach it.
		registerUpdateHandler(mPhysicsWorld);

		if (resourcesManager.activity.DEBUG)
		{
			DebugRenderer debugdraw = new DebugRenderer(mPhysicsWorld, vbom);
			this.attachChild(debugdraw);
		}
		
		mContactListener = new WorldContact(resourcesManager.activity);
		
		mPhysicsWorld.setContactListener(mContactListener);
		
		
		// All cooldown timestamps start now; mZombieTime stays 0, so the first zombie spawns on
		// the first frame.
		mTime = System.currentTimeMillis();
		mItemTime = System.currentTimeMillis();
		mFirstLayerItemTime = System.currentTimeMillis();
		mMenuBombCoolDownTime = System.currentTimeMillis();
		mZombieBossTime = System.currentTimeMillis();
		// set update
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			// Main loop, run on every scene update, so it stops while showMenu sets the scene to
			// ignore updates.
			@Override
			public void onUpdate(
					float pSecondsElapsed) {

				// The parallax layers scroll from the camera center, which follows the player.
				mBackground
						.setParallaxValue(
								ResourcesManager.getInstance().camera.getCenterX(),
								ResourcesManager.getInstance().camera.getCenterY());
				
				// The arm sits 3 px behind the body's center line on whichever side the player
				// faces, 23 px below the player's center.
				if (facetoright)
				{
					mArm.setPosition(mPlayer.getX()-3, mPlayer.getY()-23);
				}
				else
				{
					mArm.setPosition(mPlayer.getX()+3, mPlayer.getY()-23);
				}
				
				// Both are called; each does nothing unless its own flag is set and the bound
				// allows the step.
				movetoright();
				movetoleft();
				// gun
				if (mGuns.size() > 0 )
				{
					// Each gun keeps its own offsets: Dx1 when facing right, Dx2 when facing left,
					// and Dy either way.
					if (facetoright)
					{
						mGuns.get(gunindex).setPosition(mPlayer.getX() + mGuns.get(gunindex).getDx1(), mPlayer.getY() + mGuns.get(gunindex).getDy());
					}
					else
					{
						mGuns.get(gunindex).setPosition(mPlayer.getX() + mGuns.get(gunindex).getDx2(), mPlayer.getY() + mGuns.get(gunindex).getDy());
					}
				}
				// animate Zombie

				if (mZombies.size() > 0) {
					// Every zombie turns toward the player's x each frame, then bites or keeps
					// walking.
					for (final Zombie zombie : mZombies)
						if (zombie != null) {
							// Comparing x positions only means a zombie exactly at the player's x
							// turns left.
							if (zombie.getX() < mPlayer.getX()) {
								zombie.changeDirectionToRight();
							} else {
								zombie.changeDirectionToLeft();
							}

							// Overlap with the player sets the eating state each frame, but the
							// bite, sound, shake and life loss happen only on a frame where
							// isEating was still false.
							if (zombie.collidesWith(mPlayer)) {
								if (!zombie.isEating())
								{
									SFXManager.playsZombieBiteSound(1.0f, 1.0f);
									
									ResourcesManager.getInstance().camera.shake(0.4f, 5.0f);
									
									showBlood();
									aZombieKiller = -200000;
									
									// From a full 252, four bites at 80 reach death: 252, 172, 92,
									// 12, then -68; with the power-up's 10 a bite, it takes 26.
									mPlayer.setLife(mPlayer.getLife()
											- bloodforonebite);
									// Falling under 50 life resets the survivor counter to 0.
									if(mPlayer.getLife() < 50)
									{
										aSurvivor = 0;
									}
									// The bar never gets a negative width; it stops at 0.
									playerLifeRectangle
											.setWidth((mPlayer.getLife() <= 0) ? 0
													: mPlayer.getLife());
									
									// With the activity's DEBUG flag set, life can drop below zero
									// without ending the game.
									if (mPlayer.getLife() <= 0)
									{
										// Player Dead
										if (!ResourcesManager.getInstance().activity.DEBUG)
										{
											GameOver();
										}
									}
								}

								// Set after the bite check, so the bite lands only on the first
								// overlapping frame of an eating spell.
								zombie.setEating(true);
							} else {
								zombie.setMoving(true);

							}
							zombie.update();
						}
					
				}
				
				// Bullets are skipped on a frame where another list pass still holds beupdate.
				if (!beupdate)
				{
					updateFullBullets();
				}
				// Each weapon check below returns at once unless its weapon or sprite is visible.
				updateSword();
				updateChainsaw();
				updateRocketBullet();
				updateBigSaw();
				updateBigShoe();
				updateBigCar();
				updateBigPumpkin();
				
				// mMenuBombCoolDown
				if (System.currentTimeMillis() - mMenuBombCoolDownTime >= 1000)
				{
					// Runs about once a second, taking one from the bomb-button countdown.
					updateMenuBomb();	
					mMenuBombCoolDownTime = System.currentTimeMillis();
				}
				
				// Slower housekeeping every 500 ms: merges and prunes shells, items and bombs,
				// recycles dead zombies and shrinks the two power-up timer bars.
				if(System.currentTimeMillis() - mTime >= 500)
				{			
					updateShells();
					updateItems();
					updateBomb();
					removeZombie();
					updateDoubledamage();
					updateCriticalstrikerate();
					mTime = System.currentTimeMillis();
				}
				
				// add a zombie whenever the spawn cooldown has passed
				if (System.currentTimeMillis() - mZombieTime >= mZombieCoolDown) {
					// Zombies spawn 600 to 699 px to one side of the player, with y offset -4 to
					// +3, type 1 to 3 and speed 1 to 6.
					if (mRandom.nextBoolean()) {
						addZombie(mPlayer.getX() + 600
								+ mRandom.nextInt(100), mPlayer.getY()- 4 + mRandom.nextInt(8),
								mRandom.nextInt(3)+1, mRandom.nextInt(6) + 1);
					} else {
						addZombie(mPlayer.getX() - 600
								- mRandom.nextInt(100), mPlayer.getY()- 4 + mRandom.nextInt(8),
								mRandom.nextInt(3)+1, mRandom.nextInt(6) + 1);
					}
					mZombieTime = System.currentTimeMillis();
				}
				
				// A boss, type 4 with speed 1, comes from a random side 50 px above the player's
				// y, roughly every 90 s, or 80 s after 200 kills.
				if (System.currentTimeMillis() - mZombieBossTime >= mZombieBossCoolDown) {
					if (mRandom.nextBoolean()) {
						addZombie(
								mPlayer.getX() + 600
										+ mRandom.nextInt(100), mPlayer.getY()+50,
								4,
								 1);
					} else {
						addZombie(
								mPlayer.getX() - 600
										- mRandom.nextInt(100), mPlayer.getY()+50,
								4,
								1);
					}
					SFXManager.playsMonsterSound(1.0f, 1.0f);
					mZombieBossTime = System.currentTimeMillis();
				}
				
				// add first-layer items every 8 sec
				if(zombiekilled > 200)
				{
					// Past 200 kills normal spawns speed up from 1200 to 700 ms and item drops
					// split into two streams.
					mZombieCoolDown = 700;
					mZombieBossCoolDown = 80000;
					if (System.currentTimeMillis() - mFirstLayerItemTime >= mFirstLayerItemCoolDown) {
						// nextInt(4) gives types 0 to 3: heal, ammo refill, double damage or
						// revolver.
						addItem(mRandom.nextInt(4));
						mFirstLayerItemTime = System.currentTimeMillis();
					}
					
					// add items every 10 sec
					if (System.currentTimeMillis() - mItemTime >= mItemCoolDown) {
						// 4 plus nextInt(8) gives types 4 to 11, the stronger guns and the
						// critical-strike power-up.
						addItem(4+mRandom.nextInt(8));
						mItemTime = System.currentTimeMillis();
					}
				}
				else
				{
					if (System.currentTimeMillis() - mItemTime >= mItemCoolDown)
					{
						// Before 200 kills one stream draws any type 0 to 11 every 10 s.
						addItem(mRandom.nextInt(12));
						mItemTime = System.currentTimeMillis();
					}
				}
			}
		});
	}

	/**
	 * Any finger lift anywhere on the scene stops walking in both directions, which covers a
	 * finger that slid off an arrow button before lifting.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.isActionUp()) {
			mPlayer.stopAnimation(0);
			bemovingright = false;
			bemovingleft = false;
		}
		return true;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void createBackground() {
		// Three parallax layers, back to front, with factors -0.062, -0.05 and -1; the update
		// handler feeds them the camera center each frame.
		mBackground = new ParallaxBackground2d(0, 0, 0);
		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-0.062f, 0,
				new Sprite(400,
						resourcesManager.mGameBackgroundBackRegion
								.getHeight() * 0.5f,
						resourcesManager.mGameBackgroundBackRegion,
						vbom), true, false));

		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-0.05f, 0,
				new Sprite(535, 290, resourcesManager.mGameBackgroundMidRegion, vbom), true,
				false));

		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-1f, 0,
				new Sprite(400,
						resourcesManager.mGameBackgroundFrontRegion
								.getHeight() * 0.5f,
						resourcesManager.mGameBackgroundFrontRegion, vbom), true,
				false));

		// The parallax background replaces the scene's plain background color.
		setBackground(mBackground);
	}

	/**
	 * Pickups work by touch: on a press, each live item whose sprite was the touched area is
	 * marked dead and its effect applied; updateItems later removes it from the world.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only presses count; moves and lifts over an item return false.
		if (pSceneTouchEvent.isActionDown()) {
			
			// keep updateItems from changing the list while it is iterated here
			if (items.size() > 0) {
				ispickupitems = true;
				for (final ItemSprite item : items) {
					if (item != null) {
						// A dead item stays in the list until the next updateItems pass, so the
						// isDead test stops it being collected twice.
						if (!item.isDead() && pTouchArea.equals(item)) // Collects
						{
							SFXManager.playsPickupItemSound(1.0f, 1.0f);
							item.setDead();
							// Add guns here
							switch (item.getType()){
							
							// Type 1 refills only the current gun and shows its full count.
							case 1:
								mGuns.get(gunindex).refillBullet();
								mAmmoText.setText(""+mGuns.get(gunindex).getBullet());
								break;
							case 2:
								showDoubledamage();
								break;
							// Types 3 to 8 select guns 1 to 6, and types 10 and 11 select guns 7
							// and 8.
							case 3:
								switchGun(1);
								break;
							case 4:
								switchGun(2);
								break;
							case 5:
								switchGun(3);
								break;
							case 6:
								switchGun(4);
								break;
							case 7:
								switchGun(5);
								break;
							case 8:
								switchGun(6);
								break;
							case 9:
								showCriticalstrikerate();
								break;
							case 10:
								switchGun(7);
								break;
							case 11:
								switchGun(8);
								break;
							// Type 0 and any other unlisted type heal by 80, capped at 252.
							default:
								long lifepre = mPlayer.getLife();
								long life = mPlayer.getLife() + 80;
								// For example 200 + 80 = 280 is cut to 252, while 100 + 80 = 180
								// is kept.
								if (life >= 252)
								{
									life = 252;
									// The killer counter resets only when the heal reached the cap
									// from below it.
									if (lifepre < 252)
									{
										aZombieKiller = 0;
									}
								}
								// Every heal puts the survivor counter back to its starting
								// -20000.
								aSurvivor = -20000;
								mPlayer.setLife(life);
								playerLifeRectangle
										.setWidth((mPlayer.getLife() <= 0) ? 0
												: mPlayer.getLife());
								break;																									
							}
						}
					}
				}
				ispickupitems = false;
			}
			

			// Every press returns true, whether or not it hit an item.
			return true;
		}
		return false;
	}

	/**
	 * Saves the activity's preferences before the scene manager builds a fresh game scene.
	 */
	public void resetGame()
	{
		resourcesManager.activity.savePreferences();
		SceneManager.getInstance().loadGameScene(engine);
	}
	/**
	 * Stops updates for the scene itself, which halts its main loop and physics world, then slides
	 * the board down to y 240 with a bounce.
	 */
	private void showMenu()
	{
		ismenushowed = true;
		// While set, the game loop and the physics world registered on this scene receive no
		// updates.
		setIgnoreUpdate(true);
		boardMenu.registerEntityModifier(new MoveModifier(
				1.0f, boardMenu.getX(), boardMenu.getY(), boardMenu.getX(), 240, EaseBounceOut.getInstance()));
	}
	/**
	 * Hides any banner ad, resumes scene updates and slides the board back above the screen.
	 */
	private void hideMenu()
	{
		
		ResourcesManager.getInstance().activity
		.hideBannerAds();
		ismenushowed = false;
		setIgnoreUpdate(false);
		boardMenu.registerEntityModifier(new MoveModifier(
				1.0f, boardMenu.getX(), boardMenu.getY(), boardMenu.getX(), 480 + boardMenu.getHeight()*0.75f, EaseStrongOut.getInstance()));
	}

	/**
	 * Moves the player 3 px per update while the right button is held, until x passes the camera
	 * bounds width minus 50, 3950 px with the bounds set in createScene.
	 */
	private void movetoright() {
		if (bemovingright
				&& mPlayer.getX() <= resourcesManager.camera.getBoundsWidth() - 50) {
			playerx = mPlayer.getX();
			playerx += PLAYERWALKSTEP;
			mPlayer.setPosition(playerx, mPlayer.getY());
		}
	}

	/**
	 * Moves 3 px left per update while x is at least 0, so the last step can leave x slightly
	 * negative, for example 1 to -2.
	 */
	private void movetoleft() {
		if (bemovingleft && mPlayer.getX() >= 0) {
			playerx = mPlayer.getX();
			playerx -= PLAYERWALKSTEP;
			mPlayer.setPosition(playerx, mPlayer.getY());
		}
	}

	/**
	 * Takes a zombie from the pool for its type and sets its life: type 1 has 100, type 2 60, type
	 * 3 240 and the type-4 boss 6000; other type numbers use pool 1 and life 100, and callers here
	 * pass only 1 to 4.
	 */
	private void addZombie(final float pX, final float pY,
			final int zombieType, final float speed) {

		Zombie mZombie;
		// Life is in damage points: a revolver shot of 60 leaves a type-1 zombie at 40 and a
		// second shot kills it.
		switch (zombieType) {
		case 2:
			mZombie = ZOMBIE2_POOL.obtainPoolItem(pX, pY);
			mZombie.setLife(60);
			break;
		case 3:
			mZombie = ZOMBIE3_POOL.obtainPoolItem(pX, pY);
			mZombie.setLife(240);
			break;
		case 4:
			mZombie = ZOMBIE4_POOL.obtainPoolItem(pX, pY);
			mZombie.setLife(6000);
			break;
		default:
			mZombie = ZOMBIE1_POOL.obtainPoolItem(pX, pY);
			mZombie.setLife(100);
			break;
		}
		

		mZombie.setCullingEnabled(true);

		mZombie.setType(zombieType);
		mZombie.setSpeed(speed);
		mZombie.initDefaultAnimate();

		// Added straight to the live list; this runs on the update thread, either inside the main
		// loop or at scene creation.
		mZombies.add(mZombie);
		
		++zombietotal;
	}

	/**
	 * Two passes: dead zombies are gathered first, then removed and recycled, so mZombies is never
	 * changed while its own loop runs.
	 */
	private void removeZombie() {
		if (mZombies.size() > 0)
		{
			
			for (Zombie zombie : mZombies)
			{
				if (zombie != null)
				{
					
					if (zombie.isDead())
					{
						mZombiesToRemove.add(zombie);
					}
				}
			}
		}
		// Dead zombies wait up to 500 ms for this pass, since the main loop calls it only on the
		// 500 ms tick.
		if (mZombiesToRemove.size() > 0)
		{
			for (Zombie zombie : mZombiesToRemove) {
				
				
				// Returns each zombie to the pool matching its type, the same mapping addZombie
				// used to take it.
				switch (zombie.getType()){
				
				case 1:
					ZOMBIE1_POOL.recyclePoolItem(zombie);
					mZombies.remove(zombie);
					break;
				case 2:
					ZOMBIE2_POOL.recyclePoolItem(zombie);
					mZombies.remove(zombie);
					break;
				case 3:
					ZOMBIE3_POOL.recyclePoolItem(zombie);
					mZombies.remove(zombie);
					break;
				case 4:
					ZOMBIE4_POOL.recyclePoolItem(zombie);
					mZombies.remove(zombie);
					break;	
					
				}
			}
			// Cleared so the next pass starts with an empty scratch list.
			mZombiesToRemove.clear();
		}
	}

	/**
	 * Drops one pickup of the given type from above the screen; player 1 never gets type 10 and
	 * player 2 never gets type 11, and nothing drops while a list pass holds beupdate.
	 */
	private void addItem(final int type) {
		// && binds tighter than ||, so this reads as (player 1 and type 10) or (player 2 and type
		// 11) or beupdate.
		if (GameData.getInstance().getPlayerID() == 1 && type == 10 || GameData.getInstance().getPlayerID() == 2 && type == 11 || beupdate)
		{
			
		}
		else
		{
			// Posted to the update thread, because Box2D bodies must be created outside a world
			// step.
			ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					ItemSprite mItem;
					switch (type) {
					case 1:
						// x is the player's x plus -600 to +599; y 580 is above the 480 px screen
						// top, so the item falls into view.
						mItem = ITEM1_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(1);					
						break;
					case 2:
						mItem = ITEM2_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(2);
						break;
					case 3:
						mItem = ITEM3_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(3);												
						break;
					case 4:
						mItem = ITEM4_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(4);
						break;
					case 5:
						mItem = ITEM5_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(5);
						break;
					case 6:
						mItem = ITEM6_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(6);
						break;
					case 7:
						mItem = ITEM7_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(7);
						break;
					case 8:
						mItem = ITEM8_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(8);
						break;
					case 9:
						mItem = ITEM9_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(9);
						break;
					case 10:
						mItem = ITEM10_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(10);
						break;
					case 11:
						mItem = ITEM11_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(11);
						break;
					default:
						mItem = ITEM0_POOL.obtainPoolItem(mPlayer.getX() - 600
								+ mRandom.nextInt(1200), 580);
						mItem.setType(0);
						break;
					}
					// Each item gets a dynamic box the size of its sprite with the heavy item
					// fixture.
					Body mItemBody = PhysicsFactory.createBoxBody(
							mPhysicsWorld, mItem,
							BodyDef.BodyType.DynamicBody,
							OBJECT_ITEM_FIXTURE_DEF);

					
					// itemUserData carries type "item", which lets the contact listener tell item
					// bodies apart.
					mItemBody.setUserData(itemUserData);
					// Placed in the buffer rather than the live list; updateItems merges it on its
					// next pass.
					itemsBuffer.add(mItem);

					// The connector copies the body's position and rotation to the sprite on each
					// physics step.
					mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mItem,
							mItemBody, true, true));

				}
			});
		}
	}

	/**
	 * Merges new items, updates each one, then removes the dead; the whole pass is skipped while a
	 * pickup loop holds ispickupitems.
	 */
	private void updateItems() {
		if (!ispickupitems)
		{
			// Marks a list pass in progress, which makes addItem, addShell and the bullet adders
			// return without creating anything.
			beupdate = true;
			// New items join the live list only here, never during its iteration.
			if (itemsBuffer.size() > 0) {

				items.addAll(itemsBuffer);
				itemsBuffer.clear();
			}
	
			if (items.size() > 0) {
				for (final ItemSprite item : items) {
					if (item != null) {
						item.update();
						if (item.isDead()) {
							itemsToRemove.add(item);
						}
					}
				}
			}
	
			// Dead items leave the list here; their bodies are destroyed later in removeItem.
			if (itemsToRemove.size() > 0) {
				for (final ItemSprite item : itemsToRemove) {
					items.remove(item);
					removeItem(item);
				}
				itemsToRemove.clear();
			}
			beupdate = false;
		}
	}

	/**
	 * Posted to the update thread so the body is destroyed outside a world step; the sprite is
	 * recycled to the pool matching its type.
	 */
	private void removeItem(final ItemSprite item) {
		ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				final PhysicsConnector facePhysicsConnector = mPhysicsWorld
						.getPhysicsConnectorManager().findPhysicsConnectorByShape(
								item);

				// Without a connector the sprite is neither unregistered nor recycled.
				if (facePhysicsConnector != null) {
					
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());

					// The pool is chosen by the same type number addItem used to take it.
					switch (item.getType()) {

					case 1:

						ITEM1_POOL.recyclePoolItem(item);

						break;
					case 2:

						ITEM2_POOL.recyclePoolItem(item);

						break;
					case 3:

						ITEM3_POOL.recyclePoolItem(item);

						break;
					case 4:

						ITEM4_POOL.recyclePoolItem(item);

						break;
					case 5:

						ITEM5_POOL.recyclePoolItem(item);

						break;
					case 6:

						ITEM6_POOL.recyclePoolItem(item);

						break;
					case 7:

						ITEM7_POOL.recyclePoolItem(item);

						break;
					case 8:

						ITEM8_POOL.recyclePoolItem(item);

						break;
					case 9:

						ITEM9_POOL.recyclePoolItem(item);

						break;
					case 10:

						ITEM10_POOL.recyclePoolItem(item);

						break;

					case 11:

						ITEM11_POOL.recyclePoolItem(item);

						break;
					default:

						ITEM0_POOL.recyclePoolItem(item);

						break;
					}
				}
			}
		});

	}
	
	/**
	 * Shells
	 */
	private ArrayList<Shell> shells, shellsBuffer, shellsToRemove;

	/**
	 * Same three-step pattern as updateItems, but run on the 500 ms tick without the pickup check.
	 */
	private void updateShells() {
		beupdate = true;
		// Shells ejected since the last pass join the live list here.
		if (shellsBuffer.size() > 0) {

			shells.addAll(shellsBuffer);
			shellsBuffer.clear();
		}

		if (shells.size() > 0) {
			for (final Shell shell : shells) {
				if (shell != null) {
					shell.update();
					if (shell.isDead()) {
						shellsToRemove.add(shell);
					}
				}
			}
		}

		// Dead shells leave the list here; removeShell destroys their bodies later on the update
		// thread.
		if (shellsToRemove.size() > 0) {
			for (final Shell shell : shellsToRemove) {
				shells.remove(shell);
				removeShell(shell);
			}
			shellsToRemove.clear();
		}
		beupdate = false;
	}

	/**
	 * Runs on the update thread: unregisters the connector, destroys the body and recycles the
	 * shell, but only if a connector is still found.
	 */
	private void removeShell(final Shell shell) {
		ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				final PhysicsConnector facePhysicsConnector = mPhysicsWorld
						.getPhysicsConnectorManager().findPhysicsConnectorByShape(
								shell);

				if (facePhysicsConnector != null) {

					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
					SHELL_POOL.recyclePoolItem(shell);

				}
			}
		});
		

	}

	/**
	 * Ejects one spent shell from the current gun's position with a spin and an upward toss away
	 * from the facing direction.
	 */
	private void addShell() {
		// Skipped while a list pass holds beupdate, so no shell is added mid-iteration.
		if (!beupdate)
		{
			ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
	
					final Shell mBullet;
					// The shell starts at the current gun's center.
					mBullet = SHELL_POOL.obtainPoolItem(mGuns.get(gunindex).getX(), mGuns.get(gunindex).getY());
	
					final Body mBulletBody = PhysicsFactory.createBoxBody(
							mPhysicsWorld, mBullet,
							BodyDef.BodyType.DynamicBody,
							OBJECT_SHELL_FIXTURE_DEF);

					// Spins at 6.5 rad/s as it flies.
					mBulletBody.setAngularVelocity(6.5f);
					Vector2 velocity;
					// Facing right gives velocity (-2,8): a toss back over the shoulder and up;
					// facing left mirrors it to (2,8).
					if (facetoright)
						velocity = Vector2Pool.obtain(-2, 8);
					else
						velocity = Vector2Pool.obtain(2, 8);
	
					mBulletBody.setLinearVelocity(velocity);
					Vector2Pool.recycle(velocity);
	
					// Every shell body shares the one shellUserData map.
					mBulletBody.setUserData(shellUserData); // shell
					shellsBuffer.add(mBullet);
	
					mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBullet,
							mBulletBody, true, true));
	
				}
			});
		}
	}
	
	/**
	 * Fires the weapon with the given index.
	 * @param type gun index
	 */
	private void addBullet(final int type) {
		// Picks the firing effect by gun index, since the callers pass gunindex: 1 to 4 fire a
		// bullet with muzzle flash, 5 throws a bomb, 6 launches the rocket, 7 runs the saw, 8 the
		// flamer, and anything else swings the sword.
		switch (type)
		{
			// The four firearms share one bullet path and differ only in the offsets, power and
			// penetration set in initGuns.
			case 1:
			case 2:
			case 3:
			case 4:
				addNormalBullet();
				if (facetoright) {
					mGunfire.setFlippedHorizontal(false);
					// The flash center is put just past the gun's front edge, gun x plus half the
					// gun width plus half the flash width, raised by the gun's gunfire dy.
					mGunfire.setPosition(mGuns.get(type).getX()
							+ mGuns.get(type).getWidth()*0.5f + mGunfire.getWidth()*0.5f, mGuns.get(type).getY() +  mGuns.get(type).getGunfireDy());
				} else {
					mGunfire.setFlippedHorizontal(true);
					mGunfire.setPosition(mGuns.get(type).getX()
							- mGuns.get(type).getWidth()*0.5f - mGunfire.getWidth()*0.5f, mGuns.get(type).getY() +  mGuns.get(type).getGunfireDy());
				}
				// One pass through the flash frames at 60 ms each, without looping.
				mGunfire.animate(60,false);
				break;
			// The bomb launches from the bomb gun's current position.
			case 5:
				addBomb(mGuns.get(5).getX(), mGuns.get(5).getY());
				break;
			case 6:
				addRocketBullet();
				break;
			// The saw shows its animated blade and sends an invisible hit sprite forward, since
			// the damage comes from that sprite in updateFullBullets.
			case 7:
				mChainSaw.setVisible(true);
				// 50 ms per frame with a loop count of 5.
				mChainSaw.animate(50,5);
				addHideBulletSaw();
				break;
			// The flamer turns on the particle fire and sends an invisible hit sprite along it.
			case 8:
				addFlame();
				addHideBulletFlame();
				break;
			// The sword flashes its light sprite 30 px ahead and swings both the blade and the
			// arm.
			default:
				addSwordSlice();
				if (facetoright) {
					mLight.setFlippedHorizontal(false);
					mLight.setPosition(mGuns.get(type).getX() + 30, mGuns.get(type).getY());
					// The arm rotates about its left top corner when facing right and its right
					// top corner when facing left, to 15 or -15 degrees, then settles back.
					mArm.setRotationCenter(0.0f,1.0f);
					mArm.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.2f, 0, 15, EaseElasticOut.getInstance()), new RotationModifier(0.1f, 20, 0)));
				} else {
					mLight.setFlippedHorizontal(true);
					mLight.setPosition(mGuns.get(type).getX() - 30, mGuns.get(type).getY());
					mArm.setRotationCenter(1.0f,1.0f);
					mArm.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.2f, 0, -15, EaseElasticOut.getInstance()), new RotationModifier(0.1f, -20, 0)));
				}
				mLight.animate(80,false);
				break;
				
		}
	}
	
	/**
	 * Swings the current gun to its jump angle over 0.2 s with an elastic ease, then back to 0
	 * over 0.1 s; the sword's angle is 80 degrees.
	 */
	private void addSwordSlice() {
		// Old modifiers are cleared so a quick second tap restarts the swing instead of stacking
		// two.
		mGuns.get(gunindex).clearEntityModifiers();
		if (facetoright)
		{
			// The pivot sits low on the blade, at 20 percent of its height.
			mGuns.get(gunindex).setRotationCenterY(0.2f);
			mGuns.get(gunindex).registerEntityModifier(
					new SequenceEntityModifier( new RotationModifier(0.2f, 0,
																	 mGuns.get(gunindex).getJumpAngle(), 
																	 EaseElasticOut.getInstance()),
												new RotationModifier(0.1f, mGuns.get(gunindex).getJumpAngle(), 
																	 0)
												)
							);
		}
		else
		{
			mGuns.get(gunindex).setRotationCenterY(0.2f);
			mGuns.get(gunindex).registerEntityModifier(
					new SequenceEntityModifier( new RotationModifier(0.2f, 0, 
																	 -mGuns.get(gunindex).getJumpAngle(),
																	 EaseElasticOut.getInstance()),
							 					new RotationModifier(0.1f, -mGuns.get(gunindex).getJumpAngle(), 
							 										 0)
							 					)
							);
		}
	}
	
	/**
	 * Takes a bullet sprite from the pool and flies it from the gun's muzzle offset to 1000 px
	 * beyond the gun over 6 s; it is only queued here, and hit testing happens in
	 * updateFullBullets.
	 */
	private void addNormalBullet() {
		// Skipped while a list pass holds beupdate.
		if (!beupdate)
		{
			final Shell mBullet;
			// Spawns off screen at (-100,-100); the move modifier puts it at the muzzle on its
			// first update.
			mBullet = FULLBULLET_POOL.obtainPoolItem(-100,-100);
			mBullet.clearEntityModifiers();
			// The lifetime is the current gun's bullet lifetime; once Shell reports isDead,
			// updateFullBullets drops it.
			mBullet.setLifeTime(mGuns.get(gunindex).getBulletLifetime());
			if (facetoright) {
				mBullet.setFlippedHorizontal(false);
				// Start is gun position plus Bulletdx1 and Bulletdy1; the end is 800 + 200 px
				// ahead at the same height, so the path is flat.
				mBullet.registerEntityModifier(new MoveModifier(6,
						mGuns.get(gunindex).getX() + mGuns.get(gunindex).getBulletdx1(),
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy1(),
						mGuns.get(gunindex).getX() + 800 + 200,
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy1(),
						EaseElasticOut.getInstance()));
				
			} else {
				mBullet.setFlippedHorizontal(true);
				mBullet.registerEntityModifier(new MoveModifier(6,
						mGuns.get(gunindex).getX() + mGuns.get(gunindex).getBulletdx2(),
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy2(),
						mGuns.get(gunindex).getX() - 800 - 200,
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy2(),
						EaseElasticOut.getInstance()));
			}
			// Queued in the buffer; updateFullBullets merges it on its next run.
			fullbulletsBuffer.add(mBullet);
		}
	}

	/**
	 * Invisible saw hit sprite that travels 400 px ahead of the gun, over 7 s facing right or 6 s
	 * facing left, damaging any zombie it overlaps.
	 */
	private void addHideBulletSaw() {
		if (!beupdate)
		{
			final Shell mBullet;
			mBullet = FULLBULLET_POOL.obtainPoolItem(-100,-100);
			mBullet.clearEntityModifiers();
			mBullet.setVisible(false);
			mBullet.setLifeTime(mGuns.get(gunindex).getBulletLifetime());
			if (facetoright) {
				mBullet.setFlippedHorizontal(false);
				// No ease here, so the sprite moves at a steady speed, unlike the bullet's elastic
				// path.
				mBullet.registerEntityModifier(new MoveModifier(7,
						mGuns.get(gunindex).getX() + mGuns.get(gunindex).getBulletdx1(),
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy1(),
						mGuns.get(gunindex).getX() + 400,
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy1()));
				
			} else {
				mBullet.setFlippedHorizontal(true);
				mBullet.registerEntityModifier(new MoveModifier(6,
						mGuns.get(gunindex).getX() + mGuns.get(gunindex).getBulletdx2(),
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy2(),
						mGuns.get(gunindex).getX() - 400,
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy2()));
			}
			fullbulletsBuffer.add(mBullet);
		}
	}
	
	/**
	 * Invisible flame hit sprite covering 400 px over 2.5 s, in step with the particle fire.
	 */
	private void addHideBulletFlame() {
		if (!beupdate)
		{
			final Shell mBullet;
			mBullet = FULLBULLET_POOL.obtainPoolItem(-100,-100);
			mBullet.clearEntityModifiers();
			mBullet.setVisible(false);
			mBullet.setLifeTime(mGuns.get(gunindex).getBulletLifetime());
			if (facetoright) {
				mBullet.setFlippedHorizontal(false);
				// Facing right it runs from the muzzle offset to the gun's x + 400; facing left it
				// mirrors that.
				mBullet.registerEntityModifier(new MoveModifier(2.5f,
						mGuns.get(gunindex).getX() + mGuns.get(gunindex).getBulletdx1(),
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy1(),
						mGuns.get(gunindex).getX() + 400,
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy1()));
				
			} else {
				mBullet.setFlippedHorizontal(true);
				mBullet.registerEntityModifier(new MoveModifier(2.5f,
						mGuns.get(gunindex).getX() + mGuns.get(gunindex).getBulletdx2(),
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy2(),
						mGuns.get(gunindex).getX() - 400,
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy2()));
			}
			fullbulletsBuffer.add(mBullet);
		}
	}
	
	/**
	 * Called each frame when no other pass holds beupdate: merges queued bullets, then tests each
	 * live bullet against each on-screen zombie.
	 */
	private void updateFullBullets() {
		// Blocks new bullets from being queued while this pass iterates.
		beupdate = true;
		if (fullbulletsBuffer.size() > 0) {

			fullbullets.addAll(fullbulletsBuffer);
			fullbulletsBuffer.clear();
		}

		if (fullbullets.size() > 0) {
			for (final Shell bullet : fullbullets) {
				if (bullet != null) {
					bullet.update();
					if (bullet.isDead()) {
						fullbulletsToRemove.add(bullet);
					}
					else
					{
						// Zombies are checked only while they overlap the camera's x range.
						if (mZombies.size() > 0)
						{
							for (Zombie zombie : mZombies)
							{
								// only collide check zombie in range of camera
								if (zombie != null && zombie.getX() < resourcesManager.camera.getXMax() && zombie.getX() > resourcesManager.camera.getXMin()-zombie.getWidth())
								{
									// A zombie counts as on screen when its x is below the
									// camera's right edge and above the left edge minus its width.
									if (bullet.collidesWith(zombie))
									{
										
										// A non-penetrating bullet marked dead on an earlier
										// zombie in this loop hits nothing more.
										if (!bullet.isDead())
										{
											// The penetrate flag comes from the gun selected now,
											// via gunindex; a penetrating hit damages the zombie
											// on every frame of overlap.
											if (mGuns.get(gunindex).getBulletPenetrate())
											{
												hitZombie(zombie, bangforce, -1.0f);
											}
											else
											{
												// A stopping bullet is marked dead, stopped and
												// hidden at once; it leaves the list on the next
												// pass.
												bullet.setDead();
												hitZombie(zombie, bangforce, -1.0f);
												bullet.clearEntityModifiers();
												bullet.setVisible(false);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Dead bullets leave the list here and go back to their pool.
		if (fullbulletsToRemove.size() > 0) {
			for (final Shell bullet : fullbulletsToRemove) {
				fullbullets.remove(bullet);
				removeFullBullet(bullet);
			}
			fullbulletsToRemove.clear();
		}
		beupdate = false;
	}
	
	/**
	 * These bullets have no physics body, so recycling the sprite is all that is needed.
	 */
	private void removeFullBullet(final Shell shell) {
		
					FULLBULLET_POOL.recyclePoolItem(shell);
		
	}
	
	/**
	 * The sword is the only visible gun when gunindex is 0; it hurts every zombie it overlaps, on
	 * every frame.
	 */
	private void updateSword() {
		// For example, sword power 10 with the 10 px knockback takes a type-1 zombie with 100 life
		// down over ten overlapping frames.
		if (mGuns.get(0).isVisible() && mZombies.size() > 0)
		{
			for (Zombie zombie : mZombies)
			{
				if (zombie != null)
				{
					if (mGuns.get(0).collidesWith(zombie))
					{
						hitZombie(zombie, 5, -1.0f);	
					}
				}
			}
		}
	}
	
	/**
	 * Same per-frame blade check for the saw, gun 7, using the saw's power of 10.
	 */
	private void updateChainsaw() {
		if (mGuns.get(7).isVisible() && mZombies.size() > 0)
		{
			for (Zombie zombie : mZombies)
			{
				if (zombie != null)
				{
					if (mGuns.get(7).collidesWith(zombie))
					{
						hitZombie(zombie, 5,-1.0f);	
					}
				}
			}
		}
	}
	
	/**
	 * Plays the explosion animation at the point with a camera shake and returns the sprite to its
	 * pool 0.6 s later.
	 */
	private void bombbang(float x, float y) {
		final AnimatedSprite bombbang = BOMBBANG_POOL.obtainPoolItem( x, y);
		bombbang.animate(100, false);

		ResourcesManager.getInstance().camera.shake(0.5f, 15);
		// An engine timer, so slow motion does not stretch it; the callback unregisters itself
		// after one run.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(0.6f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						BOMBBANG_POOL.recyclePoolItem(bombbang);
						ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}
	
	/**
	 * Immediate blast: damages every live zombie within 300 px horizontally, pushes nearby bodies,
	 * shows the explosion and plays its sound.
	 */
	private void addBombNow(float pX, float pY) {
		
		if (mZombies.size() > 0)
		{
			for (Zombie zombie : mZombies)
			{
				// Only horizontal distance counts; height is ignored.
				if (zombie != null && !zombie.isDead() && zombie.getX() > pX - 300	&& zombie.getX() < pX + 300)
				{
					hitZombie(zombie, bangforce, -1.0f);	
				}
			}
		}
		
		// Pushes bodies with maximum force 100 and reach 20 m.
		launchBomb(pX, pY, 100, 20);
		bombbang(pX, pY);
		SFXManager.playsBombbangSound(1.0f, 1.0f);
	}
	
	/**
	 * Throws a bomb with a spinning circle body; it goes off in updateBomb once Shell reports it
	 * dead.
	 */
	private void addBomb(float pX, float pY) {
		final float dx = 0;
		final float dy = 0;
		
		// This assigns the shared static bombUserData field, unlike the local maps used elsewhere.
		bombUserData = new HashMap<String, String>();
		
		// dx and dy are 0, so the bomb starts at the given point.
		final Shell face = BOMB_POOL.obtainPoolItem(pX + dx, pY + dy);
		face.setLifeTime(500.0f);
		// The circle body uses the chunk fixture, which meets only the ground.
		final Body body = PhysicsFactory.createCircleBody(mPhysicsWorld,
				face,BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
	
		bombUserData.put("type", "bomb");
		body.setUserData(bombUserData);
		
		// Spins at -5 rad/s, slowed by angular damping 0.5.
		body.setAngularVelocity(-5.0f);
		body.setAngularDamping(0.5f);
		Vector2 velocity;
		
		// Thrown forward and up: (4,6) when facing right, (-4,6) when facing left.
		if (facetoright)
			velocity = Vector2Pool.obtain(4,6);
		else
			velocity = Vector2Pool.obtain(-4,6);
		
		body.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
		// The sprite keeps its own body as user data.
		face.setUserData(body);
		BombsBuffer.add(face);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body,
				true, true));
	}
	
	/**
	 * On the 500 ms tick: merges thrown bombs and, for each dead one, destroys its body, recycles
	 * it and detonates at its last position.
	 */
	private void updateBomb() {

		if (BombsBuffer.size() > 0) {

			Bombs.addAll(BombsBuffer);
			BombsBuffer.clear();
		}

		if (Bombs.size() > 0) {
			for (final Shell bomb : Bombs) {
				if (bomb != null) {
					bomb.update();
					if (bomb.isDead())
					{
						BombsToRemove.add(bomb);
					}
				}
			}
		}

		// Each dead bomb is handled fully here: body, list, pool, blast damage, push and effects.
		if (BombsToRemove.size() > 0) {
			for (final Shell bomb : BombsToRemove) 
			{
				// The body is destroyed first so it is out of the world before launchBomb walks
				// the body list.
				PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(bomb);
	            if (facePhysicsConnector != null)
	            {
	                mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
	                mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
	            }
				Bombs.remove(bomb);
				
				// The position is read before the sprite goes back to the pool.
				float x = bomb.getX();
				float y = bomb.getY();
				
				BOMB_POOL.recyclePoolItem(bomb);
				
				if (mZombies.size() > 0) {
					for (Zombie zombie : mZombies) {
						// Zombies already dead are skipped, so a blast does not count them again.
						if (zombie != null
								&& !zombie.isDead()
								&& zombie.getX() > x - 300
								&& zombie.getX() < x + 300) {
							hitZombie(zombie, bangforce, -1.0f);
							// Kills from this blast raise the combo and bomber counters.
							if (zombie.isDead())
							{
								++zombiekilledcombo;
								++aBomber;
							}

						}
					}
				}
				// The combo counts only one blast's kills and is cleared right after.
				zombiekilledcombo = 0;
				// Same push as addBombNow: force 100 with a 20 m reach.
				launchBomb(x, y, 100, 20);
				bombbang(x, y);
				SFXManager.playsBombbangSound(1.0f, 1.0f);
			}
			BombsToRemove.clear();
		}
	}
	
	/**
	 * Turns the fire particles on for 1.5 s, pointed the way the player faces.
	 */
	private void addFlame() {
		if (facetoright)
		{
			// Facing right, the emitter sits at the gun's right end with x velocity 85 to 180;
			// facing left, at x 0 with -180 to -85.
			bigfireppe.setCenterX(mGuns.get(8).getWidth());
			bigfireinitialVelocity.setVelocity(85, 180, -20, 20);
			bigfireinitialAcceleration.setAcceleration(30, 45, -3, 3);
		}
		else
		{
			bigfireppe.setCenterX(0);
			bigfireinitialVelocity.setVelocity(-180, -85, -20, 20);
			bigfireinitialAcceleration.setAcceleration(-45, -30, -3, 3);
		}
		// An engine timer turns spawning off again after 1.5 s; particles already out fade away
		// over their own lifetimes.
		bigfireparticleSystem.setParticlesSpawnEnabled(true);
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(1.5f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						bigfireparticleSystem.setParticlesSpawnEnabled(false);
						ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}
	
	
	
	/**
	 * Fires the single rocket sprite: 1 s along the muzzle line out to 800 px, then a 0.1 s jump
	 * past the camera edge down to y -400.
	 */
	private void addRocketBullet() {
		mRocketBullet.setIgnoreUpdate(false);
		mRocketBullet.setVisible(true);
		
		ResourcesManager.getInstance().camera.shake(0.5f, 5.0f);
		
		// Reset off screen before the modifiers run, so no frame shows it at its old spot.
		mRocketBullet.setPosition(-200,-200);
		mRocketBullet.animate(100,true);
		mRocketBullet.clearEntityModifiers();
		if (facetoright) {
			mRocketBullet.setFlippedHorizontal(false);
			// EaseExponentialIn starts slow and speeds up; the second move carries it away off the
			// right edge of the camera.
			mRocketBullet.registerEntityModifier(new SequenceEntityModifier(
					new MoveModifier(1,
						mGuns.get(gunindex).getX() + mGuns.get(gunindex).getBulletdx1(),
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy1(),
						mGuns.get(gunindex).getX() + mGuns.get(gunindex).getWidth()*0.5f + 800,
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy1(),
						EaseExponentialIn.getInstance()),
					new MoveModifier(0.1f,ResourcesManager.getInstance().camera.getXMax(),100,ResourcesManager.getInstance().camera.getXMax()+100,-400, EaseStrongOut.getInstance())));
		}
		else
		{
			mRocketBullet.setFlippedHorizontal(true);
			mRocketBullet.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1,
						mGuns.get(gunindex).getX() + mGuns.get(gunindex).getBulletdx2(),
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy2(),
						mGuns.get(gunindex).getX() + mGuns.get(gunindex).getWidth()*0.5f - 800,
						mGuns.get(gunindex).getY() + mGuns.get(gunindex).getBulletdy2(),
						EaseExponentialIn.getInstance()),
					new MoveModifier(0.1f,ResourcesManager.getInstance().camera.getXMin()-200,100,ResourcesManager.getInstance().camera.getXMin()-200,-400, EaseStrongOut.getInstance())));
		}
	}
	
	/**
	 * While the rocket is visible it damages each on-screen zombie it overlaps, at the rocket's
	 * power of 300, doubled on a critical hit, each frame.
	 */
	private void updateRocketBullet() {
		if (mZombies.size() > 0 && mRocketBullet.isVisible())
		{
			for (Zombie zombie : mZombies)
			{
				// only collide check zombie in range of camera
				if (zombie != null && zombie.getX() < ResourcesManager.getInstance().camera.getXMax() && zombie.getX() > ResourcesManager.getInstance().camera.getXMin()-zombie.getWidth())
				{
					// The second visibility test covers a change of visibility during the loop.
					if (mRocketBullet.collidesWith(zombie) && mRocketBullet.isVisible())
					{
						hitZombie(zombie, 20, -1.0f);
					}
				}
			}
		}
	}

	/**
	 * Straight-line distance between two points, in the same units as the inputs.
	 */
	private float getDistance(Vector2 src, Vector2 des) {
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x)
				+ (des.y - src.y) * (des.y - src.y));
	}

	/**
	 * Pushes every body in the world away from a pixel point: strength falls from full at the
	 * point to almost none at maxDistance, and bodies farther away are treated as just inside it.
	 */
	private void launchBomb(float x, float y, float maxForce, float maxDistance) {
		boolean doSuction = true;
		// Iterate through Box2D to apply a rad force to all bodies
		Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();

		while (allMyBodies.hasNext()) {
			Body body = allMyBodies.next();
			// The point is converted from pixels to meters with the default ratio, to match body
			// positions.
			final Vector2 b2TouchPosition = new Vector2(x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			Vector2 b2BodyPosition = new Vector2(body.getPosition().x,
					body.getPosition().y);

			float force;
			float distance;
			float strength;
			if (doSuction) {
				distance = getDistance(b2BodyPosition, b2TouchPosition);
				// Clamping keeps the strength just above zero: with a reach of 20 a body 25 m away
				// is treated as 19.99 m and gets strength 0.0005.
				if (distance > maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}
				// For maxDistance 20 and maxForce 100 a body 5 m away gets strength 0.75 and an
				// impulse of 75.
				strength = (maxDistance - distance) / maxDistance;
				force = strength * maxForce;
				// The angle points from the body toward the point.
				float angle = (float) Math.atan2(b2TouchPosition.y
						- b2BodyPosition.y, b2TouchPosition.x
						- b2BodyPosition.x);
				// Dividing by -1 reverses that direction, so the impulse pushes away from the
				// point, applied at the body's center.
				body.applyLinearImpulse(new Vector2((float) Math.cos(angle)
						* force / -1, (float) Math.sin(angle) * force / -1),
						body.getPosition(), true);
			} else {
				distance = getDistance(b2BodyPosition, b2TouchPosition);
				if (distance > maxDistance) {
					distance = (float) (maxDistance - 0.01);
				}
				strength = (maxDistance - distance) / maxDistance;
				force = strength * maxForce;
				float angle = (float) Math.atan2(b2BodyPosition.y
						- b2TouchPosition.y, b2BodyPosition.x
						- b2TouchPosition.x);
				body.applyLinearImpulse(new Vector2((float) Math.cos(angle)
						* force / -1, (float) Math.sin(angle) * force),
						body.getPosition(), true);
			}
		}
	}
	
	/**
	 * Breaks a kill into six chunks in two columns 14 px apart and three rows 18 px apart around
	 * the point, each with its own physics shape and removal timer.
	 */
	private void addExplodeObject(float x,float y) {
		final float dx = 14;
		final float dy = 18;
		
		 // All six chunk bodies share this one map, typed "bodyobject".
		 HashMap<String, String> userData = new HashMap<String, String>();
		 userData.put("type", "bodyobject");
		 
		// Rows are y + 18, y and y - 18; columns are x - 7 and x + 7.
		final Shell face1 = BODY1_POOL.obtainPoolItem(x - 0.5f*dx, y + dy);
		final Body body1 = resourcesManager.physicsEditorShapeLibrary.createBody("b1", face1, mPhysicsWorld);
		body1.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1,
				body1, true, true));
		
		// Each chunk lives zombiebodylifecircle seconds: 2 normally, 4 during the big saw.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face1);

						// The timer unregisters itself only after it found and removed the chunk.
						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body1);
							BODY1_POOL.recyclePoolItem(face1);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));
		
		final Shell face2 = BODY2_POOL.obtainPoolItem(x + 0.5f*dx, y + dy);
		final Body body2 = resourcesManager.physicsEditorShapeLibrary.createBody("b2", face2, mPhysicsWorld);
		body2.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face2);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body2);
							BODY2_POOL.recyclePoolItem(face2);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));
		
		final Shell face3 = BODY3_POOL.obtainPoolItem(x - 0.5f*dx, y);
		final Body body3 = resourcesManager.physicsEditorShapeLibrary.createBody("b3", face3, mPhysicsWorld);
		body3.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3,
				body3, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face3);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body3);
							BODY3_POOL.recyclePoolItem(face3);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));
		
		final Shell face4 = BODY4_POOL.obtainPoolItem(x + 0.5f*dx, y);
		final Body body4 = resourcesManager.physicsEditorShapeLibrary.createBody("b4", face4, mPhysicsWorld);
		body4.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4,
				body4, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face4);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body4);
							BODY4_POOL.recyclePoolItem(face4);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));
		
		final Shell face5 = BODY5_POOL.obtainPoolItem(x - 0.5f*dx, y - dy);
		final Body body5 = resourcesManager.physicsEditorShapeLibrary.createBody("b5", face5, mPhysicsWorld);
		body5.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5,
				body5, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face5);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body5);
							BODY5_POOL.recyclePoolItem(face5);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));
		
		final Shell face6 = BODY6_POOL.obtainPoolItem(x + 0.5f*dx, y - dy);
		final Body body6 = resourcesManager.physicsEditorShapeLibrary.createBody("b6", face6, mPhysicsWorld);
		body6.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6,
				body6, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(zombiebodylifecircle,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(face6);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(body6);
							BODY6_POOL.recyclePoolItem(face6);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));
	}
	
	/**
	 * Written once per kill in hitZombie, read by the launch in the posted runnable.
	 */
	private void setforce(float mforce) {
				force = mforce;
	}
	
	private float getforce() {
		
		return force;
}
	
	/**
	 * Returns 2 on a critical hit and 1 otherwise; the sword, saw and flamer never crit.
	 */
	private int getCriticalStrike(float x, float y) {
		int criticalstrikefactor = 1;
		// nextInt(rate) is 0 with odds of one in rate, so 1 in 20 normally and 1 in 5 with the
		// power-up.
		if (mRandom.nextInt(mCriticalStrikeRate) == 0 && gunindex !=0 && gunindex !=7 && gunindex !=8) {
			criticalstrikefactor = 2;
			showImgCriticalStrike(x,y);
		}
		return criticalstrikefactor;
	}

	
	/**
	 * Applies one hit: blood, damage, damage text, then either a 10 px knockback or the kill
	 * handling.
	 */
	private void hitZombie(final Zombie mZombie, float force, float phurt) {
		
		// Picks one of five death sounds, used only if this hit kills.
		final int index = mRandom.nextInt(5);

		final float pX = mZombie.getX();
		final float pY = mZombie.getY();
		
		// A blood burst plays on every hit, fatal or not.
		BloodExplode(pX, pY);
		
		float hurt ;
		
		// A positive phurt is a fixed damage from the special attacks (300); otherwise damage is
		// the current gun's power times the crit factor.
		if (phurt > 0)
		{
			hurt = phurt;
		}
		else
		{
			// For example a shotgun crit does 100 × 2 = 200, leaving a type-3 zombie at 240 - 200
			// = 40.
			hurt = mGuns.get(gunindex).getPower()
				* getCriticalStrike(mZombie.getX(), mZombie.getY()
						+ (mZombie.getHeight() * 0.5f));
		}
		// The force parameter does not affect damage; it only sets the launch strength on a kill.
		float life = mZombie.getLife() - hurt;
		
		mZombie.setLife(life);
		
		showHurt(mZombie.getX(), mZombie.getY()+ (mZombie.getHeight() * 0.5f), String.valueOf((int)hurt));
		// A survivor is pushed 10 px away from the player over 0.5 s.
		if (life > 0)
		{
			if (facetoright)
			{
				mZombie.registerEntityModifier(new MoveXModifier(0.5f, mZombie.getX(), mZombie.getX()+10, EaseExponentialOut.getInstance()));
			}
			else
			{
				mZombie.registerEntityModifier(new MoveXModifier(0.5f, mZombie.getX(), mZombie.getX()-10, EaseExponentialOut.getInstance()));
			}
		}
		else
		{
			SFXManager.playsZombieDieSound(index, 1.0f, 1.0f);
			// Killing the type-4 boss also shakes the camera.
			if (mZombie.getType() == 4)
				ResourcesManager.getInstance().camera.shake(0.5f, 6.0f);
			// Marking the zombie dead here lets removeZombie recycle it on its next 500 ms pass.
			// Until then it stays in mZombies, parked by setDead at (5000,-200), where no weapon
			// reaches it.
			mZombie.setDead(true);
			++zombiekilled;
			mZombieTotalText.setText(""+zombiekilled);
			// achievement
			++aZombieKiller;
			// Only sword kills count toward the swordsman counter.
			if (gunindex == 0)
				++aSwordsman;
			
			++aCommando;
			++aSurvivor;
			
			// Once per session, the first kill past a nonzero stored best raises the launch force
			// to 20; a first-ever run, with best 0, never triggers it.
			if(zombiekilled > mBestScore && mBestScore != 0 && !isbestrecordshowed)
			{
				isbestrecordshowed = true;
				force = 20.0f;
			}
			
			// Here force is the parameter, which shadows the field, so the field gets the caller's
			// value: 6 from bullets and bombs, 5 from blades, 20 from the rocket and specials, or
			// 20 on a new best.
			setforce(force);
			
			// Bodies for the remains are built on the update thread, outside a world step.
			ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
	
					// A type-1 zombie becomes a ragdoll unless the saw killed it; every other kill
					// bursts into chunks.
					if (mZombie.getType() == 1 && gunindex != 7) //rag
					{
						addRagDollObject(pX,pY);
						
						if (facetoright)
							launchBomb(pX - 25, pY + 10, getforce(), 14);
						else
							launchBomb(pX + 25, pY + 10, getforce(), 14);
					}
					else //explode
					{
						// Chunks get a push from 15 px below the death point with a 10 m reach;
						// both facing branches use the same point.
						addExplodeObject(pX,pY);
						if (facetoright)
							launchBomb(pX, pY - 15, getforce(), 10);
						else
							launchBomb(pX, pY - 15, getforce(), 10);
					}
					
				}});
			
		}
		
	}
	

	/**
	 * Shows the bite overlay at the player's height and fades it from full to clear over 3 s, then
	 * parks it off screen.
	 */
	public void showBlood() {
		mBlood.setVisible(true);
		mBlood.setAlpha(1.0f);
		mBlood.clearEntityModifiers();
		// x 400 is the middle of the 800 px HUD.
		mBlood.setPosition(400,mPlayer.getY());
		mBlood.registerEntityModifier(new AlphaModifier(3.0f, 1,0, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {

			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) {

				mBlood.setPosition(-1000,-1000);
				mBlood.setVisible(false);
			}
		}));
	}
	
	/**
	 * Shows one damage number that rises 90 px over 1.8 s, then jumps off screen below y 0.
	 */
	private void showHurt(float pX, float pY, String text) {
		mHurtText.clearEntityModifiers();
		mHurtText.setText(text);
		// The second move jumps from y -400 to -200, both below the screen, which hides the text
		// until the next hit.
		mHurtText.registerEntityModifier(new SequenceEntityModifier(
				new MoveModifier(1.8f,pX,pY,pX,pY+90,EaseElasticOut.getInstance()),
				new MoveModifier(0.1f,pX,-400,pX,-200, EaseStrongIn.getInstance())));
	}


	/**
	 * Older blood burst: adds initializers and modifiers to a pooled particle system at the point,
	 * stops spawning after 0.2 s and recycles the system after 1 s.
	 */
	public void BloodExplodeOLD(float pX, float pY) {
		final SpriteParticleSystem particleSystem = PARTICLESYSTEMBLOOD_POOL
				.obtainPoolItem(pX, pY);
		particleSystem
				.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
						770, 1));

		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						-40, 40, 30, 60));
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						-100, 100, -100, 100));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0.0f, 360.0f));
		particleSystem
				.addParticleInitializer(new ColorParticleInitializer<Sprite>(
						1, 0, 0));
		particleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1.5f,
						0.5f, 3.0f));
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1.5f,
						1, 0));

		particleSystem
				.addParticleModifier(new ColorParticleModifier<Sprite>(0, 1.5f,
						1, 1, 0, 1, 0.0f, 1.0f));

		// Spawning runs for only 0.2 s, so each hit gives a short burst.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(0.2f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						particleSystem.setParticlesSpawnEnabled(false);
						ResourcesManager.getInstance().engine
								.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		// Recycled after 1 s through an engine timer that unregisters itself.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						PARTICLESYSTEMBLOOD_POOL.recyclePoolItem(particleSystem);
						ResourcesManager.getInstance().engine
								.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}

	/**
	 * Blood burst used by hitZombie: particles fly up at 130 to 150 with sideways spread up to
	 * ±150, fall at 150, and fade over 2 s.
	 */
	public void BloodExplode(float pX, float pY) {
		final SpriteParticleSystem particleSystem = PARTICLESYSTEMBLOOD_POOL
				.obtainPoolItem(pX, pY);
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-150,
						150, 130, 150));
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0,
						-150));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0.0f, 360.0f));
		particleSystem
				.addParticleInitializer(new ColorParticleInitializer<Sprite>(
						1, 0, 0));
		particleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1.5f, 0.5f,
						1.0f));
		particleSystem
				.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 2.0f, 1, 0));
		// Each particle expires after 1.1 to 2.1 s.
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1.1f, 2.1f));
		// Spawn stops at 0.2 s and the system goes back to the pool at 1 s, both by
		// self-unregistering engine timers.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(0.2f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						particleSystem.setParticlesSpawnEnabled(false);
						ResourcesManager.getInstance().engine
								.unregisterUpdateHandler(pTimerHandler);
					}
				}));

		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(1.0f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						PARTICLESYSTEMBLOOD_POOL.recyclePoolItem(particleSystem);
						ResourcesManager.getInstance().engine
								.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}
	
	/**
	 * Shows the double-damage icon and timer bar and doubles every gun's power until
	 * updateDoubledamage resets it.
	 */
	private void showDoubledamage() {
		mDoubledamage.setVisible(true);
		mDoubledamageText.setVisible(true);
		doubledamageRectangle.setVisible(true);
		// A second pickup refills the bar to 145 px, restarting the roughly 20 second countdown.
		doubledamageRectangle.setWidth(145);
		if (mGuns.size() > 0)
		{
			for (GunSprite gun : mGuns)
			{
				gun.doublePower();
			}
		}
	}
	
	/**
	 * Critical-strike power-up: shows the shield, raises crit odds to 1 in 5 and cuts bite damage
	 * from 80 to 10 until the bar runs out.
	 */
	private void showCriticalstrikerate() {
		mDoublecriticalstrikerate.setVisible(true);
		mDoublecriticalstrikerateText.setVisible(true);
		doublecriticalstrikerateRectangle.setVisible(true);
		doublecriticalstrikerateRectangle.setWidth(145);
		this.mShield.setVisible(true);
		// getCriticalStrike passes this to nextInt, so the odds become one in five.
		mCriticalStrikeRate = 5;
		bloodforonebite = 10;
	}
	
	/**
	 * On each 500 ms tick the bar loses 3.625 px; once its width reaches 0 every gun's power is
	 * reset and the icons are hidden.
	 */
	private void updateDoubledamage() {
		if (doubledamageRectangle.isVisible())
		{
			if (doubledamageRectangle.getWidth() <= 0)
			{
				if (mGuns.size() > 0)
				{
					for (GunSprite gun : mGuns)
					{
						gun.resetPower();
					}
				}
				mDoubledamage.setVisible(false);
				mDoubledamageText.setVisible(false);
				doubledamageRectangle.setVisible(false);
			}
			else
			{
				// 145 / 3.625 = 40 ticks, so the bar is empty after 20 s and the reset happens on
				// the following tick.
				doubledamageRectangle.setWidth(doubledamageRectangle.getWidth()-3.625f);
			}
		}
	}
	
	/**
	 * Same 40-tick countdown for the critical-strike power-up.
	 */
	private void updateCriticalstrikerate() {
		if (doublecriticalstrikerateRectangle.isVisible())
		{
			if (doublecriticalstrikerateRectangle.getWidth() <= 0)
			{
				this.mShield.setVisible(false);
				// Restores bite damage 80, crit odds 1 in 20, and hides the shield.
				bloodforonebite = 80;
				mCriticalStrikeRate = 20;
				mDoublecriticalstrikerate.setVisible(false);
				mDoublecriticalstrikerateText.setVisible(false);
				doublecriticalstrikerateRectangle.setVisible(false);
			}
			else
			{
				doublecriticalstrikerateRectangle.setWidth(doublecriticalstrikerateRectangle.getWidth()-3.625f);
			}
		}
	}
	
	/**
	 * Shows the critical-strike label rising 160 px over 1.8 s from the hit point, then moves it
	 * off screen.
	 */
	private void showImgCriticalStrike(float pX, float pY) {
		mCriticalStrike.clearEntityModifiers();
		// The second move ends at (-100,-200), off screen, which parks the label.
		mCriticalStrike.registerEntityModifier(new SequenceEntityModifier(
				new MoveModifier(1.8f,pX,pY,pX,pY+160,EaseElasticOut.getInstance()),
				new MoveModifier(0.1f,pX,-100,-100,-200, EaseStrongIn.getInstance())));
	}
	
	/**
	 * Moves the game-over image into view and scales it from 0.1 to full size over 0.8 s with an
	 * elastic ease.
	 */
	private void showGameoverImg() {
		mGameoverImg.setPosition(400,312);
		mGameoverImg.clearEntityModifiers();
		mGameoverImg.registerEntityModifier(new ScaleModifier(0.8f, 0.1f, 1.0f, EaseElasticOut.getInstance() ));
		mGameoverImg.setVisible(true);
	}
	
	/**
	 * Sends the score only when the helper reports a connection.
	 */
	public void sendScoreToServer(float score) {
		if (scoreoid.isHaveInternet(ResourcesManager.getInstance().activity))
		{
			scoreoid.setGameData("YOUR_SCOREOID_API_KEY", "YOUR_SCOREOID_GAME_ID", "ZZZZ", score);
		}
	}

	/**
	 * Wraps the string's bytes, in the platform's default charset, as an input stream.
	 */
	public InputStream String2InputStream(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}
	/**
	 * Runs once per session: plays the lose sound for the selected player, shows the game-over
	 * image, saves the best score, shows an ad, sends the score when it qualifies and opens the
	 * board menu.
	 */
	public void GameOver() {
		// isgameover is checked and set first, so a second bite that lands after death does
		// nothing here.
		if (!isgameover)
		{
			isgameover = true;
			if (GameData.getInstance().getPlayerID() == 1)
				SFXManager.playsLoseSound(1.0f,1.0f);
			else
				SFXManager.playsLose2Sound(1.0f,1.0f);
			showGameoverImg();
		
			// Saves the best score only if this session beat it.
			savePreferences();
			// show ad
			// banner on most deaths, interstitial on about 3 of 20
			if (mRandom.nextInt(20)<17)
			{
				ResourcesManager.getInstance().activity
					.showBannerAds();
			}
			else
			{
				// The interstitial is shown from an engine timer half a second later, which
				// unregisters itself.
				resourcesManager.engine
						.registerUpdateHandler(new TimerHandler(0.5f,
								new ITimerCallback() {
									@Override
									public void onTimePassed(
											TimerHandler pTimerHandler) {
										
										ResourcesManager.getInstance().activity
												.showInterstitialAds();
										resourcesManager.engine
												.unregisterUpdateHandler(pTimerHandler);
									}
								}));
			}

			// send score to server
			
			if (scoreoid.isHaveInternet(ResourcesManager.getInstance().activity))
			{
				// The upload runs on a separate thread so the network call does not block the game
				// thread.
				new Thread(new Runnable() {
					  @Override
			    			public void run() {
						// Sent only when the score is under 1,000,000, above the fifth rank value
						// and equal to none of the other four; with default ranks, 501 is sent and
						// 500 is not.
						if(zombiekilled < 1000000 && zombiekilled > r5score && 
								zombiekilled != r4score && zombiekilled != r3score && zombiekilled != r2score
								&& zombiekilled != r1score)
							{
								sendScoreToServer(zombiekilled);
							}
			    			}
				  }).start();	
			}
			
			// Opens the board, with its exit and restart buttons, if it is not already showing.
			if(!ismenushowed)
			{
				showMenu();
			}
			
			resourcesManager.activity.savePreferences();
		}
	}
	
	/**
	 * Writes zombiekilled as the new best only when it is higher than the value loaded at the
	 * start.
	 */
	private void savePreferences()
	{
		if (zombiekilled > mBestScore)
		{
			SharedPreferences gamePreferences = ResourcesManager.getInstance().activity.getSharedPreferences(MYPREFS, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = gamePreferences.edit();
			   editor.putInt("bestscore",zombiekilled);
			   // commit writes the value before returning.
			   editor.commit();
		}
	 
	}
	
	/**
	 * Reads the stored best and the five rank values, using defaults when a key is missing.
	 */
	private void loadPreferences()
	{
		SharedPreferences gamePreferences = ResourcesManager.getInstance().activity.getSharedPreferences(MYPREFS, Activity.MODE_PRIVATE);
		// The best defaults to 0, which keeps the new-best push in hitZombie from triggering on a
		// first run.
		mBestScore = gamePreferences.getInt("bestscore",0); 
		r1score = gamePreferences.getInt("rank1",5000); 
		r2score = gamePreferences.getInt("rank2",3000); 
		r3score = gamePreferences.getInt("rank3",2000); 
		r4score = gamePreferences.getInt("rank4",1000); 
		r5score = gamePreferences.getInt("rank5",500); 
	}
	
	
	/**
	 * Builds a six-part ragdoll at the death point: torso, head, two arms and two legs, each with
	 * a dynamic body, a removal timer of 2 s and a limited revolute joint to the torso.
	 */
	private void addRagDollObject(float x,float y) {
		
		float lifetime = 2.0f;
		RevoluteJointDef jd = new RevoluteJointDef();
		
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
		
		 // The torso is placed at the death point and mirrored to the facing direction.
		 final Shell mbody = RAGBODYBODY_POOL.obtainPoolItem(x, y);
		 if (facetoright)
			 mbody.setFlippedHorizontal(false);
		else
			mbody.setFlippedHorizontal(true);
		
		// The body is built while the sprite is scaled, then the scale is restored, so the
		// collision box takes the scaled size while the sprite draws at full size: the torso box
		// is 30 percent as wide as its picture.
		mbody.setScaleX(0.3f);
		final Body bodybody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				mbody, BodyDef.BodyType.DynamicBody, OBJECT_BODYOTHER_FIXTURE_DEF);
		mbody.setScale(1.0f);

		bodybody.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mbody,
				bodybody, true, true));

		
		// After 2 s the torso's body is destroyed and its sprite recycled; the timer unregisters
		// itself only when the connector was still found.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(lifetime,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(mbody);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(bodybody);
							RAGBODYBODY_POOL.recyclePoolItem(mbody);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		// Limb sprites are taken off screen and then placed relative to the torso.
		final Shell mhead = RAGBODYHEAD_POOL.obtainPoolItem(-1000, -1000);
		if (facetoright)
			mhead.setFlippedHorizontal(false);
		else
			mhead.setFlippedHorizontal(true);		
			
		// The head sits above the torso's top edge, overlapping it by 20 percent of the head's
		// height.
		mhead.setPosition(mbody.getX(), mbody.getY() + mbody.getHeight()*0.5f + mhead.getHeight()*0.3f);
		// The head's circle body is built at 0.3 scale, so its collision circle is 30 percent of
		// the sprite's size.
		mhead.setScale(0.3f);
		
		final Body bodyhead = PhysicsFactory.createCircleBody(mPhysicsWorld,
				mhead, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYOTHER_FIXTURE_DEF);
		mhead.setScale(1.0f);

		bodyhead.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mhead,
				bodyhead, true, true));

		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(lifetime,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(mhead);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(bodyhead);
							RAGBODYHEAD_POOL.recyclePoolItem(mhead);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		final Shell marmleft = RAGBODYARMLEFT_POOL.obtainPoolItem(-1000, -1000);
		if (facetoright)
			marmleft.setFlippedHorizontal(false);
		else
			marmleft.setFlippedHorizontal(true);	
		
		// Arms hang at ±35 percent of the torso width from its center, 5 px below it.
		marmleft.setPosition(mbody.getX() -mbody.getWidth()*0.35f , -5 + mbody.getY());
		marmleft.setScaleX(0.3f);
		final Body bodyarmleft = PhysicsFactory.createBoxBody(mPhysicsWorld,
				marmleft, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYOTHER_FIXTURE_DEF);
		marmleft.setScaleX(1.0f);

		bodyarmleft.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(marmleft,
				bodyarmleft, true, true));

		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(lifetime,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(marmleft);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(bodyarmleft);
							RAGBODYARMLEFT_POOL.recyclePoolItem(marmleft);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		final Shell marmright = RAGBODYARMRIGHT_POOL.obtainPoolItem(-1000, -1000);
		if (facetoright)
			marmright.setFlippedHorizontal(false);
		else
			marmright.setFlippedHorizontal(true);		
		marmright.setPosition(mbody.getX() +mbody.getWidth()*0.35f , -5 + mbody.getY());
		marmright.setScaleX(0.3f);
		final Body bodyarmright = PhysicsFactory.createBoxBody(mPhysicsWorld,
				marmright, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYOTHER_FIXTURE_DEF);
		marmright.setScaleX(1.0f);

		bodyarmright.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(marmright,
				bodyarmright, true, true));

		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(lifetime,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(marmright);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(bodyarmright);
							RAGBODYARMRIGHT_POOL.recyclePoolItem(marmright);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		final Shell mlegleft = RAGBODYLEGLEFT_POOL.obtainPoolItem(-1000, -1000);
		if (facetoright)
			mlegleft.setFlippedHorizontal(false);
		else
			mlegleft.setFlippedHorizontal(true);		
		// Legs sit at ±25 percent of the torso width, just under its bottom edge.
		mlegleft.setPosition(mbody.getX() -mbody.getWidth()*0.25f , mbody.getY() - mbody.getHeight()*0.5f - mlegleft.getHeight()*0.5f);
		mlegleft.setScaleX(0.3f);
		final Body bodylegleft = PhysicsFactory.createBoxBody(mPhysicsWorld,
				mlegleft, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYLEG_FIXTURE_DEF);
		mlegleft.setScaleX(1.0f);

		bodylegleft.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mlegleft,
				bodylegleft, true, true));

		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(lifetime,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(mlegleft);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(bodylegleft);
							RAGBODYLEGLEFT_POOL.recyclePoolItem(mlegleft);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));

		final Shell mlegright = RAGBODYLEGRIGHT_POOL.obtainPoolItem(-1000, -1000);
		if (facetoright)
			mlegright.setFlippedHorizontal(false);
		else
			mlegright.setFlippedHorizontal(true);		
		mlegright.setPosition(mbody.getX() +mbody.getWidth()*0.25f , mbody.getY() - mbody.getHeight()*0.5f - mlegright.getHeight()*0.5f);
		mlegright.setScaleX(0.3f);
		final Body bodylegright = PhysicsFactory.createBoxBody(mPhysicsWorld,
				mlegright, BodyDef.BodyType.DynamicBody,
				OBJECT_BODYLEG_FIXTURE_DEF);
		mlegright.setScaleX(1.0f);

		bodylegright.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mlegright,
				bodylegright, true, true));

		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(lifetime,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						final PhysicsConnector facePhysicsConnector = mPhysicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(mlegright);

						if (facePhysicsConnector != null) {
							mPhysicsWorld
									.unregisterPhysicsConnector(facePhysicsConnector);
							mPhysicsWorld.destroyBody(bodylegright);
							RAGBODYLEGRIGHT_POOL.recyclePoolItem(mlegright);
							ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						}
					}
				}));
		
		

		// Each joint lets its limb swing up to 40 degrees either way from where it was joined.
		jd.enableLimit = true;
		jd.lowerAngle = -0.6981317f; // -40 deg
		jd.upperAngle = 0.6981317f; // 40 deg

		// join every limb to the body
		jd.initialize(bodybody, bodyhead, getTopPoint(mbody, bodybody));
		// Each joint is anchored at the top point of the part it attaches: half the sprite height
		// above the body center, in meters; the head uses the torso's top.
		final Joint mJointHeadBody = mPhysicsWorld.createJoint(jd);
		jd.initialize(bodybody, bodyarmleft, getTopPoint(marmleft, bodyarmleft));
		final Joint mJointArmLeftBody = mPhysicsWorld.createJoint(jd);
		jd.initialize(bodybody, bodyarmright, getTopPoint(marmright, bodyarmright));
		final Joint mJointArmRightBody = mPhysicsWorld.createJoint(jd);
		jd.initialize(bodybody, bodylegleft, getTopPoint(mlegleft, bodylegleft));
		final Joint mJointLegLeftBody = mPhysicsWorld.createJoint(jd);
		jd.initialize(bodybody, bodylegright, getTopPoint(mlegright, bodylegright));
		final Joint mJointLegRightBody = mPhysicsWorld.createJoint(jd);
		
		// After the same 2 s lifetime all five joints are destroyed.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(lifetime, 
														new ITimerCallback() {
																@Override
																public void onTimePassed(TimerHandler pTimerHandler) {
																	if(mJointHeadBody != null)
																		mPhysicsWorld.destroyJoint(mJointHeadBody); 
																	if(mJointArmLeftBody != null)
																		mPhysicsWorld.destroyJoint(mJointArmLeftBody);
																	if(mJointArmRightBody != null)
																		mPhysicsWorld.destroyJoint(mJointArmRightBody);
																	if(mJointLegLeftBody != null)
																		mPhysicsWorld.destroyJoint(mJointLegLeftBody);
																	if(mJointLegRightBody != null)
																		mPhysicsWorld.destroyJoint(mJointLegRightBody);
																	
																}
																
						}));
		
	}
	
	
	/**
	 * Returns the bottom-left corner of the sprite's extent around the body center, in meters.
	 */
	Vector2 getLeftPoint(Sprite sprite, Body body) {
		float w = sprite.getWidth() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.x -= w;
		pnt.y -= h;
		return pnt;
	}

	/**
	 * Returns the bottom-right corner in the same way.
	 */
	Vector2 getRightPoint(Sprite sprite, Body body) {
		float w = sprite.getWidth() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.x += w;
		pnt.y -= h;
		return pnt;
	}

	/**
	 * Returns the point half the sprite's height above the body center; the ragdoll joints use
	 * this as their anchor.
	 */
	Vector2 getTopPoint(Sprite sprite, Body body) {
		float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.y += h;
		return pnt;
	}

	/**
	 * Returns the point half the sprite's height below the body center.
	 */
	Vector2 getBottomPoint(Sprite sprite, Body body) {
		float h = sprite.getHeight() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2 pnt = body.getPosition();
		pnt.y -= h;
		return pnt;
	}
	
	/**
	 * Sprites for the four special attacks, hidden and parked at (-1000,-1000) between uses.
	 */
	private Sprite mBigsawSprite,mBigshoeSprite,mBigcarSprite,mBigcarWheelBackSprite,mBigcarWheelFrontSprite,mBigPumpkinSprite;

	/**
	 * Big saw attack: spins ten turns while sweeping the camera width left to right and back, with
	 * slow motion and longer-lived chunks until it ends.
	 */
	private void addBigSaw() {
		mBigsawSprite.setVisible(true);
		mBigsawSprite.clearEntityModifiers();
		// Slow motion halves this scene's elapsed time, so the 3 s sweep takes about 6 s of real
		// time.
		isSlowMotionActive = true;
		zombiebodylifecircle = 4.0f;
		// The spin and the move sequence run in parallel; the listener on the sequence turns slow
		// motion off, restores the 2 s chunk life and parks the saw.
		mBigsawSprite.registerEntityModifier(new ParallelEntityModifier(
				new RotationModifier(3f, 0, 360*10), 
				new SequenceEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {

								mBigsawSprite.setPosition(-1000, -1000);
								mBigsawSprite.setVisible(false);
								zombiebodylifecircle = 2.0f;
								isSlowMotionActive = false;
							}
						},
						new MoveModifier(1.5f, resourcesManager.camera.getXMin(), 
											mBigsawSprite.getHeight()*0.5f,
											resourcesManager.camera.getXMax(),
											mBigsawSprite.getHeight()*0.5f,
											EaseSineInOut.getInstance()
								),	
						new MoveModifier(1.5f, resourcesManager.camera.getXMax(), 
								mBigsawSprite.getHeight()*0.5f,
								resourcesManager.camera.getXMin(),
								mBigsawSprite.getHeight()*0.5f,
								EaseSineInOut.getInstance()
								),	
						new MoveModifier(0.1f, -1000, -1000, -1000,-1000)
						)
				));
		
		SFXManager.playsBigsawSound(1.0f, 1.0f);
	}
	
	/**
	 * While the saw is visible, each zombie it overlaps takes a fixed 300 per frame, enough to
	 * kill a type-3 zombie with 240 life at once.
	 */
	private void updateBigSaw() {
		if (mZombies.size() > 0 && mBigsawSprite.isVisible())
		{
			for (Zombie zombie : mZombies)
			{
				if (zombie != null)
				{
					if (mBigsawSprite.collidesWith(zombie))
					{
										
						// Fixed damage 300 with force 20; the boss at 6000 life needs 20 frames of
						// contact.
						hitZombie(zombie, 20, 300f);
						
					}
				}
			}
		}
	}
	
	
	/**
	 * Big shoe attack: three stomps at the camera center - 250, center and center + 250, each 0.4
	 * s down followed by a 0.2 s pause, 1.8 s in all, then the shoe is parked.
	 */
	private void addBigShoe() {
		mBigshoeSprite.setVisible(true);
		mBigshoeSprite.clearEntityModifiers();
		
		// Each stomp starts at 380 plus half the shoe's height and ends at half its height plus
		// 20, near the bottom of the screen.
		mBigshoeSprite.registerEntityModifier(new SequenceEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								
							}
							
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								
								mBigshoeSprite.setPosition(-1000, -1000);
								mBigshoeSprite.setVisible(false);
							}
						},
						new MoveModifier(0.4f, resourcesManager.camera.getCenterX()-250, 
								480  + mBigshoeSprite.getHeight()*0.5f - 100,
								resourcesManager.camera.getCenterX()-250,
								mBigshoeSprite.getHeight()*0.5f + 20,
								EaseElasticOut.getInstance()
								),
						new DelayModifier(0.2f),
						new MoveModifier(0.4f, resourcesManager.camera.getCenterX(), 
													480  + mBigshoeSprite.getHeight()*0.5f - 100,
													resourcesManager.camera.getCenterX(), 
													mBigshoeSprite.getHeight()*0.5f + 20,
													EaseElasticOut.getInstance()
										),	
						new DelayModifier(0.2f),
						new MoveModifier(0.4f, resourcesManager.camera.getCenterX()+250, 
								480  + mBigshoeSprite.getHeight()*0.5f - 100,
								resourcesManager.camera.getCenterX()+250,
								mBigshoeSprite.getHeight()*0.5f + 20,
								EaseElasticOut.getInstance()
								),
						new DelayModifier(0.2f)
						)
				);
		
		// A 1.5 s shake spans most of the stomping.
		resourcesManager.camera.shake(1.5f, 5.0f);
	}
	
/**
 * While the shoe is visible, each zombie it overlaps takes a fixed 300 per frame.
 */
private void updateBigShoe() {
	if (mZombies.size() > 0 && mBigshoeSprite.isVisible())
	{
		for (Zombie zombie : mZombies)
		{
			if (zombie != null)
			{
				if (mBigshoeSprite.collidesWith(zombie))
				{
									
					hitZombie(zombie, 20, 300f);
					
				}
			}
		}
	}
}
	
	/**
	 * Big car attack: drives in from left of the camera to its center in 0.4 s, waits 0.8 s, then
	 * pulls away 480 px to the right with a back-in ease.
	 */
	private void addBigCar() {
		mBigcarSprite.setVisible(true);
		mBigcarSprite.clearEntityModifiers();
		
		// The car runs 100 px above the player's y, and its wheels spin through their own loop
		// modifiers.
		mBigcarSprite.registerEntityModifier(new SequenceEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								
							}
							
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								
								mBigcarSprite.setPosition(-1000, -1000);
								mBigcarSprite.setVisible(false);
							}
						},
						new MoveModifier(0.4f, resourcesManager.camera.getXMin() - mBigcarSprite.getWidth()*0.3f, 
													mPlayer.getY() + 100 ,
													resourcesManager.camera.getCenterX(),
													mPlayer.getY() + 100,
													EaseExponentialOut.getInstance()
										),
						new DelayModifier(0.8f),
						new MoveModifier(0.4f, resourcesManager.camera.getCenterX(), 
												mPlayer.getY() + 100 ,
												resourcesManager.camera.getCenterX() + 480.00003f, 
												mPlayer.getY() + 100,
												EaseBackIn.getInstance()
										)
						)
				);
		
		
		ResourcesManager.getInstance().camera.shake(0.5f, 5.0f);
		
		SFXManager.playsBigcarSound(1.0f, 1.0f);
	}
	
private void updateBigCar() {
	if (mZombies.size() > 0 && mBigcarSprite.isVisible())
	{
		for (Zombie zombie : mZombies)
		{
			if (zombie != null)
			{
				if (mBigcarSprite.collidesWith(zombie))
				{
									
					hitZombie(zombie, 20, 300f);
					
				}
			}
		}
	}
}
	
	/**
	 * Big pumpkin attack: three drops from y 480 at the camera center - 200, center and center +
	 * 200, each 0.8 s with a bounce, 3.2 s with the pauses.
	 */
	private void addBigPumpkin() {
		mBigPumpkinSprite.setVisible(true);
		mBigPumpkinSprite.clearEntityModifiers();
		
		// The listener on the sequence parks and hides the pumpkin after the last drop.
		mBigPumpkinSprite.registerEntityModifier(new SequenceEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								
							}
							
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								
								mBigPumpkinSprite.setPosition(-1000, -1000);
								mBigPumpkinSprite.setVisible(false);
							}
						},
						new MoveModifier(0.8f, resourcesManager.camera.getCenterX() - 200, 
								480  ,
								resourcesManager.camera.getCenterX() - 200,
								mBigPumpkinSprite.getHeight()*0.5f,
								EaseBounceOut.getInstance()
								),
						new DelayModifier(0.5f),
						new MoveModifier(0.8f, resourcesManager.camera.getCenterX(), 
													480  ,
													resourcesManager.camera.getCenterX(),
													mBigPumpkinSprite.getHeight()*0.5f,
													EaseBounceOut.getInstance()
										),	
						new DelayModifier(0.3f),
						new MoveModifier(0.8f, resourcesManager.camera.getCenterX() + 200, 
													480  ,
													resourcesManager.camera.getCenterX() + 200,
													mBigPumpkinSprite.getHeight()*0.5f,
													EaseBounceOut.getInstance()
										)
						)
				);
		
		resourcesManager.camera.shake(1.0f, 5.0f);
		
		SFXManager.playsBigPumpkinSound(1.0f, 1.0f);
	}
	
/**
 * While the pumpkin is visible, each zombie it overlaps takes a fixed 300 per frame.
 */
private void updateBigPumpkin() {
	if (mZombies.size() > 0 && mBigPumpkinSprite.isVisible())
	{
		for (Zombie zombie : mZombies)
		{
			if (zombie != null)
			{
				if (mBigPumpkinSprite.collidesWith(zombie))
				{
									
					hitZombie(zombie, 20, 300f);
					
				}
			}
		}
	}
}
	
	/**
	 * Picks a special attack at random: player 1 gets the car or the pumpkin, any other player the
	 * saw or the shoe.
	 */
	private void addBigBomb() {
        
		// Each player has two attacks at even odds.
		if ( GameData.getInstance().getPlayerID() == 1 )
		{
			 if(mRandom.nextBoolean())
			 {
			        addBigCar();
			 }
			 else
			 {
			        addBigPumpkin();
			 }
		}
		else
		{
			 if(mRandom.nextBoolean())
			 {
			        addBigSaw();
			 }
			 else
			 {
			        addBigShoe();
			 }
		}
	}
	/**
	 * True while the board menu is down; the move and fire buttons ignore presses while it is set.
	 */
	private Boolean ismenushowed = false;
	private Sprite mMenuBomb;
	/**
	 * Seconds left before the bomb button unlocks, shown over the button.
	 */
	private int mMenuBombCoolDownCount;
	private Text mMenuBombCoolDownText;
	/**
	 * When the countdown last ticked; the update handler ticks it once this is 1000 ms old.
	 */
	private long mMenuBombCoolDownTime;
	private AnimatedSprite mLight;
	private AnimatedSprite mChainSaw;
	/**
	 * Timer bars for the two power-ups; their width is the time remaining.
	 */
	private Rectangle doubledamageRectangle,doublecriticalstrikerateRectangle;
	private Sprite mDoublecriticalstrikerateText;
	private Sprite mDoublecriticalstrikerate;
	private Sprite mDoubledamageText;
	private Sprite mDoubledamage;
	private AnimatedSprite mRocketBullet;
	/**
	 * Flame particle system and the pieces addFlame retunes on each shot: the emitter position and
	 * the velocity and acceleration ranges.
	 */
	private SpriteParticleSystem bigfireparticleSystem;
	private PointParticleEmitter bigfireppe;
	private VelocityParticleInitializer<Sprite> bigfireinitialVelocity;
	private AccelerationParticleInitializer<Sprite> bigfireinitialAcceleration;
	
	/**
	 * Builds the flamer's particle system as a child of the flame gun, so its emitter moves and
	 * flips with the gun; spawning stays off until addFlame.
	 */
	private void initGunflameFire(float pX, float pY, ITextureRegion pTexture, final Sprite gun) {
		bigfireppe = new PointParticleEmitter(pX, pY);
		// Spawns 22 to 25 particles a second, with at most 120 alive.
		bigfireparticleSystem = new SpriteParticleSystem(bigfireppe, 22, 25, 120, pTexture, vbom);
		bigfireinitialVelocity = new VelocityParticleInitializer<Sprite>(0, 0, 0, 0);
		bigfireinitialAcceleration = new AccelerationParticleInitializer<Sprite>(0, 0, 0, 0);
		// Additive blending on source alpha, so overlapping flame particles brighten.
		bigfireparticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		bigfireparticleSystem.addParticleInitializer(bigfireinitialVelocity);
		bigfireparticleSystem.addParticleInitializer(bigfireinitialAcceleration);
		bigfireparticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(5.5f));
		bigfireparticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 5, 0.5f, 1.2f));
		bigfireparticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 5, 1, 0));
		// Off until addFlame enables it for 1.5 s per shot.
		bigfireparticleSystem.setParticlesSpawnEnabled(false);
		// Attached to the gun, so the emitter coordinates are in the gun's own space.
		gun.attachChild(bigfireparticleSystem);
	}
	
	/**
	 * Creates the nine weapons in fixed order; their position in mGuns is the gunindex used
	 * everywhere, and the item types map to it.
	 */
	private void initGuns() {
		// Every gun starts hidden at (-200,-200) with updates ignored, until switchGun shows one.
		GunSprite sword = new GunSprite(-200, -200,
				ResourcesManager.getInstance().mGunswordRegion, vbom);
		sword.setShowBulletShell(false);
		sword.setBullet(0);
		sword.setMaxBullet(0);
		sword.setJumpAngle(80);
		sword.setDx1(7);
		sword.setDy(-5);
		sword.setDx2(-8);
		
		// bullet spawn offsets
		sword.setBulletdx1(36);
		sword.setBulletdy1(6);
		sword.setBulletdx2(0);
		sword.setBulletdy2(6);
		
		// Each gun's cooldown goes to the shared CoolDown in switchGun; the sword's 0 puts no gap
		// between swings.
		sword.setCooldown(0);
		sword.setPower(10);
		sword.setMaxPower(10);
		
		sword.setCullingEnabled(true);
		sword.setIgnoreUpdate(true);
		sword.setVisible(false);
		mGuns.add(sword);
		this.getLastChild().attachChild(sword);

		GunSprite revolvergun = new GunSprite(-200, -200,
				ResourcesManager.getInstance().mGunrevolverRegion, vbom);
		revolvergun.setShowBulletShell(true);
		revolvergun.setBullet(50);
		revolvergun.setMaxBullet(50);
		revolvergun.setJumpAngle(5);
		revolvergun.setDx1(26);
		revolvergun.setDy(-20);
		revolvergun.setDx2(-26);
		
		// bullet spawn offsets
		revolvergun.setBulletdx1(36);
		revolvergun.setBulletdy1(6);
		revolvergun.setBulletdx2(0);
		revolvergun.setBulletdy2(6);
		
		// The revolver: 50 rounds, power 60, a 200 cooldown between shots, non-penetrating
		// bullets.
		revolvergun.setCooldown(200);
		revolvergun.setPower(60);
		revolvergun.setMaxPower(60);
		revolvergun.setGunfireDy(15);
		revolvergun.setBulletPenetrate(false);
		
		revolvergun.setCullingEnabled(true);
		revolvergun.setIgnoreUpdate(true);
		revolvergun.setVisible(false);
		mGuns.add(revolvergun);
		this.getLastChild().attachChild(revolvergun);

		GunSprite shotgun = new GunSprite(-200, -200,
				ResourcesManager.getInstance().mGunshotRegion, vbom);
		shotgun.setShowBulletShell(true);
		shotgun.setBullet(15);
		shotgun.setMaxBullet(15);
		shotgun.setJumpAngle(15);
		shotgun.setDx1(34);
		shotgun.setDy(-20);
		shotgun.setDx2(-38);
		
		shotgun.setBulletdx1(48);
		shotgun.setBulletdy1(10);
		shotgun.setBulletdx2(-40);
		shotgun.setBulletdy2(10);
		
		shotgun.setCooldown(1000);
		shotgun.setPower(100);
		shotgun.setMaxPower(100);
		shotgun.setGunfireDy(15);
		// The shotgun passes through zombies, so one blast can hit every zombie along its path.
		shotgun.setBulletLifetime(100);
		// Penetration here and on the rocket, saw and flamer means a bullet is never stopped by a
		// hit.
		shotgun.setBulletPenetrate(true);
		shotgun.setCullingEnabled(true);
		shotgun.setIgnoreUpdate(true);
		shotgun.setVisible(false);
		mGuns.add(shotgun);
		this.getLastChild().attachChild(shotgun);

		GunSprite mp5gun = new GunSprite(-200, -200,
				ResourcesManager.getInstance().mGunmp5Region, vbom);
		mp5gun.setShowBulletShell(true);
		mp5gun.setBullet(120);
		mp5gun.setMaxBullet(120);
		mp5gun.setJumpAngle(3);
		mp5gun.setDx1(23);
		mp5gun.setDy(-20);
		mp5gun.setDx2(-29);
		
		mp5gun.setBulletdx1(62);
		mp5gun.setBulletdy1(10);
		mp5gun.setBulletdx2(2);
		mp5gun.setBulletdy2(10);
		
		
		mp5gun.setCooldown(10);
		mp5gun.setPower(60);
		mp5gun.setMaxPower(60);
		mp5gun.setGunfireDy(15);
		mp5gun.setBulletPenetrate(false);
		mp5gun.setCullingEnabled(true);
		mp5gun.setIgnoreUpdate(true);
		mp5gun.setVisible(false);
		mGuns.add(mp5gun);
		this.getLastChild().attachChild(mp5gun);

		GunSprite machinegun = new GunSprite(-200, -200,
				ResourcesManager.getInstance().mGunmachineRegion, vbom);
		machinegun.setShowBulletShell(true);
		machinegun.setBullet(100);
		machinegun.setMaxBullet(100);
		machinegun.setJumpAngle(1);
		machinegun.setDx1(26);
		machinegun.setDy(-33);
		machinegun.setDx2(-30);
		

		machinegun.setBulletdx1(60);
		machinegun.setBulletdy1(-5);
		machinegun.setBulletdx2(-60);
		machinegun.setBulletdy2(-5);
		
		machinegun.setCooldown(0);
		machinegun.setPower(120);
		machinegun.setMaxPower(120);
		machinegun.setGunfireDy(-1);
		machinegun.setBulletPenetrate(false);
		machinegun.setCullingEnabled(true);
		machinegun.setIgnoreUpdate(true);
		machinegun.setVisible(false);
		mGuns.add(machinegun);
		this.getLastChild().attachChild(machinegun);
		
		// The bomb gun uses the bomb's own texture; its shots go through addBomb rather than the
		// bullet path.
		GunSprite bombgun = new GunSprite(-200, -200,
				ResourcesManager.getInstance().mBombRegion, vbom);
		bombgun.setShowBulletShell(false);
		bombgun.setBullet(10);
		bombgun.setMaxBullet(10);
		bombgun.setJumpAngle(0);
		bombgun.setDx1(15);
		bombgun.setDy(-17);
		bombgun.setDx2(-13);
		
		bombgun.setBulletdx1(11);
		bombgun.setBulletdy1(61);
		bombgun.setBulletdx2(26);
		bombgun.setBulletdy2(61);
		
		bombgun.setCooldown(500);
		bombgun.setPower(300);
		bombgun.setMaxPower(300);
		bombgun.setCullingEnabled(true);
		bombgun.setIgnoreUpdate(true);
		bombgun.setVisible(false);
		mGuns.add(bombgun);
		this.getLastChild().attachChild(bombgun);

		// The rocket gun holds 5 rockets with power 300 and a 1000 cooldown.
		GunSprite rocketgun = new GunSprite(-200, -200,
				ResourcesManager.getInstance().mGunrocketRegion, vbom);
		rocketgun.setShowBulletShell(false);
		rocketgun.setBullet(5);
		rocketgun.setMaxBullet(5);
		rocketgun.setJumpAngle(0);
		rocketgun.setDx1(10);
		rocketgun.setDy(-20);
		rocketgun.setDx2(-14);
		
		rocketgun.setBulletdx1(75);
		rocketgun.setBulletdy1(3);
		rocketgun.setBulletdx2(-78);
		rocketgun.setBulletdy2(3);
		
		rocketgun.setCooldown(1000);
		rocketgun.setPower(300);
		rocketgun.setGunfireDy(10);
		rocketgun.setBulletLifetime(2000);
		rocketgun.setBulletPenetrate(true);
		rocketgun.setCullingEnabled(true);
		rocketgun.setIgnoreUpdate(true);
		rocketgun.setVisible(false);
		mGuns.add(rocketgun);
		this.getLastChild().attachChild(rocketgun);
		
		// The saw's invisible hit sprite takes its 700 lifetime, so it damages zombies only while
		// that lasts.
		GunSprite saw = new GunSprite(-200, -200,
				ResourcesManager.getInstance().mGunsawRegion, vbom);
		saw.setShowBulletShell(false);
		saw.setBullet(30);
		saw.setMaxBullet(30);
		saw.setJumpAngle(10);
		saw.setDx1(47);
		saw.setDy(-30);
		saw.setDx2(-47);
		
		// bullet spawn offsets
		saw.setBulletdx1(36);
		saw.setBulletdy1(6);
		saw.setBulletdx2(0);
		saw.setBulletdy2(6);
		
		
		saw.setCooldown(200);
		saw.setPower(10);
		saw.setMaxPower(10);
		saw.setBulletLifetime(700);
		saw.setBulletPenetrate(true);
		saw.setCullingEnabled(true);
		saw.setIgnoreUpdate(true);
		saw.setVisible(false);
		mGuns.add(saw);
		this.getLastChild().attachChild(saw);
		
		// The animated blade sits at the saw's center as a child, so it follows and flips with the
		// gun; switchGun hides it again.
		mChainSaw = new AnimatedSprite(saw.getWidth()*0.5f, saw.getHeight()*0.5f, ResourcesManager.getInstance().mGunsawaniRegion, vbom);
		mChainSaw.setCullingEnabled(true);
		saw.attachChild(mChainSaw);

		// The flamer holds 10 shots; its 1500 cooldown matches the 1.5 s the particle fire stays
		// on.
		GunSprite flame = new GunSprite(-200, -200,
				ResourcesManager.getInstance().mGunflameRegion, vbom);
		flame.setShowBulletShell(false);
		flame.setBullet(10);
		flame.setMaxBullet(10);
		flame.setJumpAngle(0);
		flame.setDx1(12);
		flame.setDy(-20);
		flame.setDx2(-12);
		
		// bullet spawn offsets
		flame.setBulletdx1(36);
		flame.setBulletdy1(3);
		flame.setBulletdx2(0);
		flame.setBulletdy2(3);
		
		flame.setCooldown(1500);
		flame.setPower(10);
		flame.setMaxPower(10);
		flame.setBulletLifetime(2500);
		flame.setBulletPenetrate(true);
		flame.setCullingEnabled(true);
		flame.setIgnoreUpdate(true);
		flame.setVisible(false);
		mGuns.add(flame);
		this.getLastChild().attachChild(flame);
		
		
		// The flame emitter sits at the gun's full width and half its height, the muzzle end.
		initGunflameFire(flame.getWidth(), flame.getHeight() * 0.5f, ResourcesManager.getInstance().mBigFireRegion, flame);
	}

	/**
	 * Hides, parks and refills every gun, then shows the chosen one beside the player, sets the
	 * fire cooldown and updates the ammo text.
	 */
	private void switchGun(final int index) {
		
		SFXManager.playsGunSwitchSound(index, 1.0f, 1.0f);
		if (mGuns.size() > 0)
		{
			// Every gun is refilled on each switch, including an empty firearm swapped for the
			// sword by the fire button.
			for (GunSprite gun : mGuns)
			{
				gun.setPosition(-200, -200);
				gun.setIgnoreUpdate(true);
				gun.setVisible(false);
				gun.refillBullet();
			}
		}
		if (facetoright)
		{
			mGuns.get(index).setFlippedHorizontal(false);
			mGuns.get(index).setPosition(mPlayer.getX() + mGuns.get(index).getDx1(), mPlayer.getY() + mGuns.get(index).getDy());
		}
		else
		{
			mGuns.get(index).setFlippedHorizontal(true);
			mGuns.get(index).setPosition(mPlayer.getX() + mGuns.get(index).getDx2(), mPlayer.getY() + mGuns.get(index).getDy());
		}
		mGuns.get(index).setIgnoreUpdate(false);
		mGuns.get(index).setVisible(true);
		 // The new gun's cooldown replaces the old one, so fire rate changes as soon as the gun
		 // does.
		 mCoolDown.setCooldownDelay(mGuns.get(index).getCooldown());
		 mChainSaw.setVisible(false);
		 
		 // gunindex is changed only after the gun is placed, and the HUD then shows its full ammo.
		 gunindex = index;
		 mAmmoText.setText(""+mGuns.get(index).getBullet());
		 
		//achivement
		 aBomber = 0;
		 // The bomber and swordsman counters restart on any switch, including a switch to the same
		 // gun.
		 aSwordsman = 0;
	}
	/**
	 * Recoil tilt for firearms: rotates the gun to the opposite of its jump angle over 0.2 s and
	 * back over 0.1 s, pivoting at the grip end.
	 */
	private void shotgunJumpEffect() {
		mGuns.get(gunindex).clearEntityModifiers();
		if (facetoright)
		{
			// Facing right the pivot is the gun's left edge and the angle is -jumpAngle; facing
			// left it mirrors both.
			mGuns.get(gunindex).setRotationCenterX(0.0f);
			mGuns.get(gunindex).registerEntityModifier(
					new SequenceEntityModifier( new RotationModifier(0.2f, 0,
																	 -mGuns.get(gunindex).getJumpAngle() 
																	 ),
												new RotationModifier(0.1f, -mGuns.get(gunindex).getJumpAngle(), 
																	 0)
												)
							);
		}
		else
		{
			mGuns.get(gunindex).setRotationCenterX(1.0f);
			mGuns.get(gunindex).registerEntityModifier(
					new SequenceEntityModifier( new RotationModifier(0.2f, 0,
																	 mGuns.get(gunindex).getJumpAngle()
																	 ),
												new RotationModifier(0.1f, mGuns.get(gunindex).getJumpAngle(), 
																	 0)
												)
							);
		}
	}

	/**
	 * Locks the bomb button and doubles its countdown from the previous one: 20, then 40, 80 and
	 * so on.
	 */
	private void disableMenuBomb() {
		ismenubombdisabled = true;
		// The saved previous count lets each use double again, since the live count falls to 0
		// before it is read.
		mMenuBombCoolDownCount = mMenuBombCoolDownCountOld*2;
		mMenuBombCoolDownCountOld = mMenuBombCoolDownCount;
		mMenuBomb.setColor(0.5f,0.5f,0.5f);
		mMenuBombCoolDownText.setVisible(true);
		mMenuBombCoolDownText.setText(String.valueOf(mMenuBombCoolDownCount));
	}
	
	/**
	 * Called about once a second; counts down and unlocks the button when it reaches 0.
	 */
	private void updateMenuBomb() {
		if (mMenuBombCoolDownCount > 0)
		{
			--mMenuBombCoolDownCount;
			mMenuBombCoolDownText.setText(String.valueOf(mMenuBombCoolDownCount));
			if (mMenuBombCoolDownCount <= 0)
			{
				enableMenuBomb();
			}
		}
	}
	
	/**
	 * Unlocks the bomb button, restores its color, hides the countdown and pulses it from scale
	 * 1.0 to 1.2 and back.
	 */
	private void enableMenuBomb() {
		ismenubombdisabled = false;
		SFXManager.playsMenuenableSound(1.0f, 1.0f);
		mMenuBomb.setColor(1,1,1);
		mMenuBombCoolDownText.setVisible(false);
		
		// A 0.3 s grow with an elastic ease followed by a 0.3 s shrink marks the button as ready.
		mMenuBomb.registerEntityModifier(new SequenceEntityModifier(
										new ScaleModifier(0.3f, 1.0f,1.2f, EaseElasticOut.getInstance()),
										new ScaleModifier(0.3f, 1.2f,1.0f, EaseStrongIn.getInstance())));
	}
	
	/**
	 * While true the bomb button ignores touches; init sets it true, so the first special needs
	 * the full countdown.
	 */
	private boolean ismenubombdisabled;
	/**
	 * Length of the last countdown; disableMenuBomb doubles it for the next one.
	 */
	private int mMenuBombCoolDownCountOld;
}
