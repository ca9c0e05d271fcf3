// Stand-in for Google Play Billing: the account answers unpaid (no product details, no purchases,
// no history, a billing flow ends USER_CANCELED) unless a test registers products or purchases.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    /** The purchase as Play signs it: JSON with productId, purchaseToken and purchaseState (0 purchased, 4 pending). */
    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public List<String> getProducts() { return Collections.singletonList(json.optString("productId")); }

    public String getPurchaseToken() { return json.optString("purchaseToken"); }

    /** 1 purchased, 2 pending, 0 unspecified. */
    public int getPurchaseState() {
        switch (json.optInt("purchaseState")) {
            case 0: return 1;
            case 4: return 2;
            default: return 0;
        }
    }

    public String getOriginalJson() { return originalJson; }

    public String getSignature() { return signature; }

    @Override
    public String toString() { return "Purchase. Json: " + originalJson; }
}
