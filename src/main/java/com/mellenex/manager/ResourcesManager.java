/*
 * Central store for the engine objects and every graphic and font, filled in two steps:
 * prepareManager() stores the engine, activity, camera and vertex buffer manager, and
 * loadResources() then packs the PNGs under gfx/ into two texture atlases, creates both fonts and
 * touches the sound singleton. Scenes read the public fields directly, so each region is null
 * until loadResources has run. The private mAtlas field is shared by the helpers: whichever atlas
 * it holds receives every region created, until buildAtlas packs and uploads it.
 */
package com.mellenex.manager;

import android.content.Context;
import android.graphics.Typeface;

import com.codeandweb.physicseditor.PhysicsEditorShapeLibrary;
import com.mellenex.base.ShakeCamera;
import com.zombiewar3.activity.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Singleton holding the engine objects and every texture region, font and sound the scenes use.
 * prepareManager() must run before anything else reads it, and loadResources() before a scene is
 * built.
 */
public class ResourcesManager {
	/**
	 * Created eagerly when the class loads; every caller shares this one instance and its public
	 * fields.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public Engine engine;
	public GameActivity activity;
	/**
	 * Set to the same activity object as activity, for code that needs only a Context.
	 */
	public Context context;
	public ShakeCamera camera;
	public VertexBufferObjectManager vbom;

	public Font font, menufont;
	public PhysicsEditorShapeLibrary physicsEditorShapeLibrary;

	// MENU
	public ITextureRegion menu_background_region, mLogoRegion, mPlay1ButtonRegion, mPlay2ButtonRegion,
			mHighscoreMenuRegion, mHighscoreBoardRegion, mScoreBoardBackButtonRegion;
	/**
	 * Two frames side by side in sound.png, read by tiled() as one row of two columns.
	 */
	public ITiledTextureRegion soundMenuRegion;

	// GAME
	public ITextureRegion mGameBackgroundBackRegion, mGameBackgroundMidRegion, mGameBackgroundFrontRegion;
	public ITextureRegion mHouse1Region, mHouse2Region, mHouse3Region, mHouse4Region, mBoxRegion;
	public ITextureRegion mArmPlayer1Region, mArmPlayer2Region, mGunshieldRegion;
	public ITextureRegion mGunswordRegion, mGunrevolverRegion, mGunshotRegion, mGunmp5Region, mGunmachineRegion,
			mGunrocketRegion, mGunsawRegion, mGunflameRegion, mBombRegion, mShellRegion, mFlybulletRegion;
	public ITextureRegion mParticleBloodRegion, mBigFireRegion;
	public ITextureRegion mB1Region, mB2Region, mB3Region, mB4Region, mB5Region, mB6Region;
	public ITextureRegion mHeadRegion, mBodyRegion, mArmRegion, mLegRegion;
	public ITextureRegion mCriticalstrikeRegion, mBigSawRegion, mBigShoeRegion, mBigCarRegion, mBigCarWheelRegion,
			mBigPumpkinRegion;
	public ITextureRegion mItem0Region, mItem1Region, mItem2Region, mItem3Region, mItem4Region, mItem5Region,
			mItem6Region, mItem7Region, mItem8Region, mItem9Region, mItem10Region, mItem11Region;
	/**
	 * Tiled regions: each is one row of frames, its column count given where tiled() is called
	 * below.
	 */
	public ITiledTextureRegion mLampRegion, mPlayer1Region, mPlayer2Region, mZombie1Region, mZombie2Region,
			mZombie3Region, mZombie4Region, mGunsawaniRegion, mExplosionRegion, mRocketRegion, mGunfireRegion,
			mLightRegion;

	// HUD
	public ITextureRegion mLifeRegion, mLife00Region, mAmmoRegion, mKilledRegion, mDoubledamageRegion,
			mDoubledamagetextRegion, mDoublecriticalstrikerateRegion, mDoublecriticalstrikeratetextRegion,
			mMoveleftRegion, mMoverightRegion, mFireRegion, mBombbtnRegion, mBloodRegion, mBoardMenu, mExitMenu,
			mRestartMenu, mGameoverMenu;

