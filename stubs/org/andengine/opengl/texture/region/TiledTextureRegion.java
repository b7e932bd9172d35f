/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.opengl.texture.region;

/** An image cut into pTileColumns x pTileRows equal tiles; its width and height are one tile's. */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final float mImageWidth;
	private final float mImageHeight;
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final float pImageWidth, final float pImageHeight, final int pTileColumns, final int pTileRows) {
		this.mImageWidth = pImageWidth;
		this.mImageHeight = pImageHeight;
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		// AndEngine reports the current tile's width; here all tiles are equal.
		return this.mImageWidth / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return this.mImageHeight / this.mTileRows;
	}

	@Override
	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(this.mImageWidth, this.mImageHeight, this.mTileColumns, this.mTileRows);
	}
}
