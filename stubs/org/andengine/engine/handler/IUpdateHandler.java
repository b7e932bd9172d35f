/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
