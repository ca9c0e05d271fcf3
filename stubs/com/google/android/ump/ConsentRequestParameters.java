// Stand-in for Google's User Messaging Platform (consent): consent is not required here, so the
// update succeeds, no form is shown and ads may be requested.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
