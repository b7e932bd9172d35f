package com.mellenex.tiledmap;

import com.mellenex.base.BaseScene;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.scene.GameScene;
import com.mellenex.scene.MainMenuScene;
import com.zombiewar3.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of sprites, all attached to the scene when they are allocated. Recycled sprites stay
 * attached but are hidden and skip updates.
 */
public class SpritePool extends GenericPool<Sprite> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;
	
	public SpritePool(ITextureRegion pTextureRegion, GameActivity pParent, GameScene pScene) {
		
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = pScene;
	}
	public SpritePool(ITextureRegion pTextureRegion, GameActivity pParent, MainMenuScene pScene) {
		
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = pScene;
	}
	
	@Override
	public synchronized Sprite obtainPoolItem() {
		Sprite mBullet = super.obtainPoolItem();
		// reset() runs on every obtain. ObtainSprite then restores visibility, update state and
		// position.
		mBullet.reset();
		return mBullet;
	}

	@Override
	public synchronized void recyclePoolItem(final Sprite mBullet) {
		
		mBullet.setVisible(false);
		// Parks the sprite at y = 700 while it is unused.
		mBullet.setPosition(0, 700);
		mBullet.setIgnoreUpdate(true);
		
		super.recyclePoolItem(mBullet);
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		// Attached right away, so the pool owns the sprite's place in the scene; callers must not
		// detach it.
		Sprite mBullet = new Sprite(0, 480, mTextureRegion, ResourcesManager.getInstance().vbom);
		
		mScene.attachChild(mBullet);
		mBullet.setZIndex(1);
		mBullet.setVisible(true);	
		return mBullet;
	}

	public Sprite ObtainSprite(final float px,
			final float py) {
		Sprite mBullet = obtainPoolItem();
		mBullet.setIgnoreUpdate(false);
		mBullet.setVisible(true);
		mBullet.setPosition(px, py);
		return mBullet;
	}
}
