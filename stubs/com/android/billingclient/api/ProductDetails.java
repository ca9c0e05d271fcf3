// Stand-in for Google Play Billing: the account answers unpaid (no product details, no purchases,
// no history, a billing flow ends USER_CANCELED) unless a test registers products or purchases.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails {
    private final String productId;
    private final String name;
    private final OneTimePurchaseOfferDetails offer;

    public ProductDetails(String productId, String name, String formattedPrice, long priceAmountMicros, String currencyCode) {
        this.productId = productId;
        this.name = name;
        this.offer = new OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros, currencyCode);
    }

    public String getProductId() { return productId; }

    public String getName() { return name; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return offer; }

    /** One-time products have no subscription offers. */
    public List<Object> getSubscriptionOfferDetails() { return null; }

    @Override
    public String toString() { return "ProductDetails{" + productId + ", " + name + ", " + offer.formattedPrice + "}"; }

    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String currencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String currencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
        }

        public String getFormattedPrice() { return formattedPrice; }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getPriceCurrencyCode() { return currencyCode; }
    }
}
