// Part of the stand-in for the app store's billing service: the purchases a query found.
package com.midelia.android.sleepfire.IAP.util;

import java.util.List;

public class Inventory {
    private final List<Purchase> mPurchases;

    Inventory(List<Purchase> purchases) {
        mPurchases = purchases;
    }

    public Purchase getPurchase(String sku) {
        for (Purchase purchase : mPurchases) {
            if (purchase.getSku().equals(sku)) return purchase;
        }
        return null;
    }
}
