/*
 * Plays the game's sound clips on a fixed set of channels. loadSound must run first. It allocates
 * the channel and per-sound arrays and opens each clip from resources in slots 1 to 18. With
 * caching on, it also builds one realized and prefetched Player per clip. playSound picks a
 * channel, takes a Player from getPlayer and starts it, then stores it in player so that isPlaying
 * and stopSound can later query or release that channel. Sound IDs index dataSound, typeAudio and
 * cachePlayer, so they must be below SOUND_MAX.
 */
package com.pelvoto.bubbleball;

import com.gameloft.android.wrapper.Utils;

import java.io.InputStream;

import myjavax.microedition.media.Manager;
import myjavax.microedition.media.Player;

public class SoundPlayer implements Define {

	/**
	 * Channel indices into player, numbered 0 to 5 in declaration order. CHANNEL_SFX through
	 * CHANNEL_SFX3 form the pool that playSound rotates through.
	 */
	static int CHANNEL_MUSIC = 0;
	static int CHANNEL_SPEC = CHANNEL_MUSIC + 1;
	static int CHANNEL_SFX = CHANNEL_SPEC + 1;
	static int CHANNEL_SFX1 = CHANNEL_SFX + 1;
	static int CHANNEL_SFX2 = CHANNEL_SFX1 + 1;
	static int CHANNEL_SFX3 = CHANNEL_SFX2 + 1;
	/**
	 * When true, each clip gets a single Player built in loadSound and reused by every playSound.
	 * When false, getPlayer builds a fresh Player on each call.
	 */
	private boolean useCachePlayer = true;
	/**
	 * Six, one slot of player per channel constant.
	 */
	private int NUM_CHANNEL = CHANNEL_SFX3 + 1;
	private InputStream[] dataSound;
	private Player[] cachePlayer;
	private Player[] player;
	private String[] typeAudio;
	private String[] soundURL;
	/**
	 * ID of the last sound started on the music channel, or -1 before any has started.
	 */
	public int lastSound = -1;
	public int soundCurBG = 0;

	public void loadSound() {
		
		
		// Any exception aborts the rest of the loading and is only printed. Slots after the
		// failing step get no cached Player, and later playSound calls on them report a null
		// player.
		try {
			this.player = new Player[this.NUM_CHANNEL];
			this.typeAudio = new String[SOUND_MAX];
			this.dataSound = new InputStream[SOUND_MAX];
			this.cachePlayer = new Player[SOUND_MAX];
			this.soundURL = new String[SOUND_MAX];
			// Slot 0 is never filled, so ID 0 has no clip.
			this.dataSound[1] = Utils.getResourceAsStream("snd/win.wav");
			this.soundURL[1] = "snd/win.wav";
			this.typeAudio[1] = "audio/x-wav";
			this.dataSound[2] = Utils.getResourceAsStream("snd/lose.wav");
			this.soundURL[2] = "snd/lose.wav";
			this.typeAudio[2] = "audio/x-wav";

			
			this.dataSound[5] = Utils.getResourceAsStream("snd/intro1.wav");
			this.soundURL[5] = "snd/gameplay.wav";
			this.typeAudio[5] = "audio/x-wav";
			this.dataSound[6] = Utils.getResourceAsStream("snd/intro2.wav");
			this.soundURL[6] = "snd/gameplay.wav";
			this.typeAudio[6] = "audio/x-wav";
			this.dataSound[7] = Utils.getResourceAsStream("snd/intro3.wav");
			this.soundURL[7] = "snd/gameplay.wav";
			this.typeAudio[7] = "audio/x-wav";
			this.dataSound[3] = Utils.getResourceAsStream("snd/selectlevel.wav");
			this.soundURL[3] = "snd/selectlevel.wav";
			this.typeAudio[3] = "audio/x-wav";
			this.dataSound[8] = Utils.getResourceAsStream("snd/confirm.wav");
			this.soundURL[8] = "snd/confirm.wav";
			this.typeAudio[8] = "audio/x-wav";
			this.dataSound[9] = Utils.getResourceAsStream("snd/back.wav");
			this.soundURL[9] = "snd/back.wav";
			this.typeAudio[9] = "audio/x-wav";
			this.dataSound[4] = Utils.getResourceAsStream("snd/timeleft.wav");
			this.soundURL[4] = "snd/timeleft.wav";
			this.typeAudio[4] = "audio/x-wav";
			this.dataSound[10] = Utils.getResourceAsStream("snd/bubble.wav");
			this.soundURL[10] = "snd/bubble.wav";
			this.typeAudio[10] = "audio/x-wav";
			this.dataSound[11] = Utils.getResourceAsStream("snd/destroy1.wav");
			this.soundURL[11] = "snd/destroy1.wav";
			this.typeAudio[11] = "audio/x-wav";
			this.dataSound[12] = Utils.getResourceAsStream("snd/destroy2.wav");
			this.soundURL[12] = "snd/destroy2.wav";
			this.typeAudio[12] = "audio/x-wav";
			this.dataSound[13] = Utils.getResourceAsStream("snd/boomcircle.wav");
			this.soundURL[13] = "snd/boomcircle.wav";
			this.typeAudio[13] = "audio/x-wav";

			this.dataSound[14] = Utils.getResourceAsStream("snd/boomline.wav");
			this.soundURL[14] = "snd/boomline.wav";
			this.typeAudio[14] = "audio/x-wav";

			this.dataSound[15] = Utils.getResourceAsStream("snd/changecolor.wav");
			this.soundURL[15] = "snd/changecolor.wav";
			this.typeAudio[15] = "audio/x-wav";

			this.dataSound[16] = Utils.getResourceAsStream("snd/grow.wav");
			this.soundURL[16] = "snd/grow.wav";
			this.typeAudio[16] = "audio/x-wav";

			this.dataSound[17] = Utils.getResourceAsStream("snd/invalid.wav");
			this.soundURL[17] = "snd/invalid.wav";
			this.typeAudio[17] = "audio/x-wav";
			
			this.dataSound[18] = Utils.getResourceAsStream("snd/bubblearrange.wav");
			this.soundURL[18] = "snd/bubblearrange.wav";
			this.typeAudio[18] = "audio/x-wav";
			
			// Only slots with an opened stream get a Player. Realizing and prefetching here means
			// a later start does not wait on loading.
			if (useCachePlayer) {
				for (int i = 0; i < SOUND_MAX; i++) {
					if (this.dataSound[i] != null) {
						cachePlayer[i] = Manager.createPlayer(
								this.dataSound[i], this.typeAudio[i]);
						cachePlayer[i].realize();
						cachePlayer[i].prefetch();
					}
				}
			}

		} catch (Exception e) {
			System.out.println("CAN NOT LOAD SOUND__" + e);
		}

	}

