/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.engine.handler;

import java.util.ArrayList;

/**
 * Update handlers that run newest first, over a copy of the list: a handler may unregister itself
 * or others while they run; one unregistered before its turn does not run, one registered meanwhile
 * runs from the next update on.
 */
public class UpdateHandlerList extends ArrayList<IUpdateHandler> {
	public void onUpdate(float pSecondsElapsed) {
		final IUpdateHandler[] handlers = toArray(new IUpdateHandler[size()]);
		for (int i = handlers.length - 1; i >= 0; i--) {
			final IUpdateHandler handler = handlers[i];
			if ((i < size() && get(i) == handler) || contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
	}
}
