/*
 * Recycles plain sprites of one texture region, so each is created and attached to the scene only
 * once. Recycling only hides a sprite, moves it to (0, 700) and stops its updates. ObtainSprite
 * reverses these steps and places the sprite at the requested point.
 */
package com.mellenex.tiledmap;

import com.mellenex.base.BaseScene;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.scene.GameScene;
import com.mellenex.scene.MainMenuScene;
import com.zombiewar3.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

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
		// reset() runs on new and recycled sprites alike, before ObtainSprite re-enables updates,
		// shows the sprite and sets its position.
		Sprite sprite = super.obtainPoolItem();
		sprite.reset();
		return sprite;
	}

	@Override
	public synchronized void recyclePoolItem(final Sprite sprite) {
		
		sprite.setVisible(false);
		sprite.setPosition(0, 700);
		sprite.setIgnoreUpdate(true);
		
		super.recyclePoolItem(sprite);
	}

	@Override
	protected Sprite onAllocatePoolItem() {
		Sprite sprite = new Sprite(0, 480, mTextureRegion, ResourcesManager.getInstance().vbom);
		
		// Attached once here; recycling never detaches, so pooled sprites remain scene children
		// while idle.
		mScene.attachChild(sprite);
		sprite.setZIndex(1);
		sprite.setVisible(true);	
		return sprite;
	}

	public Sprite ObtainSprite(final float px,
			final float py) {
		Sprite sprite = obtainPoolItem();
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		sprite.setPosition(px, py);
		return sprite;
	}
}
