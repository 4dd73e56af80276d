/*
 * Static accessors that keep three settings in the app's default SharedPreferences: the recent
 * sound, the duration and the all-sounds purchase flag. They also hold two values, a stream id and
 * a playing flag, only in process memory. Each setter uses apply(), so the new value can be read
 * back at once while the write to disk finishes in the background.
 */
package com.midelia.android.sleepfire.Models.SettingStore;

import android.content.Context;
import android.preference.PreferenceManager;

public class SettingPreferences {
    private static final String PREF_RECENT_SOUND = "PREF_RECENT_SOUND";
    private static final String PREF_DURATION = "PREF_DURATION";
    private static final String PREF_IAP_ALL_SOUNDS = "PREF_IAP_ALL_SOUNDS";

    /**
     * Held only in static memory and never persisted, so a new process starts with false and 0.
     */
    private static boolean mIsPlaying;
    private static int mStreamId;

    // Keep recently played sound.
    public static int getPrefRecentSound(Context context) {
        // Returns 0 until a value has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_RECENT_SOUND, 0);
    }

    public static void setPrefRecentSound(Context context, int recentSound) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_RECENT_SOUND, recentSound)
                .apply();
    }

    // Keep recently duration of playing sound.
    public static int getPrefDuration(Context context) {
        // Returns 3600 until a duration has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_DURATION, 3600);
    }

    public static void setPrefDuration(Context context, int duration) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_DURATION, duration)
                .apply();
    }

    // Keep boolean flag of purchase all sounds.
    public static boolean getPrefIapAllSounds(Context context) {
        // Reads false until setPrefIapAllSounds stores true.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_IAP_ALL_SOUNDS, false);
    }

    public static void setPrefIapAllSounds(Context context, boolean key) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_IAP_ALL_SOUNDS, key)
                .apply();
    }

    /**
     * Stream id as returned by SoundPool.play, kept so a later call can pass it to
     * SoundStore.stop.
     */
    public static int getStreamId() {
        return mStreamId;
    }

    public static void setStreamId(int streamId) {
        mStreamId = streamId;
    }

    public static void setPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    public static boolean isPlaying() {
        return mIsPlaying;
    }
}
