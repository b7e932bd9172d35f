/*
 * Hands out particle systems that each emit from a single point, and reuses recycled ones through
 * the pool. A new system is attached to the game scene's last child once, when it is allocated,
 * and it stays attached. obtainPoolItem(x, y) moves its emitter and turns on updates, drawing and
 * spawning. recyclePoolItem turns those three off again before it hands the system back to the
 * pool.
 */
package com.mellenex.tiledmap;

import com.mellenex.manager.ResourcesManager;
import com.mellenex.scene.GameScene;
import com.zombiewar3.activity.GameActivity;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of blood particle systems. An obtained system emits from the given point until it is
 * recycled.
 */
public class ParticleSystemBloodPool extends GenericPool<SpriteParticleSystem> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private GameScene mScene;

	public ParticleSystemBloodPool(final ITextureRegion pTextureRegion, final GameActivity pParent,
			final GameScene pScene) {
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = pScene;
	}

	@Override
	public synchronized void recyclePoolItem(final SpriteParticleSystem particleSystem) {
		particleSystem.setParticlesSpawnEnabled(false);
		particleSystem.setVisible(false);
		particleSystem.setIgnoreUpdate(true);
		super.recyclePoolItem(particleSystem);
	}

	@Override
	protected SpriteParticleSystem onAllocatePoolItem() {
		// Spawns 40 to 60 particles per second with at most 60 alive at once, all drawn with the
		// pool's one texture region.
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(new PointParticleEmitter(0, 0), 40, 60, 60,
				mTextureRegion, ResourcesManager.getInstance().vbom);
		mScene.getLastChild().attachChild(particleSystem);
		return particleSystem;
	}

	public SpriteParticleSystem obtainPoolItem(final float pX, final float pY) {
		SpriteParticleSystem particleSystem = obtainPoolItem();
		((PointParticleEmitter) particleSystem.getParticleEmitter()).setCenter(pX, pY);
		particleSystem.setIgnoreUpdate(false);
		particleSystem.setVisible(true);
		particleSystem.setParticlesSpawnEnabled(true);
		return particleSystem;
	}
}
