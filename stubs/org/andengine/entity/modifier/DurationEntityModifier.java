/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** A modifier of a fixed duration that sets a value on its entity as its time passes. */
public abstract class DurationEntityModifier extends EntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;

	protected DurationEntityModifier(float pDuration, IEaseFunction pEaseFunction, IEntityModifierListener pEntityModifierListener) {
		super(pEntityModifierListener);
		mDuration = pDuration;
		mEaseFunction = pEaseFunction;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		final float secondsLeft = mDuration - mSecondsElapsed;
		final float secondsUsed;
		if (pSecondsElapsed >= secondsLeft) {
			secondsUsed = secondsLeft;
			mSecondsElapsed = mDuration;
			mFinished = true;
		} else {
			secondsUsed = pSecondsElapsed;
			mSecondsElapsed += pSecondsElapsed;
		}
		onSetValue(pItem, mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		return secondsUsed;
	}

	/** Sets the value that lies pPercentage (0 to 1) of the way from the start to the end. */
	protected abstract void onSetValue(IEntity pItem, float pPercentage);

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}

	protected static float interpolate(float pFrom, float pTo, float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
