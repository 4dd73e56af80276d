/*
 * Launches the splash screen and checks that, after a delay, it starts MainActivity and that
 * pausing it makes it finish.
 */
package com.midelia.android.sleepfire.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.midelia.android.sleepfire.Main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    @Test
    public void launchOpensMainScreenAfterDelayAndFinishesWhenPaused() throws Exception {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Waits in real time, not on the looper's virtual clock, before reading the next started
        // activity.
        Thread.sleep(2000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        controller.pause();
        assertTrue(controller.get().isFinishing());
    }
}
