package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gathers user consent through the UMP SDK and starts ads once consent allows ad requests. It also
 * sets the Singular data-sharing limit on AppActivity.
 */
public class AdMobUMP {
    final static String TAG = "AdMobUMP";
    private ConsentInformation consentInformation;
    // Use an atomic boolean to initialize the Google Mobile Ads SDK only once.
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private AppActivity m_AppActivity = null;
    /**
     * appActivity is stored here because every callback reads m_AppActivity. The activity argument
     * is used only to look up the consent information.
     */
    public void Create(AppActivity appActivity, Context activity) {
        m_AppActivity = appActivity;
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                appActivity,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            appActivity,
                            loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    Log.w(TAG, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                    // A form error sets the limit to true. The canRequestAds check
                                    // below still runs, so consent from a prior session can set it
                                    // back to false.
                                    m_AppActivity.Singular_setLimiteDataSharing(true);
                                }

                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    // This line and the check at the end of Create can both reach
                                    // initialization. The atomic flag makes Init_ADS run at most
                                    // once.
                                    initializeMobileAdsSdk();
                                    m_AppActivity.Singular_setLimiteDataSharing(false);
                                }
                            }
                    );
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                    m_AppActivity.Singular_setLimiteDataSharing(true);
                });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            // This runs right after the update request is queued, before its callbacks fire.
            // Stored consent therefore starts ads without waiting for the update.
            initializeMobileAdsSdk();
            m_AppActivity.Singular_setLimiteDataSharing(false);
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value and sets the new one in one step, so only the first
        // caller gets through, even across threads.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

      // Initialize the Google Mobile Ads SDK.
        m_AppActivity.Init_ADS();
    }
}
