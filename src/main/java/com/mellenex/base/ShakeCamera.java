package com.mellenex.base;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;

/**
 * Bound camera that can shake: for the given time its centre jumps by up to the given number of
 * pixels each frame, around the place where it would otherwise be.
 */
public class ShakeCamera extends BoundCamera {
	private final Random mRandom = new Random();
	private float mShakeDuration, mShakeIntensity, mShakeElapsed;
	private boolean mShaking;
	/**
	 * mCenterX/Y hold the unshaken centre, and mShakenX/Y the centre after the last shake step.
	 */
	private float mCenterX, mCenterY, mShakenX, mShakenY;

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * pDuration is in seconds, being compared with summed pSecondsElapsed. A call during a shake
	 * restarts the time.
	 */
	public void shake(float pDuration, float pIntensity) {
		mShakeDuration = pDuration;
		mShakeIntensity = pIntensity;
		mShakeElapsed = 0;
		if (!mShaking) {
			mShaking = true;
			mShakenX = mCenterX = getCenterX();
			mShakenY = mCenterY = getCenterY();
		}
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mShaking && getCenterX() == mShakenX && getCenterY() == mShakenY) {
			// Back to the unshaken centre before the chase moves it on, unless the game has set one.
			setCenter(mCenterX, mCenterY);
		}
		super.onUpdate(pSecondsElapsed);
		if (mShaking) {
			mShakeElapsed += pSecondsElapsed;
			mCenterX = getCenterX();
			mCenterY = getCenterY();
			if (mShakeElapsed < mShakeDuration) {
				// Each axis moves by up to pIntensity either way: intensity 5 gives up to 5
				// pixels.
				setCenter(mCenterX + (mRandom.nextFloat() * 2 - 1) * mShakeIntensity,
						mCenterY + (mRandom.nextFloat() * 2 - 1) * mShakeIntensity);
				// The centre is read back because the bounds may have clamped it, and the next
				// update compares exactly.
				mShakenX = getCenterX();
				mShakenY = getCenterY();
			} else {
				// The last update adds no offset, so the camera stays at its unshaken centre.
				mShaking = false;
			}
		}
	}
}
