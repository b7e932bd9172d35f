package com.mellenex.tiledmap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The player. Life starts full at 252, the width in pixels of the HUD's life bar.
 */
public class PlayerSprite extends AnimatedSprite {

	/**
	 * setLife stores any value as given, and the HUD bar's width follows it. For example, one
	 * 80-point bite leaves 172.
	 */
	private long life = 252;

	public PlayerSprite(float px, float py, ITiledTextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
	}

	public long getLife() {
		return life;
	}

	public void setLife(final long mlife) {
		this.life = mlife;
	}
}
