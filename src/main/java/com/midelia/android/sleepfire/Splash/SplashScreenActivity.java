/*
 * Splash screen that shows a layout for about a second and then opens MainActivity. If no
 * all-sounds purchase is recorded yet, it sets up in-app billing, registers for purchase-update
 * broadcasts and queries the inventory for the all-sounds SKU. A purchase found there sets the
 * preference flag. The SoundStore singleton is created here so the sounds begin loading before the
 * main screen. Because onPause finishes the activity, onDestroy soon runs and releases the billing
 * helper and the receiver.
 */
package com.midelia.android.sleepfire.Splash;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.midelia.android.sleepfire.IAP.util.IabBroadcastReceiver;
import com.midelia.android.sleepfire.IAP.util.IabHelper;
import com.midelia.android.sleepfire.IAP.util.IabResult;
import com.midelia.android.sleepfire.IAP.util.Inventory;
import com.midelia.android.sleepfire.IAP.util.Purchase;
import com.midelia.android.sleepfire.Main.MainActivity;
import com.midelia.android.sleepfire.Models.SettingStore.SettingPreferences;
import com.midelia.android.sleepfire.Models.SoundStore.SoundStore;
import com.midelia.android.sleepfire.R;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity implements IabBroadcastReceiver.IabBroadcastListener {
    private static final String TAG = "SplashScreenActivity";

    /**
     * Delay in milliseconds before MainActivity is started.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;

    private IabHelper mIabHelper;
    private IabBroadcastReceiver mIabBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // When the purchase is already recorded, billing is skipped and both mIabHelper and
        // mIabBroadcastReceiver stay null, which the null checks in onDestroy allow for.
        if (!SettingPreferences.getPrefIapAllSounds(SplashScreenActivity.this)) {
            Log.d(TAG, "Creating IAB helper.");
            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

            mIabHelper = new IabHelper(this, base64EncodedPublicKey);
            mIabHelper.enableDebugLogging(false);

            // Setup completes asynchronously. A failed result is only logged, and the callback
            // then goes on to register the receiver and start the query.
            mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Log.d(TAG, "Problem setting up In-app Billing: " + result.getMessage());
                    }

                    // onDestroy sets the helper to null, so a setup that finishes after the
                    // activity is gone stops here.
                    if (mIabHelper == null) return;

                    mIabBroadcastReceiver = new IabBroadcastReceiver(SplashScreenActivity.this);
                    IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The receiver is registered only on this path, which is why onDestroy
                    // unregisters it only when it is non-null.
                    registerReceiver(mIabBroadcastReceiver, broadcastFilter);

                    // Listen for purchase updates and query the all-sounds purchase.
                    List<String> additionalSkuList = new ArrayList<String>();
                    additionalSkuList.add("com.midelia.android.sleepfire.allsounds");

                    try {
                        // Throws IabAsyncInProgressException while another asynchronous helper
                        // operation is still running; the exception is only printed.
                        mIabHelper.queryInventoryAsync(true, additionalSkuList, null, mQueryInventoryFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Called for its side effect: the first call builds the store and starts loading every
        // sound.
        SoundStore.getInstance(this);

        // The wait runs off the main thread so onCreate returns and the layout is shown during the
        // delay.
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(SPLASH_DISPLAY_LENGTH); //Wait for a while.
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // The start is in finally, so MainActivity still opens if the sleep is
                    // interrupted.
                    startActivity(MainActivity.newIntent(SplashScreenActivity.this));
                }
            }
        };
        timerThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash out of the back stack once MainActivity covers it,
        // and leads to onDestroy.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mIabHelper != null) {
            // Disposal waits for any asynchronous operation still in progress. Setting the field
            // to null makes the setup and query callbacks return early.
            mIabHelper.disposeWhenFinished();
            mIabHelper = null;
        }

        if (mIabBroadcastReceiver != null) {
            unregisterReceiver(mIabBroadcastReceiver);
        }
    }

    /**
     * Shared by the first query and the re-queries from receivedBroadcast.
     */
    IabHelper.QueryInventoryFinishedListener mQueryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            Log.d(TAG, "Query inventory finished.");
            if (mIabHelper == null) return;

            // is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory: " + result);
            } else {
                Log.d(TAG, "Query inventory was successful.");
                // getPurchase returns null when the SKU is not owned. Only a found purchase
                // changes the flag, and only to true; this code never sets it back to false.
                Purchase mAllSoundsPurchase = inv.getPurchase("com.midelia.android.sleepfire.allsounds");
                if (mAllSoundsPurchase != null) {
                    Log.d(TAG, mAllSoundsPurchase.toString());
                    SettingPreferences.setPrefIapAllSounds(SplashScreenActivity.this, true);
                }
            }
        }
    };


    @Override
    public void receivedBroadcast() {
        try {
            mIabHelper.queryInventoryAsync(mQueryInventoryFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }
}
