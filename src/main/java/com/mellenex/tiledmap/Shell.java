/*
 * Timed sprite that flags itself dead once a random lifetime has passed. The owner calls update to
 * run the check, isDead to read it, and resetDead plus renewTime to reuse it.
 */
package com.mellenex.tiledmap;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shell extends Sprite {

	private Random random = new Random();

	private boolean dead = false;

	/**
	 * nextInt(7) gives 0 to 6, so the lifetime is 1500 to 4500 ms in 500 ms steps; random is
	 * declared above so it exists when this initialiser runs.
	 */
	private float lifeTime = (random.nextInt(7) + 3) * 500;
	private long creationTime = System.currentTimeMillis();
	public Shell(float px, float py, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);

		
	}

	public void update() {
		if (System.currentTimeMillis()
				- creationTime >= lifeTime) {
			if (!dead)
				dead = true;
		}
	}

	public void setDead() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public void resetDead() {
		dead = false;
	}

	public void renewTime() {
		creationTime = System.currentTimeMillis();
	}
	
	public void setLifeTime(float time) {
		lifeTime = time;
	}
}
