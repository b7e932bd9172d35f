/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A tiled sprite that steps through a range of its tiles as its update time passes, each tile
 * shown for its frame duration (milliseconds). A loop count is how many times the frames play
 * (LOOP_CONTINUOUS, -1: for ever); when they are done the last frame stays.
 */
public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private boolean mAnimationStartPending;
	private long[] mFrameDurations;
	private long mAnimationDuration;
	private int mFirstTileIndex;
	private int mFrameCount;
	private int mCurrentFrameIndex;
	private int mLoopCount;
	private int mLoopsPlayed;
	private float mFrameSecondsElapsed;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/** All tiles, looping. */
	public void animate(long pFrameDurationEach) {
		animate(pFrameDurationEach, true);
	}

	public void animate(long pFrameDurationEach, boolean pLoop) {
		animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 1);
	}

	public void animate(long pFrameDurationEach, int pLoopCount) {
		final long[] frameDurations = new long[getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		animate(frameDurations, 0, frameDurations.length - 1, pLoopCount, null);
	}

	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 1, null);
	}

	/** Plays tiles pFirstTileIndex to pLastTileIndex, pFrameDurations[i] ms for the i-th of them. */
	public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, int pLoopCount, IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mFrameCount = pLastTileIndex - pFirstTileIndex + 1;
		mAnimationDuration = 0;
		for (int i = 0; i < mFrameCount; i++) {
			mAnimationDuration += pFrameDurations[i];
		}
		mLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mLoopsPlayed = 0;
		mCurrentFrameIndex = 0;
		mFrameSecondsElapsed = 0;
		mAnimationRunning = true;
		mAnimationStartPending = true;
		setCurrentTileIndex(mFirstTileIndex);
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void stopAnimation(int pTileIndex) {
		mAnimationRunning = false;
		setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		if (mAnimationStartPending) {
			mAnimationStartPending = false;
			if (mAnimationListener != null) {
				mAnimationListener.onAnimationStarted(this, mLoopCount);
			}
		}
		if (mAnimationDuration <= 0) {
			return;
		}
		mFrameSecondsElapsed += pSecondsElapsed;
		while (mAnimationRunning && mFrameSecondsElapsed * 1000 >= mFrameDurations[mCurrentFrameIndex]) {
			mFrameSecondsElapsed -= mFrameDurations[mCurrentFrameIndex] / 1000f;
			if (mCurrentFrameIndex + 1 < mFrameCount) {
				showFrame(mCurrentFrameIndex + 1);
			} else {
				mLoopsPlayed++;
				if (mAnimationListener != null) {
					final int loopsLeft = (mLoopCount == LOOP_CONTINUOUS) ? LOOP_CONTINUOUS : mLoopCount - mLoopsPlayed;
					mAnimationListener.onAnimationLoopFinished(this, loopsLeft, mLoopCount);
				}
				if (mLoopCount != LOOP_CONTINUOUS && mLoopsPlayed >= mLoopCount) {
					mAnimationRunning = false;
					if (mAnimationListener != null) {
						mAnimationListener.onAnimationFinished(this);
					}
				} else {
					showFrame(0);
				}
			}
		}
	}

	private void showFrame(int pFrameIndex) {
		final int oldFrameIndex = mCurrentFrameIndex;
		mCurrentFrameIndex = pFrameIndex;
		setCurrentTileIndex(mFirstTileIndex + pFrameIndex);
		if (mAnimationListener != null) {
			mAnimationListener.onAnimationFrameChanged(this, oldFrameIndex, pFrameIndex);
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
