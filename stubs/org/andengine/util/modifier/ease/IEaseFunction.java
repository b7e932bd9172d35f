/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** The fraction of the way done; every ease of this stand-in is linear. */
	default float getPercentage(float pSecondsElapsed, float pDuration) {
		return (pDuration == 0) ? 1 : pSecondsElapsed / pDuration;
	}
}
