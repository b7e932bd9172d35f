package com.mellenex.tiledmap;

import com.mellenex.manager.ResourcesManager;
import com.mellenex.scene.GameScene;
import com.zombiewar3.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of Shell sprites (shells, bullets, bombs and corpse pieces) of one texture. New items are
 * attached to the scene's last child; recycled ones stay attached, hidden and not updated.
 */
public class ObjectPool extends GenericPool<Shell> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private GameScene mScene;

	public ObjectPool(final ITextureRegion pTextureRegion, final GameActivity pParent, final GameScene pScene) {
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = pScene;
	}

	@Override
	public synchronized Shell obtainPoolItem() {
		Shell shell = super.obtainPoolItem();
		shell.reset();
		return shell;
	}

	@Override
	public synchronized void recyclePoolItem(final Shell shell) {
		// Modifiers are cleared so a move or fade still running cannot act on the shell once
		// parked or handed out again.
		shell.clearEntityModifiers();
		shell.setVisible(false);
		shell.setPosition(-200, -200);
		// Parked shells skip updates until obtainPoolItem(x, y) turns them back on.
		shell.setIgnoreUpdate(true);
		super.recyclePoolItem(shell);
	}

	@Override
	protected Shell onAllocatePoolItem() {
		Shell shell = new Shell(-200, -200, mTextureRegion, ResourcesManager.getInstance().vbom);
		// The scene must already have a child. Shells go to whatever child is last at allocation,
		// and they are not registered as touch areas.
		mScene.getLastChild().attachChild(shell);
		return shell;
	}

	/**
	 * A shell handed out is visible, alive again and its lifetime counts from now.
	 */
	public Shell obtainPoolItem(final float pX, final float pY) {
		Shell shell = obtainPoolItem();
		shell.setIgnoreUpdate(false);
		shell.setVisible(true);
		shell.setPosition(pX, pY);
		shell.resetDead();
		shell.renewTime();
		return shell;
	}
}
