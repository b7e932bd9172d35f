package com.mellenex.base;

/**
 * One cool-down shared by the fire button: a shot is valid once the delay of the current gun has
 * passed since the last valid shot.
 */
public class CoolDown {
	private static final CoolDown INSTANCE = new CoolDown();

	private long mDelay;
	private long mLastValidTime;

	public static CoolDown sharedCoolDown() {
		return INSTANCE;
	}

	public void setCooldownDelay(long pDelay) {
		mDelay = pDelay;
	}

	/**
	 * True when the delay has passed; the cool-down then starts again from now.
	 */
	public boolean checkValidity() {
		final long now = System.currentTimeMillis();
		// mLastValidTime starts at 0, so the first check passes. A delay of 0 or less lets every
		// check pass.
		if (now - mLastValidTime >= mDelay) {
			mLastValidTime = now;
			return true;
		}
		return false;
	}
}
