/*
 * Opens a fresh MainActivity before each test and drives it through list taps, button clicks,
 * spinner selection and the main looper's virtual clock, then checks SettingPreferences and the
 * widgets. A SoundPool shadow records stop calls, so a test can tell which stream playSound ended.
 * The playing flag and the store singleton are static, so setUp resets both before opening the
 * activity.
 */
package com.midelia.android.sleepfire.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.midelia.android.sleepfire.Models.SettingStore.SettingPreferences;
import com.midelia.android.sleepfire.Models.SoundStore.SoundStore;
import com.midelia.android.sleepfire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.StopRecordingSoundPool.class)
public class MainActivityTest {
    // Records the streams that SoundPool.stop was given.
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        /**
         * Static so tests read it without a shadow reference; it outlives each test, hence the
         * clear in setUp.
         */
        static final List<Integer> sStopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamId) {
            sStopped.add(streamId);
        }
    }

    private MainActivity mActivity;
    private ListView mList;
    private Button mButton;
    private Spinner mSpinner;

    @Before
    public void setUp() {
        // Read through a static call, so it would otherwise carry over from the previous test and
        // turn the first button click into a stop.
        SettingPreferences.setPlaying(false);
        StopRecordingSoundPool.sStopped.clear();
        // A new store, so that its SoundPool gets this test's shadow.
        ReflectionHelpers.setStaticField(SoundStore.class, "sSoundStore", null);
        open();
    }

    private void open() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mList = mActivity.findViewById(R.id.sound_list);
        mButton = mActivity.findViewById(R.id.play_button);
        mSpinner = mActivity.findViewById(R.id.duration_spinner);
    }

    private void tap(int position) {
        // Fires the list's item-click listener for that position; MainActivity's listener ignores
        // the view argument.
        mList.performItemClick(null, position, 0);
    }

    @Test
    public void tapPlaysAndSavesThenSecondTapStopsFirstStream() {
        // Position 2 is below the locked range, so it plays.
        tap(2);
        int firstStream = SettingPreferences.getStreamId();
        assertTrue(firstStream != 0);
        assertEquals(2, SettingPreferences.getPrefRecentSound(mActivity));
        assertEquals("Stop", mButton.getText().toString());

        tap(3);
        // The second tap must have stopped exactly the first stream, once.
        assertEquals(List.of(firstStream), StopRecordingSoundPool.sStopped);
        assertEquals(3, SettingPreferences.getPrefRecentSound(mActivity));
        assertTrue(SettingPreferences.isPlaying());
    }

    @Test
    public void buttonStopsThenPlaysRecentSound() {
        tap(1);
        mButton.performClick();
        assertFalse(SettingPreferences.isPlaying());
        assertEquals("Play", mButton.getText().toString());

        // Replays position 1, read back from the saved recent sound.
        mButton.performClick();
        assertTrue(SettingPreferences.isPlaying());
        assertEquals(1, SettingPreferences.getPrefRecentSound(mActivity));
    }

    @Test
    public void timerStopsPlaybackAfterSavedDuration() {
        // 900 s is 15 minutes, so the timer is posted for 900000 ms.
        SettingPreferences.setPrefDuration(mActivity, 900);
        tap(0);
        // At 899 s the runnable is still pending; the next second reaches the delay and it runs.
        ShadowLooper.idleMainLooper(899, TimeUnit.SECONDS);
        assertTrue(SettingPreferences.isPlaying());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(SettingPreferences.isPlaying());
    }

    @Test
    public void firstLaunchShowsDefaultsAndSpinnerSavesDuration() {
        assertEquals("Fire 1", mList.getItemAtPosition(0).toString());
        assertEquals(0, mList.getCheckedItemPosition());
        // A spinner at "60" means the default duration is 3600 s.
        assertEquals("60", mSpinner.getSelectedItem());

        // Position 0 is "15", saved as 900 s; idling lets the selection callback run, and
        // reopening shows the value is read back through the divide by 60.
        mSpinner.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(900, SettingPreferences.getPrefDuration(mActivity));
        open();
        assertEquals("15", mSpinner.getSelectedItem());
    }

    @Test
    public void lockedSoundIsRefusedUntilPurchased() {
        tap(4);
        assertFalse(SettingPreferences.isPlaying());
        assertEquals(mActivity.getString(R.string.all_sounds_needed), ShadowToast.getTextOfLatestToast());

        // No restart is needed, since playSound reads the flag on each call.
        SettingPreferences.setPrefIapAllSounds(mActivity, true);
        tap(4);
        assertTrue(SettingPreferences.isPlaying());
    }
}
