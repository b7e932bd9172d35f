/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.audio.music;

/** Keeps volume, looping and playing state; nothing is played to a device. */
public class Music {
	private float mVolume = 1.0f;
	private boolean mLooping;
	private boolean mPlaying;

	public float getVolume() {
		return this.mVolume;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}
}
