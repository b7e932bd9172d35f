/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifier the given number of times, or for ever with LOOP_CONTINUOUS (-1). */
public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mEntityModifier;
	private final int mLoopCount;
	private int mLoop;

	/**
	 * The loop listener argument is dropped in this stub; AndEngine reports each loop to it.
	 */
	public LoopEntityModifier(IEntityModifierListener pEntityModifierListener, int pLoopCount, ILoopEntityModifierListener pLoopEntityModifierListener, IEntityModifier pEntityModifier) {
		super(pEntityModifierListener);
		mLoopCount = pLoopCount;
		mEntityModifier = pEntityModifier;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float secondsUsed = 0;
		while (!mFinished) {
			final float secondsUsedNow = mEntityModifier.onUpdate(pSecondsElapsed - secondsUsed, pItem);
			secondsUsed += secondsUsedNow;
			if (!mEntityModifier.isFinished()) {
				break;
			}
			mLoop++;
			if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
				mFinished = true;
			} else {
				mEntityModifier.reset();
				if (secondsUsedNow == 0) {
					// A modifier without duration would loop for ever within one update.
					break;
				}
			}
		}
		return secondsUsed;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
		mEntityModifier.reset();
	}

	public interface ILoopEntityModifierListener {
	}
}
