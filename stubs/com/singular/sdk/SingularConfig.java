// Stand-in for the Singular SDK (attribution and revenue events): each call is written to the log.
package com.singular.sdk;

public class SingularConfig {
    final String apiKey;

    public SingularConfig(String apiKey, String secret) { this.apiKey = apiKey; }
}
