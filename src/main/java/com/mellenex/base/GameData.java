/*
 * Keeps the chosen player id and the sound and music switches in memory and mirrors them to a
 * private preferences file; setters change only the in-memory copy until save() writes all three
 * values back.
 */
package com.mellenex.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton holding the chosen player and the sound and music switches. init() reads them from the
 * preferences and save() writes them back, so the switches last across starts.
 */
public class GameData {
	private static final String MYPREFS = "wargame";
	private static final GameData INSTANCE = new GameData();

	/**
	 * Defaults in effect until init() runs; init falls back to the same values for keys not yet
	 * stored.
	 */
	private int mPlayerID = 1;
	private boolean mSoundSwitch = true;
	private boolean mMusicSwitch = true;

	public static GameData getInstance() {
		return INSTANCE;
	}

	public void init(Context pContext) {
		SharedPreferences preferences = pContext.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
		mPlayerID = preferences.getInt("playerid", 1);
		mSoundSwitch = preferences.getBoolean("soundswitch", true);
		mMusicSwitch = preferences.getBoolean("musicswitch", true);
	}

	public void save(Context pContext) {
		SharedPreferences.Editor editor = pContext.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE).edit();
		editor.putInt("playerid", mPlayerID);
		editor.putBoolean("soundswitch", mSoundSwitch);
		editor.putBoolean("musicswitch", mMusicSwitch);
		// commit() writes synchronously on the calling thread; its success result is not checked.
		editor.commit();
	}

	public int getPlayerID() {
		return mPlayerID;
	}

	public void setPlayerID(int pPlayerID) {
		mPlayerID = pPlayerID;
	}

	public boolean getSoundSwitch() {
		return mSoundSwitch;
	}

	public void setSoundSwitch(boolean pSoundSwitch) {
		mSoundSwitch = pSoundSwitch;
	}

	public boolean getMusicSwitch() {
		return mMusicSwitch;
	}

	public void setMusicSwitch(boolean pMusicSwitch) {
		mMusicSwitch = pMusicSwitch;
	}
}
