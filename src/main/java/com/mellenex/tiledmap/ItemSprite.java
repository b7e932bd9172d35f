package com.mellenex.tiledmap;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A pick-up that falls from the sky: a shell that lives 10 seconds and whose type says what it
 * gives.
 */
public class ItemSprite extends Shell {

	/**
	 * The type stays 0 until setType(). The pool does not clear it, so a reused item keeps its old
	 * type until set.
	 */
	private int type = 0;

	public ItemSprite(float px, float py, ITextureRegion textureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(px, py, textureRegion, pVertexBufferObjectManager);
		// Every item gets this lifetime, counted from each hand-out.
		setLifeTime(10000);
	}

	/**
	 * A picked-up item disappears at once.
	 */
	@Override
	public void setDead() {
		super.setDead();
		setVisible(false);
	}

	public void setType(final int t) {
		type = t;
	}

	public int getType() {
		return type;
	}
}
