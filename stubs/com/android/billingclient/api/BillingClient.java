// Stand-in for Google Play Billing: the account answers unpaid (no product details, no purchases,
// no history, a billing flow ends USER_CANCELED) unless a test registers products or purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** What the store sells, and the account's purchases (consumed ones stay in its history). */
    private static final List<ProductDetails> products = new ArrayList<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final Set<String> consumedTokens = new HashSet<>();

    /**
     * These register and reset hooks are not in Play Billing; they fill static lists shared by
     * every client the stub builds.
     */
    public static synchronized void registerProduct(ProductDetails product) { products.add(product); }

    public static synchronized void registerPurchase(Purchase purchase) { purchases.add(purchase); }

    public static synchronized void reset() {
        products.clear();
        purchases.clear();
        consumedTokens.clear();
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() { return new BillingClient(listener); }
    }

    private static BillingResult ok() { return new BillingResult(BillingResponseCode.OK, ""); }

    /**
     * Calls back OK at once on the caller's thread, where Play Billing connects to the Play Store
     * and answers later.
     */
    public void startConnection(BillingClientStateListener stateListener) { stateListener.onBillingSetupFinished(ok()); }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        Log.d("BillingClient", "product details asked for " + params.products.size() + " products");
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product asked : params.products) {
                for (ProductDetails product : products) {
                    if (product.getProductId().equals(asked.productId)) found.add(product);
                }
            }
        }
        responseListener.onProductDetailsResponse(ok(), found);
    }

    /** The flow ends with the account's unconsumed purchase of the product, or as cancelled by the user. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParams.get(0).productDetails.getProductId();
        for (Purchase purchase : unconsumed()) {
            if (purchase.getProducts().contains(productId)) {
                listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
                return ok();
            }
        }
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "cancelled"), null);
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean owned = false;
        for (Purchase purchase : unconsumed()) owned |= purchase.getPurchaseToken().equals(params.purchaseToken);
        if (owned) {
            synchronized (BillingClient.class) { consumedTokens.add(params.purchaseToken); }
            Log.d("BillingClient", "consumed " + params.purchaseToken);
        }
        responseListener.onConsumeResponse(owned ? ok()
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned"), params.purchaseToken);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(ok(), unconsumed());
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        List<Purchase> history;
        synchronized (BillingClient.class) { history = new ArrayList<>(purchases); }
        responseListener.onPurchaseHistoryResponse(ok(), history);
    }

    private static synchronized List<Purchase> unconsumed() {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (!consumedTokens.contains(purchase.getPurchaseToken())) owned.add(purchase);
        }
        return owned;
    }
}
