// Stand-in for the Singular SDK (attribution and revenue events): each call is written to the log.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Singular {
    private static final String TAG = "Singular";

    public static void init(Context context, SingularConfig config) { Log.d(TAG, "init " + config.apiKey); }

    public static void event(String name, Object... args) { Log.d(TAG, "event " + name + " " + Arrays.toString(args)); }

    public static void revenue(String currency, double amount) { Log.d(TAG, "revenue " + currency + " " + amount); }

    public static void revenue(String currency, double amount, Object purchase) {
        Log.d(TAG, "revenue " + currency + " " + amount + " " + purchase);
    }

    public static void adRevenue(SingularAdData data) { Log.d(TAG, "adRevenue " + data); }

    /**
     * The flag is only logged, so later calls act the same whatever it is.
     */
    public static void limitDataSharing(boolean limit) { Log.d(TAG, "limitDataSharing " + limit); }
}
