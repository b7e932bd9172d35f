package com.mellenex.tiledmap;

import com.mellenex.manager.ResourcesManager;
import com.mellenex.scene.GameScene;
import com.zombiewar3.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of item sprites of one kind. Each new item is attached to the scene's last child and
 * registered as a touch area of the scene, so a tap on it reaches the scene's area touch listener.
 */
public class ItemPool extends GenericPool<ItemSprite> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private GameScene mScene;

	public ItemPool(final ITextureRegion pTextureRegion, final GameActivity pParent, final GameScene pScene) {
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = pScene;
	}

	@Override
	public synchronized ItemSprite obtainPoolItem() {
		ItemSprite item = super.obtainPoolItem();
		// reset() runs on every hand-out, new or recycled. obtainPoolItem(x, y) then sets
		// visibility, position and life after it.
		item.reset();
		return item;
	}

	@Override
	public synchronized void recyclePoolItem(final ItemSprite item) {
		item.setVisible(false);
		// The item is parked at the same spot new items are created at.
		item.setPosition(0, -700);
		item.setIgnoreUpdate(true);
		super.recyclePoolItem(item);
	}

	@Override
	protected ItemSprite onAllocatePoolItem() {
		ItemSprite item = new ItemSprite(0, -700, mTextureRegion, ResourcesManager.getInstance().vbom);
		// The scene must already have a child. Items go to whatever child is last at allocation
		// and stay there.
		mScene.getLastChild().attachChild(item);
		// Each item is registered once, when allocated, and recycling does not unregister it.
		mScene.registerTouchArea(item);
		return item;
	}

	public ItemSprite obtainPoolItem(final float pX, final float pY) {
		ItemSprite item = obtainPoolItem();
		item.setIgnoreUpdate(false);
		item.setVisible(true);
		item.setPosition(pX, pY);
		item.resetDead();
		item.renewTime();
		return item;
	}
}
