/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.util.modifier.ease;

/**
 * Eases linearly here, unlike AndEngine.
 */
public class EaseBackIn implements IEaseFunction {
	private static final EaseBackIn INSTANCE = new EaseBackIn();

	private EaseBackIn() {
	}

	public static EaseBackIn getInstance() {
		return INSTANCE;
	}
}
