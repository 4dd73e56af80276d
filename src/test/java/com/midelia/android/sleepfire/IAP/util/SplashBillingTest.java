/*
 * Launches SplashScreenActivity against the billing stub and checks the all-sounds flag it saves.
 * An unpaid launch leaves the flag false; a later purchase broadcast makes the activity query
 * again, now finding the purchase, and save the flag. With the flag already saved, the launch
 * registers no receiver.
 */
package com.midelia.android.sleepfire.IAP.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.midelia.android.sleepfire.Models.SettingStore.SettingPreferences;
import com.midelia.android.sleepfire.Splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// In the billing stand-in's package, so that only test code can own the purchase.
@RunWith(RobolectricTestRunner.class)
public class SplashBillingTest {
    @Test
    public void unpaidLeavesFlagFalseAndPurchaseBroadcastSavesIt() {
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertFalse(SettingPreferences.getPrefIapAllSounds(activity));

        // Added after setup so the launch query finds nothing; the SKU must be the one the
        // activity looks up.
        IabHelper.sOwnedPurchases.add(new Purchase("com.midelia.android.sleepfire.allsounds"));
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        // Runs the work the broadcast queued on the main looper before the flag is read.
        ShadowLooper.idleMainLooper();
        // Emptied before the assert so a failure can't leave the purchase in the static list for
        // the next test.
        IabHelper.sOwnedPurchases.clear();
        assertTrue(SettingPreferences.getPrefIapAllSounds(activity));
    }

    @Test
    public void savedPurchaseSkipsBilling() {
        SettingPreferences.setPrefIapAllSounds(RuntimeEnvironment.getApplication(), true);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // An empty receiver list shows the purchase receiver was never registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }
}
