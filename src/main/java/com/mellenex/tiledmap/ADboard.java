/*
 * Builds an exit prompt on the HUD with three parts: a dimming background, a board that slides in
 * from the right with a button that ends the process, and a randomly picked promotional image that
 * rises from below and opens a store page when tapped. init must run once before show, because it
 * packs all six regions into one atlas and creates the sprites that show moves. show toggles
 * between open and closed using the static isexitmenushowed flag. Each toggle starts two
 * one-second animations together: one on the side board and one on this transparent rectangle,
 * which carries the promotional sprite as its child.
 */
package com.mellenex.tiledmap;

import android.content.Intent;
import android.net.Uri;

import com.mellenex.manager.ResourcesManager;

import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * The rectangle is never seen itself; it works as a moving parent whose y position decides where
 * the promotional sprite appears.
 */
public class ADboard extends Rectangle 
{
	private BuildableBitmapTextureAtlas GamesTextureAtlas;
	private Sprite menuBoardSprite,menuBKSprite,menuYesSprite,menuNoSprite;
	private ITextureRegion mADRegion,mStoreRegion,mExitBoardMenu,mYesMenu,
	mNoMenu,mBKMenu;
    
	private HUD hud;
	
	/**
	 * Static and public, so the open or closed state is shared by every instance and can be read
	 * elsewhere; show flips it on each call.
	 */
	public static boolean isexitmenushowed=false;
	/**
	 * Number of the promotional image, 1 to 6, picked in init; it selects both the asset file and
	 * the store link in clickAD.
	 */
	private int index;
    private Random mRandom;
	/**
	 * Kept because init builds its sprites later, outside the constructor.
	 */
	private VertexBufferObjectManager mVertexBufferObjectManager;
	public ADboard(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		// Alpha 0 hides only this rectangle's own fill; in AndEngine children keep their own
		// alpha, so the attached image still draws.
		this.setAlpha(0f);
		mVertexBufferObjectManager=pVertexBufferObjectManager;
	}
    private int PADDING=16;
	public void init(HUD phud)
	{
		hud=phud;
		
		// Seeded from the clock, so a different image can come up on each run.
		mRandom = new Random(System.currentTimeMillis());
		// nextInt(6) gives 0 to 5, so the index is 1 to 6; for example 3 loads ad3.png.
		index=mRandom.nextInt(6)+1;
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// All six regions created below share this 1024 by 1024 atlas, so their combined size plus
		// padding has to fit or build throws.
		GamesTextureAtlas = new BuildableBitmapTextureAtlas(ResourcesManager.getInstance().activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mADRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "ad"+index+".png");	
		mStoreRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "store.png");
		
		mExitBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuboardad.png");	
		mYesMenu= BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuyes.png");
		mNoMenu= BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menuno.png");
		mBKMenu= BitmapTextureAtlasTextureRegionFactory.createFromAsset(GamesTextureAtlas, ResourcesManager.getInstance().activity, "menubk.png");
		try {
			// Packing has to happen before load, and both before any sprite made from these
			// regions is drawn; the builder arguments give no border, no spacing and one unit of
			// padding per source.
			GamesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			GamesTextureAtlas.load();
		} 
		catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) 
		{
			// A packing failure is only logged, and init goes on to build sprites from the
			// regions.
			Debug.e(e);
		}
		menuBKSprite=new Sprite(0, 0,mBKMenu,mVertexBufferObjectManager) ;
		// Parked off-screen until show moves it to the centre; closing returns it here.
		menuBKSprite.setPosition(-1000, -1000);
		hud.attachChild(menuBKSprite);
		
		menuBoardSprite=new Sprite(0, 0,mExitBoardMenu,mVertexBufferObjectManager) ;
		// A centre x of 800 plus half the width puts the board's left edge exactly at 800, just
		// past the right side of an 800-wide view; y 240 is the middle of 480.
		menuBoardSprite.setPosition(800+menuBoardSprite.getWidth()*0.5f, 240);
		hud.attachChild(menuBoardSprite);
	
		menuYesSprite=new Sprite(0, 0,mYesMenu,mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Enlarging on down is press feedback only; the action runs on up.
				if(pSceneTouchEvent.isActionDown())
				{
					this.setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1f);
					// Ends the whole process at once rather than closing just the activity.
					System.exit(0);
				}
				// Returning true marks every touch on the button as handled.
				return true;
			}
		} ;
		// AndEngine places a child by its centre in the parent's local space, so half the board's
		// width and height centres the button on the board.
		menuYesSprite.setPosition( menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getHeight()*0.5f);
		// Registering with the HUD is what routes touches to this sprite; attaching it only makes
		// it draw.
		hud.registerTouchArea(menuYesSprite);
		menuBoardSprite.attachChild(menuYesSprite);
		
		Sprite mAD=new Sprite(0, 0,mADRegion,mVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{
					this.setScale(1.1f);
				}
				if(pSceneTouchEvent.isActionUp())
				{
					this.setScale(1f);
					// Passes the index picked in init, so the link matches the image shown.
					clickAD(index);
				}
				return true;
			}
		};
		// x is 40 percent of this rectangle's width, and y is minus half the image height, so the
		// whole image sits below the rectangle's bottom edge and comes into view only when
		// showADBoard raises the rectangle to y 380.
		mAD.setPosition( getWidth()*0.4f,-mAD.getHeight()*0.5f);
		hud.registerTouchArea(mAD);
		this.attachChild(mAD);
		
		Sprite mstoreSprite=new Sprite(0, 0,mStoreRegion,mVertexBufferObjectManager);
		// Puts the badge in the image's bottom-right corner, inset 10 units: with an image 300
		// wide and a badge 40 by 40, the centre is x 300 - 20 - 10 = 270 and y 20 + 10 = 30.
		mstoreSprite.setPosition( mAD.getWidth()-mstoreSprite.getWidth()*0.5f-10,mstoreSprite.getHeight()*0.5f+10);
		mAD.attachChild(mstoreSprite);
	}
	
	/**
	 * One field reused by every click; each branch replaces it before starting the activity.
	 */
	private Intent intent;
	private void clickAD(int index) 
	{
		// Indexes 2 to 6 all open one store page, and any other value, which from init can only be
		// 1, opens a second one; ACTION_VIEW on a market URI lets the system pick the app that
		// handles it.
		switch(index)
		{
			case 2:
				intent= new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.example.gameone"));
				ResourcesManager.getInstance().activity.startActivity(intent);
				break;
			case 3:
				intent= new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.example.gameone"));
				ResourcesManager.getInstance().activity.startActivity(intent);
				break;
			case 4:
				intent= new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.example.gameone"));
				ResourcesManager.getInstance().activity.startActivity(intent);
				break;
			case 5:
				intent= new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.example.gameone"));
				ResourcesManager.getInstance().activity.startActivity(intent);
				break;
			case 6:
				intent= new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.example.gameone"));
				ResourcesManager.getInstance().activity.startActivity(intent);
				break;
			default:
				intent= new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.example.gametwo"));
				ResourcesManager.getInstance().activity.startActivity(intent);
				break;
				
		}
	}
	
	private void showADBoard()
	{
		// Clearing first keeps a hide still in progress from moving the rectangle at the same
		// time.
		clearEntityModifiers();
		// Rises from y 0 to y 380 over one second with x unchanged, always starting at 0 even if a
		// hide was interrupted higher up.
		registerEntityModifier(new MoveModifier(1f, this.getX(),0,this.getX(),380,EaseStrongOut.getInstance()));
	}	
	private void hideADBoard()
	{
		clearEntityModifiers();
		// The reverse path, from 380 back to 0, which leaves the promotional image below the
		// rectangle's bottom edge again.
		registerEntityModifier(new MoveModifier(1f, this.getX(),380,this.getX(),0,EaseStrongOut.getInstance()));	
	}
	
	public void show()
	{
		// The first call and every second call after it open the prompt; the calls in between
		// close it.
		if(!isexitmenushowed)
		{
			isexitmenushowed=true;
			menuBKSprite.setPosition(400, 240);
			// Stretches the background to about 810 by 490, a little larger than the 800 by 480
			// view; getWidth returns a float, so this is float division, and a texture 270 wide
			// gets an x scale of 3.
			menuBKSprite.setScale(810/menuBKSprite.getWidth(), 490/menuBKSprite.getHeight());
			menuBoardSprite.clearEntityModifiers();
			// Slides the board from its left edge at 800 to its right edge at 800, so it ends
			// fully inside the view at the same y.
			menuBoardSprite.registerEntityModifier(new MoveModifier(1f, menuBoardSprite.getWidth()*0.5f+800,menuBoardSprite.getY(),800-menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getY(),EaseStrongOut.getInstance()));	
			showADBoard();
		}
		else
		{
			// Undoes the stretch and parks the background off-screen again.
			menuBKSprite.setScale(1f);
			menuBKSprite.setPosition(-1000,-1000);
			menuBoardSprite.clearEntityModifiers();
			menuBoardSprite.registerEntityModifier(new MoveModifier(1f, 800-menuBoardSprite.getWidth()*0.5f,menuBoardSprite.getY(),menuBoardSprite.getWidth()*0.5f+800,menuBoardSprite.getY(),EaseStrongOut.getInstance()));	
			hideADBoard();
			// The flag is cleared only after both closing animations have been started.
			isexitmenushowed=false;
		}
	}
}