	/**
	 * The atlas currently being filled; replaced by each load method, so region() and tiled()
	 * always add to the latest one.
	 */
	private BuildableBitmapTextureAtlas mAtlas;

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	public static void prepareManager(Engine pEngine, GameActivity pActivity, ShakeCamera pCamera,
			VertexBufferObjectManager pVbom) {
		// Writes straight into the singleton; nothing is checked, so passing null leaves the
		// matching field null.
		getInstance().engine = pEngine;
		getInstance().activity = pActivity;
		getInstance().context = pActivity;
		getInstance().camera = pCamera;
		getInstance().vbom = pVbom;
	}

	/**
	 * Loads the menu and game graphics, the fonts, every sound (through SFXManager) and the body
	 * shapes.
	 */
	public void loadResources() {
		// The base path is global to the region factory, so every file name below resolves under
		// gfx/ in the assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The graphics steps use the activity's texture manager, which is why prepareManager must
		// have run first.
		loadMenuGraphics();
		// Each step replaces mAtlas, so the menu atlas must be built before the game atlas starts.
		loadGameGraphics();
		loadFonts();
		// The returned instance is not kept; only the call itself is wanted here.
		SFXManager.getInstance();
		physicsEditorShapeLibrary = new PhysicsEditorShapeLibrary();
	}

	private void loadMenuGraphics() {
		// 2048 by 1024 pixels holds the menu images; if their packed size outgrows it, the build
		// fails in buildAtlas.
		mAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		menu_background_region = region("menu_background.png");
		mLogoRegion = region("logo.png");
		mPlay1ButtonRegion = region("play1.png");
		mPlay2ButtonRegion = region("play2.png");
		// Two columns: the image is cut into two frames of half its width each, e.g. 128 pixels
		// wide gives two frames of 64.
		soundMenuRegion = tiled("sound.png", 2);
		mHighscoreMenuRegion = region("ranking.png");
		mHighscoreBoardRegion = region("highscore_board.png");
		mScoreBoardBackButtonRegion = region("back.png");
		// Packs and loads this atlas before loadGameGraphics replaces mAtlas; without it the menu
		// regions would never be uploaded.
		buildAtlas();
	}

