/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.audio.music;

/** Nothing is played to a device, so there is nothing to manage; music is made for it. */
public class MusicManager {
	public MusicManager() {
	}
}
