/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.audio.sound;

/** Keeps volume, rate and playing state; nothing is played to a device. */
public class Sound {
	private float mVolume = 1.0f;
	private float mRate = 1.0f;
	private boolean mPlaying;

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void setRate(final float pRate) {
		this.mRate = pRate;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}
}
