// Stand-in for the Singular SDK (attribution and revenue events): each call is written to the log.
package com.singular.sdk;

/**
 * Holds one ad revenue record; each with-setter sets a field and returns this object.
 */
public class SingularAdData {
    private final String network;
    private final String currency;
    private final double revenue;
    private String adUnitId;
    private String networkName;

    public SingularAdData(String network, String currency, double revenue) {
        this.network = network;
        this.currency = currency;
        this.revenue = revenue;
    }

    public SingularAdData withAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public SingularAdData withNetworkName(String networkName) {
        this.networkName = networkName;
        return this;
    }

    @Override
    public String toString() {
        return network + " " + currency + " " + revenue + " " + adUnitId + " " + networkName;
    }
}