	private void loadGameGraphics() {
		// A second, square atlas of 2048 by 2048 for the game and HUD images, filled by every call
		// down to buildAtlas.
		mAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mGameBackgroundBackRegion = region("bg_back.png");
		mGameBackgroundMidRegion = region("bg_mid.png");
		mGameBackgroundFrontRegion = region("bg_front.png");
		mHouse1Region = region("house1.png");
		mHouse2Region = region("house2.png");
		mHouse3Region = region("house3.png");
		mHouse4Region = region("house4.png");
		mLampRegion = tiled("lamp.png", 2);
		mBoxRegion = region("box.png");

		// Four frames per player sheet, so each frame is a quarter of the image width.
		mPlayer1Region = tiled("player1.png", 4);
		mPlayer2Region = tiled("player2.png", 4);
		mArmPlayer1Region = region("arm1.png");
		mArmPlayer2Region = region("arm2.png");
		mGunshieldRegion = region("shield.png");
		// Zombie frames 0 to 4 walk and 5 to 7 eat.
		mZombie1Region = tiled("zombie1.png", 8);
		mZombie2Region = tiled("zombie2.png", 8);
		mZombie3Region = tiled("zombie3.png", 8);
		mZombie4Region = tiled("zombie4.png", 8);

		mGunswordRegion = region("sword.png");
		mGunrevolverRegion = region("revolver.png");
		mGunshotRegion = region("shotgun.png");
		mGunmp5Region = region("mp5.png");
		mGunmachineRegion = region("machinegun.png");
		mGunrocketRegion = region("rocketgun.png");
		mGunsawRegion = region("saw.png");
		mGunsawaniRegion = tiled("saw_blade.png", 2);
		mGunflameRegion = region("flamegun.png");
		mBombRegion = region("bomb.png");
		mShellRegion = region("shell.png");
		mFlybulletRegion = region("bullet.png");
		mExplosionRegion = tiled("explosion.png", 6);
		mParticleBloodRegion = region("blood_particle.png");
		mBigFireRegion = region("fire_particle.png");
		mRocketRegion = tiled("rocket.png", 2);
		mGunfireRegion = tiled("gunfire.png", 4);
		mLightRegion = tiled("slash.png", 3);
		mCriticalstrikeRegion = region("critical.png");

		mB1Region = region("piece1.png");
		mB2Region = region("piece2.png");
		mB3Region = region("piece3.png");
		mB4Region = region("piece4.png");
		mB5Region = region("piece5.png");
		mB6Region = region("piece6.png");
		mHeadRegion = region("rag_head.png");
		mBodyRegion = region("rag_body.png");
		mArmRegion = region("rag_arm.png");
		mLegRegion = region("rag_leg.png");

		mBigSawRegion = region("bigsaw.png");
		mBigShoeRegion = region("bigshoe.png");
		mBigCarRegion = region("bigcar.png");
		mBigCarWheelRegion = region("bigcar_wheel.png");
		mBigPumpkinRegion = region("bigpumpkin.png");

		mItem0Region = region("item0.png");
		mItem1Region = region("item1.png");
		mItem2Region = region("item2.png");
		mItem3Region = region("item3.png");
		mItem4Region = region("item4.png");
		mItem5Region = region("item5.png");
		mItem6Region = region("item6.png");
		mItem7Region = region("item7.png");
		mItem8Region = region("item8.png");
		mItem9Region = region("item9.png");
		mItem10Region = region("item10.png");
		mItem11Region = region("item11.png");

		mLifeRegion = region("life.png");
		mLife00Region = region("life_icon.png");
		mAmmoRegion = region("ammo.png");
		mKilledRegion = region("killed.png");
		mDoubledamageRegion = region("doubledamage.png");
		mDoubledamagetextRegion = region("doubledamage_text.png");
		mDoublecriticalstrikerateRegion = region("doublecritical.png");
		mDoublecriticalstrikeratetextRegion = region("doublecritical_text.png");
		mMoveleftRegion = region("move_left.png");
		mMoverightRegion = region("move_right.png");
		mFireRegion = region("fire.png");
		mBombbtnRegion = region("bomb_button.png");
		mBloodRegion = region("blood.png");
		mBoardMenu = region("pause_board.png");
		mExitMenu = region("exit.png");
		mRestartMenu = region("restart.png");
		mGameoverMenu = region("gameover.png");
		// Packs and uploads every game and HUD region added since loadGameGraphics created the
		// atlas.
		buildAtlas();
	}

	private void loadFonts() {
		// Each font gets its own 256 by 256 glyph texture and the default bold typeface, at 32
		// pixels here and 28 for the menu font.
		font = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32);
		font.load();
		menufont = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 28);
		menufont.load();
	}

	private ITextureRegion region(String pFileName) {
		// Adds one whole image to the current atlas; its place in the atlas is fixed only later,
		// when buildAtlas packs it.
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(mAtlas, activity, pFileName);
	}

	private ITiledTextureRegion tiled(String pFileName, int pTileColumns) {
		// Always a single row: the image is split into pTileColumns equal frames across.
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mAtlas, activity, pFileName, pTileColumns, 1);
	}

	private void buildAtlas() {
		try {
			// The Black Pawn packer places every added source with no border or spacing and one
			// pixel of padding around each, which keeps bilinear filtering from blending in a
			// neighbouring image's edge.
			mAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			mAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// A failed pack is only logged: load() is skipped, the regions of this atlas stay
			// unloaded and loading goes on.
			Debug.e(e);
		}
	}
}