	/**
	 * Releases only the music channel and marks it empty with null. isPlaying then reports it
	 * free, so the next music playSound can start. Errors are printed, not thrown.
	 */
	void stopSound() {
		try {
			if (this.player[CHANNEL_MUSIC] != null) {
				this.player[CHANNEL_MUSIC].deallocate();
				this.player[CHANNEL_MUSIC] = null;

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Releases the given channel's Player and clears its slot. Unlike stopSound(), exceptions from
	 * deallocate reach the caller.
	 */
	void stopSound(int channel) {
		this.player[channel].deallocate();
		this.player[channel] = null;
	}

	public int getSoundBG() {
		int sBG = 1;
		while (true) {
			if (this.soundCurBG != sBG) {
				break;
			}
		}
		this.soundCurBG = sBG;
		return this.soundCurBG;
	}

	/**
	 * With caching on, returns the shared Player from loadSound, so two channels can hold the same
	 * object. Otherwise it builds, realizes and prefetches a new one from the clip's stream. Any
	 * failure yields null.
	 */
	private Player getPlayer(int soundID) {
		Player getPla = null;
		try {
			if (!useCachePlayer) {
				getPla = Manager.createPlayer(this.dataSound[soundID],
						this.typeAudio[soundID]);
				getPla.realize();
				getPla.prefetch();
			} else {
				getPla = cachePlayer[soundID];
			}
		} catch (Exception ex) {
			System.out.println("ERROR GET PLAYER");
			getPla = null;
		}
		return getPla;
	}

	/**
	 * Only Player.STARTED counts, so a paused or stopped player counts as free.
	 */
	public boolean isPlaying(int channel) {
		return (this.player[channel] != null)
				&& (this.player[channel].getState() == Player.STARTED);
	}

	void playSound(int soundID, int channel, int loop) {
		// IDs 8 and up count as effects and need soundEnable, while IDs below 8 count as music and
		// need musicEnable. For example, ID 10 is dropped when effects are off even if music is
		// on.
		if (!CGame.soundEnable && soundID >= 8 || !CGame.musicEnable
				&& soundID < 8) {
			return;
		}
		try {
			// A running track is left alone, so asking for music while music plays does nothing
			// rather than restarting it.
			if (channel == CHANNEL_MUSIC) {
				if (isPlaying(channel))
					return;
			} else if (channel == CHANNEL_SFX) {
				// take the first free effect channel, reuse CHANNEL_SFX if all are busy
				if (isPlaying(channel)) {
					channel = CHANNEL_SFX1;
					if (isPlaying(channel)) {
						channel = CHANNEL_SFX2;
						if (isPlaying(channel)) {
							channel = CHANNEL_SFX3;
							if (isPlaying(channel)) {
								channel = CHANNEL_SFX;
							}
						}
					}
				}
			}
			// Replaces the channel's previous reference without deallocating it.
			this.player[channel] = getPlayer(soundID);
			// Because cached Players are shared, a clip already running on another channel reads
			// as STARTED here and is not restarted.
			if (this.player[channel] == null)
				System.out.println("GET SOUND IS NULL");
			else if (isPlaying(channel)) {
				System.out.println("CHANNEL " + channel + " IS PLAYING");
			} else {
				// A loop of 0 becomes -1, which Player treats as looping without end. Any other
				// value is passed through as the play count.
				this.player[channel].setLoopCount(loop == 0 ? -1 : loop);
				this.player[channel].start();
				// Only starts on the music channel update lastSound.
				if (channel == CHANNEL_MUSIC)
					this.lastSound = soundID;
			}
		} catch (Exception e) {

			System.out.println("ERROR PLAY SOUND__"+e);
		}
	}

	public void updateSound() {
		try {
			for (int i = 0; i < this.NUM_CHANNEL; i++) {
				if (this.player[i] == null) {
					continue;
				}

			}

		} catch (Exception ex) {
		}
	}
}
