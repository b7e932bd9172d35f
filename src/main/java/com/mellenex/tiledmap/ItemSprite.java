package com.mellenex.tiledmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A pick-up that falls from the sky. Its type says what it gives; it dies when picked up or when its
 * lifetime has passed.
 */
public class ItemSprite extends Sprite {

	private boolean dead = false;
	private int type = 0;
	private long lifeTime = 10000;
	private long creationTime = System.currentTimeMillis();

	public ItemSprite(float px, float py, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Only flags expiry; the caller acts on isDead().
	 */
	public void update() {
		if (System.currentTimeMillis() - creationTime >= lifeTime) {
			dead = true;
		}
	}

	/**
	 * A picked-up item disappears at once.
	 */
	public void setDead() {
		dead = true;
		setVisible(false);
	}

	public boolean isDead() {
		return dead;
	}

	/**
	 * Brings a pooled item back to life with its full lifetime.
	 */
	public void renewTime() {
		dead = false;
		creationTime = System.currentTimeMillis();
	}

	public void setType(final int t) {
		type = t;
	}

	public int getType() {
		return type;
	}
}
