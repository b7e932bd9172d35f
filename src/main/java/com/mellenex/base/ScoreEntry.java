package com.mellenex.base;

/** One row of the world ranking. */
public class ScoreEntry {

	/**
	 * Only the score is kept, not the player's name.
	 */
	private final float score;

	public ScoreEntry(float score) {
		this.score = score;
	}

	public float getScore() {
		return score;
	}
}
