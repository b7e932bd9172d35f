/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.engine.camera;

/**
 * A camera that, while its bounds are enabled, keeps its view inside them; along an axis where the
 * bounds are narrower than the view, the view is centred on them.
 */
public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(float pBoundsXMin, float pBoundsYMin, float pBoundsXMax, float pBoundsYMax) {
		mBoundsXMin = pBoundsXMin;
		mBoundsYMin = pBoundsYMin;
		mBoundsXMax = pBoundsXMax;
		mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	public float getBoundsWidth() {
		return mBoundsXMax - mBoundsXMin;
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		if (mBoundsEnabled) {
			super.setCenter(limit(pCenterX, getWidth(), mBoundsXMin, mBoundsXMax), limit(pCenterY, getHeight(), mBoundsYMin, mBoundsYMax));
		} else {
			super.setCenter(pCenterX, pCenterY);
		}
	}

	private static float limit(float pCenter, float pSize, float pBoundsMin, float pBoundsMax) {
		if (pBoundsMax - pBoundsMin < pSize) {
			return (pBoundsMin + pBoundsMax) * 0.5f;
		}
		return Math.max(pBoundsMin + pSize * 0.5f, Math.min(pBoundsMax - pSize * 0.5f, pCenter));
	}
}
