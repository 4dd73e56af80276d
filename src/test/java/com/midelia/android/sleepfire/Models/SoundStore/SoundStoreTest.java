/*
 * Checks the SoundStore singleton under Robolectric's SoundPool shadow. The catalogue's size,
 * order, names and resources are checked, and entries must get distinct pool ids. play must return
 * a nonzero stream and play that sound's resource.
 */
package com.midelia.android.sleepfire.Models.SoundStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.midelia.android.sleepfire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundStoreTest {
    private final SoundStore mStore = SoundStore.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void catalogueKeepsReloadOrderWithPoolIds() {
        List<Sound> sounds = mStore.getSoundList();
        assertEquals(28, sounds.size());
        assertEquals("Fire 1", sounds.get(0).toString());
        assertEquals(R.raw.fire_1, sounds.get(0).getResId());
        assertEquals("Wood Burning", sounds.get(27).toString());
        // Distinct ids show the first and last entries were loaded separately.
        assertNotEquals(sounds.get(0).getSoundId(), sounds.get(27).getSoundId());
    }

    @Test
    public void playStartsThatSoundAndReturnsStream() {
        // Position 4 is the entry whose resource is big_fire, as checked below.
        Sound sound = mStore.getSoundList().get(4);
        int streamId = mStore.play(sound, 1.0f, -1);
        assertNotEquals(0, streamId);
        // The private pool field is read so its shadow can be asked which resource played.
        SoundPool pool = ReflectionHelpers.getField(mStore, "mSoundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.big_fire));
        // The loop count of -1 keeps the stream going, so it is stopped here.
        mStore.stop(streamId);
    }
}
