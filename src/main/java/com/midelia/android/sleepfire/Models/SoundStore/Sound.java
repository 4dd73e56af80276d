package com.midelia.android.sleepfire.Models.SoundStore;

/**
 * One sound of the catalogue: its name, its raw resource and the id SoundPool gave it on load.
 */
public class Sound {
    private String mName;
    private int mResId;
    private int mSoundId;

    public Sound(String name, int resId) {
        mName = name;
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }

    public int getSoundId() {
        return mSoundId;
    }

    public void setSoundId(int soundId) {
        mSoundId = soundId;
    }

    // The name, as the sound list shows it.
    @Override
    public String toString() {
        return mName;
    }
}
