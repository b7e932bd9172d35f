/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * Only LANDSCAPE_FIXED exists in this stub; AndEngine also has the sensor and portrait
	 * orientations.
	 */
	LANDSCAPE_FIXED
}
