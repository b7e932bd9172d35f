/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.audio.sound;

/** Nothing is played to a device, so there is nothing to manage; sounds are made for it. */
public class SoundManager {
	public SoundManager() {
	}
}
