/*
 * Small working replacement for the maker's sound helper, which is not part of this project:
 * it loads the game's sounds into Android's SoundPool and plays them. Only the members the game
 * calls are here.
 */
package com.ts.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class aSounds {
	private static aSounds instance;
	private static SoundPool soundPool;
	private static Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	private static Context context;

	public static synchronized aSounds getInstance() {
		if (instance == null) {
			instance = new aSounds();
		}
		return instance;
	}

	public static void initSounds(Context theContext) {
		context = theContext;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundIds.clear();
	}

	/** Loads the raw resource soundId and keeps it under index. */
	public static void addSound(int index, int soundId) {
		soundIds.put(index, soundPool.load(context, soundId, 1));
	}

	/** Plays the sound kept under index once, at the given rate (1 is normal speed). */
	public static void playSound(int index, float speed) {
		soundPool.play(soundIds.get(index), 1f, 1f, 1, 0, speed);
	}

	public static void cleanup() {
		soundPool.release();
		soundIds.clear();
	}
}
