/*
 * Drives PivotIAP against the BillingClient stub, whose products and purchases are static.
 * Resetting before and after every test keeps them from leaking into other tests. Results are read
 * from the PivotIAP records and from BillingClient and Singular log lines.
 */
package org.cocos2dx.cpp;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurchaseTest extends GameTest {
    @Before
    @After
    public void unpaid() {
        BillingClient.reset();
        Natives.calls.clear();
    }

    private static Purchase purchase(String productId, String token) throws JSONException {
        return new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}",
                "signature-" + token);
    }

    private static void sellGems() {
        // 4,990,000 price micros is 4.99, the amount the Singular purchase event reports with USD.
        BillingClient.registerProduct(new ProductDetails("a_pile_of_gems", "A pile of gems", "$4.99", 4_990_000, "USD"));
    }

    @Test
    public void setUpAndAnUnpaidBuy() {
        MyJniHelper.fnPivotIAPInit();
        PivotIAP.BuyItem("golden_ticket");
        assertTrue(logged("BillingClient", "product details asked for 30 products"));
        // With nothing registered, the product query finds none, the empty history reports ZERO,
        // and the buy closes with IapClose.
        assertEquals(Arrays.asList("sendPurchaseHistoryZERO", "IapClose"), Natives.calls);
    }

    @Test
    public void aPaidBuyIsConsumedAndReported() throws Exception {
        sellGems();
        MyJniHelper.fnPivotIAPInit();
        assertEquals(Arrays.asList("sendIapInfo a_pile_of_gems A pile of gems $4.99", "sendPurchaseHistoryZERO"), Natives.calls);

        Natives.calls.clear();
        BillingClient.registerPurchase(purchase("a_pile_of_gems", "token-1"));
        // The game asks for pile_gems and the flow runs for product a_pile_of_gems. The stub
        // completes it with the registered purchase, which is consumed and reported under the name
        // the game used.
        PivotIAP.BuyItem("pile_gems");
        assertEquals(Collections.singletonList("sendBuyItemInfo pile_gems"), Natives.calls);
        assertTrue(logged("BillingClient", "consumed token-1"));
        assertTrue(logged("Singular", "event __iap__ [pcc, USD, r, 4.99, pk, a_pile_of_gems, receipt, {\"productId\""));
    }

    @Test
    public void aCancelledFlowCloses() {
        sellGems();
        MyJniHelper.fnPivotIAPInit();
        Natives.calls.clear();
        PivotIAP.BuyItem("pile_gems");
        assertEquals(Collections.singletonList("IapClose"), Natives.calls);
    }

    @Test
    public void restoreHistoryAndPendingPurchases() throws Exception {
        BillingClient.registerPurchase(purchase("golden_ticket", "token-2"));
        MyJniHelper.fnPivotIAPInit();
        PivotIAP.getPurchaseHistoryCount();
        // Init finds the unconsumed golden_ticket, then restores and consumes it.
        // sendPurchaseHistory comes once from init and once from getPurchaseHistoryCount, since
        // consumed purchases stay in the history.
        assertEquals(Arrays.asList("sendIapInfoRestore golden_ticket", "sendPurchaseHistory", "sendPurchaseHistory"), Natives.calls);
        assertTrue(logged("BillingClient", "consumed token-2"));

        BillingClient.registerPurchase(purchase("beginner_package", "token-3"));
        // A purchase registered after init is consumed when the activity resumes.
        controller.pause().resume();
        assertTrue(logged("BillingClient", "consumed token-3"));
    }
}
