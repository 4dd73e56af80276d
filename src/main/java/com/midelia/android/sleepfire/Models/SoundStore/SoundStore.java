/*
 * Lazily created single instance that, on first use, builds a fixed list of fire sounds from raw
 * resources. It loads each sound into one SoundPool and records the pool's sound id on the Sound
 * object. Callers take the list, play a Sound through the pool to get a stream id, and later stop
 * that stream by its id. The list order follows the order of the load calls in reload().
 */
package com.midelia.android.sleepfire.Models.SoundStore;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.midelia.android.sleepfire.R;

import java.util.ArrayList;
import java.util.List;

public class SoundStore {
    private static final String TAG = "SoundStore";

    /**
     * The pool plays at most one stream at a time.
     */
    private static final int MAX_SOUNDS = 1;


    private Context mContext;
    private SoundPool mSoundPool;
    private List<Sound> mSoundList;
    public MediaPlayer mMediaPlayer;

    private static SoundStore sSoundStore;


    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * argument.
     */
    public static SoundStore getInstance(Context context) {
        if (sSoundStore == null) {
            sSoundStore = new SoundStore(context);
        }

        return sSoundStore;
    }

    private SoundStore(Context context) {
        // Keeping the application context keeps the long-lived instance from holding on to an
        // activity.
        mContext = context.getApplicationContext();
        // SoundPool(maxStreams, streamType, srcQuality): one stream on the music audio stream,
        // with the default quality value 0.
        mSoundPool = new SoundPool(MAX_SOUNDS, AudioManager.STREAM_MUSIC, 0);
        reload();
    }

    /**
     * Each call starts a new list. The constructor is the only caller, so the sounds are loaded
     * once per instance.
     */
    private void reload() {
        mSoundList = new ArrayList<>();
        Sound sound = new Sound("Fire 1", R.raw.fire_1);
        load(sound);

        sound = new Sound("Fire 2", R.raw.fire_2);
        load(sound);

        sound = new Sound("Fire 3", R.raw.fire_3);
        load(sound);

        sound = new Sound("Fire 4", R.raw.fire_4);
        load(sound);

        sound = new Sound("Big Fire", R.raw.big_fire);
        load(sound);

        sound = new Sound("Burn Small Crackle", R.raw.burn_small_crackle);
        load(sound);

        sound = new Sound("Classic Fire", R.raw.classic_fire);
        load(sound);

        sound = new Sound("Crackling Fire", R.raw.crackling_fire);
        load(sound);

        sound = new Sound("Crackling Fireplace", R.raw.crackling_fireplace);
        load(sound);

        sound = new Sound("Fire Extinguisher", R.raw.fire_extinguisher);
        load(sound);

        sound = new Sound("Fire Loop", R.raw.fireloop);
        load(sound);

        sound = new Sound("Fireplace", R.raw.fireplace);
        load(sound);

        sound = new Sound("Firestorm", R.raw.firestorm);
        load(sound);

        sound = new Sound("Forest Fire", R.raw.forest_fire);
        load(sound);

        sound = new Sound("Furnace Fire", R.raw.furnacefire);
        load(sound);

        sound = new Sound("Medium Fire", R.raw.medium_fire);
        load(sound);

        sound = new Sound("Small Crackling Fire", R.raw.small_crackling_fire);
        load(sound);

        sound = new Sound("Thrusters", R.raw.thrusters);
        load(sound);

        sound = new Sound("Wild Fire", R.raw.wildfire);
        load(sound);

        sound = new Sound("Crowd, Cricket, Crackling Fire", R.raw.crowd_cricket_crackling_fire);
        load(sound);

        sound = new Sound("Fire Flicker", R.raw.fire_flicker);
        load(sound);

        sound = new Sound("Big Roaring Fire", R.raw.big_roaring_fire);
        load(sound);

        sound = new Sound("Fire Traffic Noise", R.raw.fire_traffic_noise);
        load(sound);

        sound = new Sound("Fire Wave", R.raw.firewave);
        load(sound);

        sound = new Sound("Firework", R.raw.firework);
        load(sound);

        sound = new Sound("Flames", R.raw.flames);
        load(sound);

        sound = new Sound("Blowtorch", R.raw.blowtorch);
        load(sound);

        sound = new Sound("Wood Burning", R.raw.wood_burning);
        load(sound);
    }

    private void load(Sound sound) {
        // SoundPool.load returns the id at once but decodes in the background with load priority
        // 1, so a play issued before decoding ends may produce no sound.
        int soundId = mSoundPool.load(mContext, sound.getResId(), 1);
        sound.setSoundId(soundId);
        mSoundList.add(sound);
    }

    public List<Sound> getSoundList() {
        return mSoundList;
    }

    /**
     * Uses the same volume for the left and right channels, stream priority 1 and normal rate 1.0.
     * SoundPool treats loop -1 as looping forever and 0 as playing once. The returned stream id is
     * 0 if the play fails.
     */
    public int play(Sound sound, float volume, int loop) {
        return mSoundPool.play(sound.getSoundId(), volume, volume, 1, loop, 1.0f);
    }

    private void play(Sound sound) {
        // Creates a new MediaPlayer from the raw resource on each call and stores it in the public
        // field.
        mMediaPlayer = MediaPlayer.create(mContext, sound.getResId());
        mMediaPlayer.start();
    }

    /**
     * SoundPool ignores a stream id that is no longer playing.
     */
    public void stop(int streamId) {
        mSoundPool.stop(streamId);
    }


}
