// Stand-in for the app store's billing service, which can't be had here: setup succeeds and a
// query answers at once that nothing is owned. Only tests fill sOwnedPurchases.
package com.midelia.android.sleepfire.IAP.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
    static final List<Purchase> sOwnedPurchases = new ArrayList<>();

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Calls the listener on the caller's thread before returning and ignores the SKU lists,
        // whereas the real helper queries on a worker thread and reports back later.
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(sOwnedPurchases));
    }

    public void disposeWhenFinished() {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public static class IabAsyncInProgressException extends Exception {
    }
}
