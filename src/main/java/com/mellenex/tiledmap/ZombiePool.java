/*
 * Pools zombies so each is allocated and attached once. New zombies are attached to the scene's
 * last child, so the scene needs one beforehand. Recycling clears modifiers, hides the zombie,
 * parks it at (0, -700) and stops its updates. obtainPoolItem(pX, pY) shows it again in the
 * walking state.
 */
package com.mellenex.tiledmap;

import com.mellenex.base.BaseScene;
import com.mellenex.manager.ResourcesManager;
import com.mellenex.scene.GameScene;
import com.zombiewar3.activity.GameActivity;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ZombiePool extends GenericPool<Zombie> {

	private ITiledTextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public ZombiePool(final ITiledTextureRegion pTextureRegion,
			final GameActivity pParent, final GameScene pScene) {
		if (pTextureRegion == null)
			throw new IllegalArgumentException(
					"The texture region must not be NULL");
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = pScene;
	}

	@Override
	public synchronized Zombie obtainPoolItem() {
		Zombie zombie = super.obtainPoolItem();
		zombie.reset();
		return zombie;
	}

	@Override
	public synchronized void recyclePoolItem(final Zombie zombie) {
		zombie.clearEntityModifiers();
		zombie.setVisible(false);
		zombie.setPosition(0, -700);
		zombie.setIgnoreUpdate(true);
		// setDead(false) only clears the flag; the hiding it skips is already done above.
		zombie.setDead(false);
		super.recyclePoolItem(zombie);
	}

	@Override
	protected Zombie onAllocatePoolItem() {
		// A deep copy per zombie keeps each one's animation frame independent of the others.
		final Zombie zombie = new Zombie(0, -580, mTextureRegion.deepCopy(),
				ResourcesManager.getInstance().vbom);
		zombie.setCullingEnabled(true);
		mScene.getLastChild().attachChild(zombie);
		return zombie;
	}

	public Zombie obtainPoolItem(final float pX, final float pY) {
		final Zombie bs = obtainPoolItem();
		bs.setIgnoreUpdate(false);
		bs.setVisible(true);
		bs.setPosition(pX, pY);
		bs.setMoving(true);
		bs.setEating(false);
		return bs;
	}
}
