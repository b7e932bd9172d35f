/*
 * Loads the game's looping background music and its sound effects when the singleton is built, and
 * gates their playback on two mute flags that are read from and written back to GameData. The
 * static INSTANCE runs the constructor the first time the class is used, so ResourcesManager's
 * engine, activity and context must already be set by then. Every effect is played through one
 * private helper that does nothing while sounds are muted, and otherwise applies the caller's rate
 * and volume before playing. Changing the music mute pauses or plays the single Music object,
 * while changing the sound mute rewrites every effect's volume to 0 or 1.
 */
package com.mellenex.manager;

import com.mellenex.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

	public class SFXManager {
		private static Sound[] sZombieDieSound;
		private static Sound[] sGunSwitchSound;
		private static Sound[] sGunShotSound;
		private static Sound mClick;

		private static Sound sItemFalldownSound;
		private static Sound sPickupItemSound;
		private static Sound sShellSound;
		private static Sound sBombdropSound;
		private static Sound sZombieBiteSound;
		private static Sound sBombbangSound;

		private static Sound sLoseSound;
		private static Sound sMenuenableSound;

		private static Sound sBigcarSound;
		private static Sound sBigPumpkinSound;
		private static Sound sBigsawSound;
		private static Sound sLose2Sound;
		private static Sound sMonsterSound;

		private static Music mMusic;
		/**
		 * Each call to the public constructor reloads every asset into these static fields, so the
		 * last instance built decides what all the static methods play.
		 */
		private static final SFXManager INSTANCE = new SFXManager();

		public static SFXManager getInstance() {
			return INSTANCE;
		}

		/**
		 * These defaults run before the constructor body, which then overwrites both flags from
		 * the saved GameData switches.
		 */
		public boolean mSoundsMuted = true;
		public boolean mMusicMuted = true;

		public SFXManager() {
			// The array lengths fix how many files are loaded below: zombie_die files are numbered
			// from 1 (index 0 holds zombie_die1.ogg), while gunswitch and gunshot files are
			// numbered from 0 (gunshot0.ogg to gunshot8.ogg).
			sZombieDieSound = new Sound[5];
			sGunSwitchSound = new Sound[9];
			sGunShotSound = new Sound[9];

			MusicFactory.setAssetBasePath("sfx/");
			try {
				mMusic = MusicFactory.createMusicFromAsset(ResourcesManager.getInstance().engine.getMusicManager(),
						ResourcesManager.getInstance().activity, "music.mp3");
				mMusic.setLooping(true);
			} catch (IOException e) {
				Debug.e(e);
			}

			// The effects are registered with this locally created SoundManager, not with the
			// engine's sound manager.
			SoundManager sm = new SoundManager();

			// load sound effects from assets/sfx/*.ogg
			SoundFactory.setAssetBasePath("sfx/");
			// All effects share one try block, so an IOException on any file skips every
			// assignment after it and leaves those fields unset.
			try {
				int len = sZombieDieSound.length;
				for (int i = 0; i < len; i++) {
					sZombieDieSound[i] = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
							"zombie_die" + (i + 1) + ".ogg");
				}

				len = sGunSwitchSound.length;
				for (int i = 0; i < len; i++) {
					sGunSwitchSound[i] = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
							"gunswitch" + i + ".ogg");
				}

				len = sGunShotSound.length;
				for (int i = 0; i < len; i++) {
					sGunShotSound[i] = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
							"gunshot" + i + ".ogg");
				}

				mClick = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
						"click.ogg");

				sItemFalldownSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
						"itemfalldown.ogg");

				sPickupItemSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
						"pickupitem.ogg");

				sShellSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity, "shell.ogg");

				sBombdropSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
						"bombdrop.ogg");

				sZombieBiteSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
						"zombie_bite.ogg");

				sBombbangSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
						"bombbang.ogg");

				sLoseSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity, "lose.ogg");

				sMenuenableSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
						"menuenable.ogg");

				sBigcarSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity, "bigcar.ogg");

				sBigPumpkinSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity,
						"bigpumpkin.ogg");

				sBigsawSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity, "bigsaw.ogg");

				sLose2Sound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity, "lose2.ogg");

				sMonsterSound = SoundFactory.createSoundFromAsset(sm, ResourcesManager.getInstance().activity, "monster.ogg");
			} catch (IOException e) {
				Debug.e(e);
			}

			// GameData must be initialised before its switches are read; a switch set to true
			// means enabled, so each muted flag is the switch's negation.
			GameData.getInstance().init(ResourcesManager.getInstance().context);

			if (GameData.getInstance().getMusicSwitch()) {
				mMusicMuted = false;
			} else {
				mMusicMuted = true;
			}

			if (GameData.getInstance().getSoundSwitch()) {
				mSoundsMuted = false;
			} else {
				mSoundsMuted = true;
			}

		}

		/**
		 * Applies one volume to every loaded effect. The mute methods call it with 0 when muted
		 * and 1 when unmuted.
		 */
		private static void setVolumeForAllSounds(float pVolume) {
			int len = sZombieDieSound.length;
			for (int i = 0; i < len; i++) {
				sZombieDieSound[i].setVolume(pVolume);
			}

			len = sGunSwitchSound.length;
			for (int i = 0; i < len; i++) {
				sGunSwitchSound[i].setVolume(pVolume);
			}

			len = sGunShotSound.length;
			for (int i = 0; i < len; i++) {
				sGunShotSound[i].setVolume(pVolume);
			}

			mClick.setVolume(pVolume);

			sItemFalldownSound.setVolume(pVolume);
			sPickupItemSound.setVolume(pVolume);
			sShellSound.setVolume(pVolume);
			sBombdropSound.setVolume(pVolume);
			sZombieBiteSound.setVolume(pVolume);
			sBombbangSound.setVolume(pVolume);

			sLoseSound.setVolume(pVolume);
			sMenuenableSound.setVolume(pVolume);

			sBigcarSound.setVolume(pVolume);
			sBigPumpkinSound.setVolume(pVolume);
			sBigsawSound.setVolume(pVolume);
			sLose2Sound.setVolume(pVolume);
			sMonsterSound.setVolume(pVolume);
		}

		public static boolean isSoundMuted() {
			return getInstance().mSoundsMuted;
		}

		public static void setSoundMuted(boolean pMuted) {
			getInstance().mSoundsMuted = pMuted;
			// GameData stores an "on" switch, so the saved value is the inverse of the muted flag.
			setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);
			GameData.getInstance().setSoundSwitch(!pMuted);
		}

		public static boolean toggleSoundMuted() {
			// Returns the new muted state: if sounds were muted, the flag becomes false, volumes
			// go to 1, true is saved, and false is returned.
			getInstance().mSoundsMuted = !getInstance().mSoundsMuted;
			setVolumeForAllSounds(getInstance().mSoundsMuted ? 0 : 1);
			GameData.getInstance().setSoundSwitch(!getInstance().mSoundsMuted);
			return getInstance().mSoundsMuted;
		}

		public static boolean isMusicMuted() {
			return getInstance().mMusicMuted;
		}

		public static void setMusicMuted(boolean pMuted) {
			getInstance().mMusicMuted = pMuted;
			// Muting pauses the track rather than stopping it, so a later play continues the
			// looping track.
			if (getInstance().mMusicMuted) {
				mMusic.pause();
			} else {
				mMusic.play();
			}
			GameData.getInstance().setMusicSwitch(!pMuted);
		}

		public static boolean toggleMusicMuted() {
			getInstance().mMusicMuted = !getInstance().mMusicMuted;
			if (getInstance().mMusicMuted) {
				mMusic.pause();
			} else {
				mMusic.play();
			}
			GameData.getInstance().setMusicSwitch(!getInstance().mMusicMuted);
			return getInstance().mMusicMuted;
		}

		/**
		 * Unlike resumeMusic, this and pauseMusic ignore the mute flag.
		 */
		public static void playMusic() {
			mMusic.play();
		}

		public static void pauseMusic() {
			mMusic.pause();
		}

		/**
		 * Only resumes when music is not muted, so coming back from a pause never brings a muted
		 * track back.
		 */
		public static void resumeMusic() {
			if (!isMusicMuted()) {
				mMusic.resume();
			}
		}

		public static float getMusicVolume() {
			return mMusic.getVolume();
		}

		/**
		 * This volume is independent of the mute flag; muting music pauses the track and does not
		 * change its volume.
		 */
		public static void setMusicVolume(float pVolume) {
			mMusic.setVolume(pVolume);
		}

		public static void playsItemFalldownSound(float pRate, float pVolume) {
			playSound(sItemFalldownSound, pRate, pVolume);
		}

		public static void playsPickupItemSound(float pRate, float pVolume) {
			playSound(sPickupItemSound, pRate, pVolume);
		}

		public static void playsShellSound(float pRate, float pVolume) {
			playSound(sShellSound, pRate, pVolume);
		}

		public static void playsBombdropSound(float pRate, float pVolume) {
			playSound(sBombdropSound, pRate, pVolume);
		}

		public static void playsZombieBiteSound(float pRate, float pVolume) {
			playSound(sZombieBiteSound, pRate, pVolume);
		}

		public static void playsBombbangSound(float pRate, float pVolume) {
			playSound(sBombbangSound, pRate, pVolume);
		}

		public static void playsLoseSound(float pRate, float pVolume) {
			playSound(sLoseSound, pRate, pVolume);
		}

		public static void playsMenuenableSound(float pRate, float pVolume) {
			playSound(sMenuenableSound, pRate, pVolume);
		}

		public static void playsBigcarSound(float pRate, float pVolume) {
			playSound(sBigcarSound, pRate, pVolume);
		}

		public static void playsBigPumpkinSound(float pRate, float pVolume) {
			playSound(sBigPumpkinSound, pRate, pVolume);
		}

		public static void playsBigsawSound(float pRate, float pVolume) {
			playSound(sBigsawSound, pRate, pVolume);
		}

		public static void playsLose2Sound(float pRate, float pVolume) {
			playSound(sLose2Sound, pRate, pVolume);
		}

		public static void playsMonsterSound(float pRate, float pVolume) {
			playSound(sMonsterSound, pRate, pVolume);
		}

		/**
		 * The index must be 0 to 4 here and 0 to 8 for the two gun methods below, or array access
		 * throws ArrayIndexOutOfBoundsException; for example, index 2 plays zombie_die3.ogg.
		 */
		public static void playsZombieDieSound(int index, float pRate, float pVolume) {
			playSound(sZombieDieSound[index], pRate, pVolume);
		}

		public static void playsGunSwitchSound(int index, float pRate, float pVolume) {
			playSound(sGunSwitchSound[index], pRate, pVolume);
		}

		public static void playsGunShotSound(int index, float pRate, float pVolume) {
			playSound(sGunShotSound[index], pRate, pVolume);
		}

		/**
		 * While sounds are muted, nothing is set or played. Otherwise the caller's volume replaces
		 * the 0 or 1 left by setVolumeForAllSounds, so each unmuted play uses the volume passed
		 * in.
		 */
		private static void playSound(Sound pSound, float pRate, float pVolume) {
			if (!isSoundMuted()) {
				pSound.setRate(pRate);
				pSound.setVolume(pVolume);
				pSound.play();
			}
		}
	}
