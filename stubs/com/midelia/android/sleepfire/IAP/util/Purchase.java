// Part of the stand-in for the app store's billing service: one owned product.
package com.midelia.android.sleepfire.IAP.util;

public class Purchase {
    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    @Override
    public String toString() {
        return "Purchase: " + mSku;
    }
}
