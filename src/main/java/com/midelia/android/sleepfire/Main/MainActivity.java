/*
 * Lists the sounds in a single-choice list and the timer lengths in a spinner, plays a tapped
 * sound looping through SoundStore, and posts a delayed runnable on a main-thread Handler that
 * stops it. The playing flag and stream id are read and written only through SettingPreferences,
 * so playSound, stopSound, the timer and the button all act on the same state. An accepted
 * playSound first calls stopSound, so the old stream is stopped and its pending timer cancelled
 * before a new stream starts. updatePlayButton runs after each change so the button label follows
 * the flag.
 */
package com.midelia.android.sleepfire.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.midelia.android.sleepfire.Models.SettingStore.SettingPreferences;
import com.midelia.android.sleepfire.Models.SoundStore.SoundStore;
import com.midelia.android.sleepfire.R;

import java.util.Arrays;

/**
 * Lists the sounds, plays the chosen one looping and stops it after the sleep timer's duration.
 * Until the all-sounds purchase is recorded, only the first sounds play.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Positions 0 to 3 play without the purchase; position 4 and above are refused until the
     * purchase flag is saved.
     */
    private static final int FREE_SOUNDS = 4;

    private SoundStore mSoundStore;
    private Button mPlayButton;
    /**
     * Kept so the spinner listener can turn a selected position back into its minutes string.
     */
    private String[] mDurations;
    /**
     * Built with no looper argument, so it posts to the looper of the thread creating the
     * activity, which is the main thread, and the timer runs there.
     */
    private final Handler mHandler = new Handler();

    // The sleep timer: stops playback once the saved duration has passed.
    private final Runnable mStopRunnable = new Runnable() {
        @Override
        public void run() {
            stopSound();
        }
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mSoundStore = SoundStore.getInstance(this);

        ListView soundListView = findViewById(R.id.sound_list);
        soundListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                mSoundStore.getSoundList()));
        // Only marks the saved row; nothing plays until a tap or the button.
        soundListView.setItemChecked(SettingPreferences.getPrefRecentSound(this), true);
        soundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playSound(position);
            }
        });

        mDurations = getResources().getStringArray(R.array.durations);
        Spinner durationSpinner = findViewById(R.id.duration_spinner);
        durationSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mDurations));
        // The preference holds seconds, while the array holds minutes as text, so the value is
        // divided by 60 and looked up as a string: 900 s gives "15". A saved value whose minutes
        // are not in the array gives index -1.
        durationSpinner.setSelection(Arrays.asList(mDurations)
                .indexOf(String.valueOf(SettingPreferences.getPrefDuration(this) / 60)));
        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Minutes to seconds: selecting "60" saves 3600.
                SettingPreferences.setPrefDuration(MainActivity.this, Integer.parseInt(mDurations[position]) * 60);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mPlayButton = findViewById(R.id.play_button);
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the shared flag; play replays the saved recent position, not the row
                // the list has checked.
                if (SettingPreferences.isPlaying()) {
                    stopSound();
                } else {
                    playSound(SettingPreferences.getPrefRecentSound(MainActivity.this));
                }
            }
        });
        updatePlayButton();
    }

    private void playSound(int position) {
        // Checked before stopSound, so a refused tap leaves the current sound playing.
        if (position >= FREE_SOUNDS && !SettingPreferences.getPrefIapAllSounds(this)) {
            Toast.makeText(this, R.string.all_sounds_needed, Toast.LENGTH_SHORT).show();
            return;
        }

        // Without this the old stream would keep looping once its id is overwritten below, and its
        // timer could end the new sound early.
        stopSound();
        // Loops until stopped; a stream id of 0 means playback could not start.
        int streamId = mSoundStore.play(mSoundStore.getSoundList().get(position), 1.0f, -1);
        // Saved even when it is 0; the flag set next stays false then, so stopSound never passes
        // that id to stop.
        SettingPreferences.setStreamId(streamId);
        SettingPreferences.setPlaying(streamId != 0);
        // Saved even if playback failed, so the button retries this position.
        SettingPreferences.setPrefRecentSound(this, position);
        if (streamId != 0) {
            // Seconds to milliseconds as a long to avoid int overflow: 900 s gives a delay of
            // 900000 ms.
            mHandler.postDelayed(mStopRunnable, SettingPreferences.getPrefDuration(this) * 1000L);
        }
        updatePlayButton();
    }

    private void stopSound() {
        // Cancelled first so that a manual stop doesn't leave the timer to fire later; removing
        // when nothing is pending does nothing.
        mHandler.removeCallbacks(mStopRunnable);
        if (SettingPreferences.isPlaying()) {
            mSoundStore.stop(SettingPreferences.getStreamId());
            SettingPreferences.setPlaying(false);
        }
        updatePlayButton();
    }

    private void updatePlayButton() {
        mPlayButton.setText(SettingPreferences.isPlaying() ? R.string.stop : R.string.play);
    }
}
