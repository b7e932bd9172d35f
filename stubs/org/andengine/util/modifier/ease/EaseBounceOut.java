/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.util.modifier.ease;

/**
 * Eases linearly here, unlike AndEngine.
 */
public class EaseBounceOut implements IEaseFunction {
	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	private EaseBounceOut() {
	}

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}
}
