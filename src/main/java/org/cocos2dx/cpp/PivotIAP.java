/*
 * Connects a cocos2d-x game to Google Play Billing for one-time in-app products. It builds a fixed
 * catalog of game names and store IDs, then connects the billing client, and on a successful
 * connection queries product details, owned purchases and purchase history. Store answers arrive
 * on billing callbacks, and each result meant for the game is handed to native methods through the
 * GL surface view's event queue. A purchase starts in BuyItem_Inapp, which stores the chosen
 * catalog entry in pCurrentProduct; the purchase listener later consumes the purchase and reports
 * it using that shared field. Init_Iap must run first, since it sets the static activity, both
 * lists and the billing client that every other method uses.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PivotIAP {

    enum IAP_Type {
        EN_NONE,
        EN_CONSUMABLE,
        EN_NONCONSUMABLE,
        EN_GOOODOK,
    }

    /**
     * Catalog entry pairing the name the game uses (strProductName) with the store product ID
     * (strProductID). nProductType 1 or 2 is queried as an in-app product, 3 as a subscription,
     * and any other value is left out of the query. dwPrice and strCurrency stay 0 and null until
     * BuyItem_Inapp copies them from the store details.
     */
    public final class PivotProductInfo {
        int nProductType ;
        String strProductName ;
        String strProductID ;
        double dwPrice ;
        String strCurrency ;
        PivotProductInfo(int nType, String strName, String ID ){
            nProductType = 0 ;
            nProductType = nType ;
            strProductName = strName ;
            strProductID = ID ;
            dwPrice = 0 ;
            strCurrency = null ;
        }
    }
    /**
     * Fixed catalog filled once by init_ItemList; every lookup scans it linearly in insertion
     * order.
     */
    ArrayList<PivotProductInfo> PivotProductInfoList;
    /**
     * Store details returned by queryProductDetailsAsync, appended to on each successful response
     * and searched by product ID when a purchase starts.
     */
    ArrayList<ProductDetails> ProductItemList ;


    private BillingClient billingClient = null;
    /**
     * Static so the static entry points can reach the live instance through the activity's
     * InGameIap field.
     */
    private static AppActivity MainActivity = null;
    /**
     * Only ever set to true, in onBillingSetupFinished; Start_Iap_Info_Load queries products only
     * once it is set, and otherwise schedules a retry.
     */
    boolean bIsIapLoadOK = false ;
    /**
     * Replaced by the history query's record count and raised by one per completed purchase, so
     * getPurchaseHistoryCount can tell whether any purchase exists.
     */
    int _nPurchaseHistoryCount = 0 ;

    private PurchasesUpdatedListener purchasesUpdatedListener;

    /**
     * Counts retries of the product query that have actually run; once it reaches TOTAL_FAIL (10),
     * no further retry is scheduled.
     */
    private int failCount = 0 ;
    private int TOTAL_FAIL = 10 ;

    /**
     * completedTasks counts product details sent to the game and is compared with TOTAL_TASKS, the
     * catalog size, to detect that every product has been reported.
     */
    private int completedTasks = 0 ;
    private int TOTAL_TASKS = 0 ;

    /**
     * Catalog entry chosen by the most recent BuyItem_Inapp call; the purchase listener reports
     * whatever entry it holds, not the product named inside the purchase.
     */
    private PivotProductInfo pCurrentProduct = null;

    /**
     * Order matters: the activity and both lists are set, the catalog is filled, and only then is
     * the billing client built and connected, because the connection callback immediately reads
     * the catalog and the billing client.
     */
    public void Init_Iap(AppActivity Activity){
        MainActivity = Activity ;
        ProductItemList = new ArrayList<>();
        PivotProductInfoList  = new ArrayList<>();
        Log.d("IAP_LOG", " IAP _ Init  = 1 ");
        init_ItemList();
        Log.d("IAP_LOG", " IAP _ Init  = 2 ");
        init_billing();
        Log.d("IAP_LOG", " IAP _ Init  = 3 ");
    }

    /**
     * Re-queries owned in-app purchases on resume so any in the purchased state that have not been
     * consumed yet are consumed.
     */
    public void onResume_IAP(){
        getIAP_PENDING_Check() ;
    }

    /**
     * Where name and ID differ, such as "beginnerpack" and "beginner_package", callers must pass
     * the name to BuyItem while the store is queried with the ID. Types 1 and 2 both end up as
     * in-app queries.
     */
    private void init_ItemList(){
        PivotProductInfo Item1 = new PivotProductInfo(1, "endless_1", "endless_1") ;
        PivotProductInfo Item2 = new PivotProductInfo(1, "endless_2", "endless_2") ;
        PivotProductInfo Item3 = new PivotProductInfo(1, "endless_3", "endless_3") ;
        PivotProductInfo Item4 = new PivotProductInfo(1, "endless_4", "endless_4") ;
        PivotProductInfo Item5 = new PivotProductInfo(1, "endless_5", "endless_5") ;
        PivotProductInfo Item6 = new PivotProductInfo(1, "endless_6", "endless_6") ;
        PivotProductInfo Item7 = new PivotProductInfo(1, "endless_7", "endless_7") ;
        PivotProductInfo Item8 = new PivotProductInfo(1, "endless_8", "endless_8") ;
        PivotProductInfo Item9 = new PivotProductInfo(1, "endless_9", "endless_9") ;
        PivotProductInfo Item10 = new PivotProductInfo(1, "golden_ticket", "golden_ticket") ;
        PivotProductInfo Item11 = new PivotProductInfo(2, "beginnerpack", "beginner_package") ;
        PivotProductInfo Item12 = new PivotProductInfo(1, "brilliant_gem", "brilliant_gems") ;
        PivotProductInfo Item13 = new PivotProductInfo(1, "shining_gem", "shining_gems") ;
        PivotProductInfo Item14 = new PivotProductInfo(1, "pile_gems", "a_pile_of_gems") ;
        PivotProductInfo Item15 = new PivotProductInfo(1, "box_gems", "a_box_of_gems") ;
        PivotProductInfo Item16 = new PivotProductInfo(1, "crate_gems", "a_crate_of_gems") ;
        PivotProductInfo Item17 = new PivotProductInfo(1, "overflowing_gems", "overflowing_gems") ;
        PivotProductInfo Item18 = new PivotProductInfo(1, "gems_package", "gems_package") ;
        PivotProductInfo Item19 = new PivotProductInfo(1, "deluxe_package", "deluxe_package") ;
        PivotProductInfo Item20 = new PivotProductInfo(1, "uxury_package", "luxury_package") ;
        PivotProductInfo Item21 = new PivotProductInfo(1, "gems_package_weekend", "gems_package_weekend") ;
        PivotProductInfo Item22 = new PivotProductInfo(1, "deluxe_package_weekend", "deluxe_package_weekend") ;
        PivotProductInfo Item23 = new PivotProductInfo(1, "uxury_package_weekend", "luxury_package_weekend") ;
        PivotProductInfo Item24 = new PivotProductInfo(1, "special_package", "special_package") ;
        PivotProductInfo Item25 = new PivotProductInfo(1, "energy_package", "energy_package") ;

        PivotProductInfo Item26 =new PivotProductInfo(1, "TipJarPackage", "tipjar_package") ;
        PivotProductInfo Item27 =new PivotProductInfo(2, "Lucky package", "lucky_package") ;
        PivotProductInfo Item28 =new PivotProductInfo(2, "storage package", "storage_package") ;
        PivotProductInfo Item29 =new PivotProductInfo(1, "christmas_Little_Pack", "christmas_little_pack") ;
        PivotProductInfo Item30 =new PivotProductInfo(1, "christmas_Big_Pack", "christmas_big_pack") ;


        PivotProductInfoList.add(Item1) ;
        PivotProductInfoList.add(Item2) ;
        PivotProductInfoList.add(Item3) ;
        PivotProductInfoList.add(Item4) ;
        PivotProductInfoList.add(Item5) ;
        PivotProductInfoList.add(Item6) ;
        PivotProductInfoList.add(Item7) ;
        PivotProductInfoList.add(Item8) ;
        PivotProductInfoList.add(Item9) ;
        PivotProductInfoList.add(Item10) ;
        PivotProductInfoList.add(Item11) ;
        PivotProductInfoList.add(Item12) ;
        PivotProductInfoList.add(Item13) ;
        PivotProductInfoList.add(Item14) ;
        PivotProductInfoList.add(Item15) ;
        PivotProductInfoList.add(Item16) ;
        PivotProductInfoList.add(Item17) ;
        PivotProductInfoList.add(Item18) ;
        PivotProductInfoList.add(Item19) ;
        PivotProductInfoList.add(Item20) ;
        PivotProductInfoList.add(Item21) ;
        PivotProductInfoList.add(Item22) ;
        PivotProductInfoList.add(Item23) ;
        PivotProductInfoList.add(Item24) ;
        PivotProductInfoList.add(Item25) ;
        PivotProductInfoList.add(Item26) ;
        PivotProductInfoList.add(Item27) ;
        PivotProductInfoList.add(Item28) ;
        PivotProductInfoList.add(Item29) ;
        PivotProductInfoList.add(Item30) ;



        // One completion is expected per catalog entry, 30 here, for checkAllTasksCompleted to
        // fire.
        TOTAL_TASKS = PivotProductInfoList.size();
    }

    /**
     * The purchase listener is created first because the client builder needs it; every later
     * query starts from onBillingSetupFinished.
     */
    private void init_billing(){

        Log.d("IAP_LOG", "### IAP _  init_billing ###");

        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(
                    BillingResult billingResult, List<Purchase> purchases) {

                Log.d("IAP_LOG", " IAP _ onPurchasesUpdated_1 = "  + billingResult.toString());
                Log.d("IAP_LOG", " IAP _ onPurchasesUpdated_2 = "  + purchases);


                // An OK result with a null list fails this test and falls through to the final
                // branch, which closes the purchase UI.
                if( (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && purchases != null ){
                    Log.d("IAP_LOG", " IAP _ onPurchasesUpdated = " +  "BillingClient.BillingResponseCode.OK" );

                    // Touches on the window are blocked while the purchase list is processed; the
                    // flag is cleared only after a purchase in state 1 is handled.
                    MainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    for (Purchase purchase : purchases) {

                        // State 1 is PURCHASED; pending purchases are not handled here, and
                        // getIAP_PENDING_Check consumes them on a later resume if they reach state
                        // 1.
                        if(1 == purchase.getPurchaseState()) {
                            // Consuming lets the same one-time product be bought again.
                            handlePurchase(purchase);
                            MainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            _nPurchaseHistoryCount++ ;

                            // The native report is queued onto the GL thread, and pCurrentProduct
                            // is read when the runnable runs, not when it is queued.
                            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                @Override
                                public void run() {

                                    if(pCurrentProduct != null) {
                                        sendBuyItemInfo(pCurrentProduct.strProductName);
                                    }
                                }
                            });

                            if(pCurrentProduct != null) {
                                // Passes the ID, currency and price that BuyItem_Inapp stored,
                                // together with the purchase, to the activity's SendSingular.
                                MainActivity.SendSingular(pCurrentProduct.strProductID, pCurrentProduct.strCurrency, pCurrentProduct.dwPrice, purchase);
                            }
                        }
                    }

                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    Log.d("IAP_LOG", " IAP _ onPurchasesUpdated = " + "BillingClient.BillingResponseCode.USER_CANCELED");

                    // Both cancel and any other error queue IapClose, so the game learns the flow
                    // ended without a purchase.
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            IapClose();
                        }
                    });
                } else {
                    // Handle any other error codes.
                    Log.d("IAP_LOG", " IAP _ onPurchasesUpdated = " + billingResult.toString());
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {

                            IapClose();
                        }
                    });
                }

            }
        };

        // enablePendingPurchases lets the store deliver purchases in the pending state instead of
        // refusing them.
        billingClient = BillingClient.newBuilder(MainActivity.getApplicationContext())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup only leaves bIsIapLoadOK false; none of the three queries below
                // are started.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    Log.d("IAP_LOG", "### IAP _ onPurchasesUpdated = onBillingSetupFinished ###");
                    bIsIapLoadOK = true ;

                    // Three independent asynchronous queries for product details, owned purchases
                    // and purchase history; their callbacks can arrive in any order.
                    Start_Iap_Info_Load() ;
                    getRestoreList_Recive() ;
                    getPurchaseHistoryAsync() ;

                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Only logs: bIsIapLoadOK stays true and no reconnection is attempted here.
                Log.d("IAP_LOG", "### IAP _ onPurchasesUpdated = onBillingServiceDisconnected ###");
            }
        });

    }

    /**
     * Public so the game can reload product info; while setup has not succeeded it retries instead
     * of querying.
     */
    public void Start_Iap_Info_Load() {
        Log.d("IAP_LOG", " IAP _ Start_Iap_Info_Load = " +  bIsIapLoadOK );
        if (bIsIapLoadOK) {
            Load_ProductInfo() ;
        } else{
            reTryLoad_ProductInfo() ;
        }
    }

    /**
     * Each retry waits 300 ms and raises failCount once it runs, so at most 10 retries, about 3
     * seconds of delay, happen before onAllTasksCompleted. failCount is not reset anywhere, so the
     * limit spans the whole lifetime of the instance, shared by setup waits and failed queries.
     */
    private void reTryLoad_ProductInfo(){
        if (failCount < TOTAL_FAIL) { // (자신이) 정한 FAIL COUNT 보다 적게 호출된 경우 처리
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (PivotIAP.this) {
                        failCount++;
                    }
                    Start_Iap_Info_Load(); // 재시도
                }
            }, 300); // 300ms 후에 재시도

        } else {
            onAllTasksCompleted();
        }
    }


    /**
     * Builds one query entry per catalog item with a known type, sends them in a single request,
     * and forwards each returned detail's ID, name and formatted price to the game.
     */
    private void Load_ProductInfo() {

        String strAtTypeName ;
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();

        for(PivotProductInfo prod : PivotProductInfoList){

            strAtTypeName = null ;

            // Types 1 and 2 are both one-time in-app products, 3 is a subscription, and any other
            // type is skipped.
            if(prod.nProductType == 1 || prod.nProductType == 2 ) {
                strAtTypeName = BillingClient.ProductType.INAPP ;
            }
            else if (prod.nProductType == 3){
                strAtTypeName = BillingClient.ProductType.SUBS ;
            } else{
                continue ;
            }

            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(prod.strProductID)
                    .setProductType(strAtTypeName)
                    .build());
        }

        Log.d("IAP_LOG", " IAP _ products = "  + products );
        // Constructing the query object
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(products)
                        .build();

        Log.d("IAP_LOG", " IAP _ queryProductDetailsParams = "  + queryProductDetailsParams );
        // Querying product details
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // Any non-OK response reruns the whole query through
                        // reTryLoad_ProductInfo, using up the shared failCount.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            // Handle error
                            Log.d("IAP_LOG", "Error fetching product details: " + billingResult.getDebugMessage());
                            reTryLoad_ProductInfo() ; // Retry Call ..
                        } else {

                            // Process product details
                            if (productDetailsList != null && !productDetailsList.isEmpty()) {
                                for (ProductDetails product : productDetailsList) {

                                    // Stored before the game is told, so BuyItem_Inapp can already
                                    // find it.
                                    ProductItemList.add(product);

                                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Send the loaded IAP info and count the completed task
                                            sendIapInfo(product.getProductId(), product.getName(), product.getOneTimePurchaseOfferDetails().getFormattedPrice()) ;
                                            // Incremented only on the GL thread, so every check
                                            // sees each earlier increment; with 30 catalog
                                            // entries, completion fires only if all 30 details
                                            // come back.
                                            completedTasks++;
                                            checkAllTasksCompleted();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
        );
    }


    /**
     * Exact equality makes completion fire once, at the moment the count reaches TOTAL_TASKS.
     */
    private void checkAllTasksCompleted() {
        if (completedTasks == TOTAL_TASKS) {
            onAllTasksCompleted();
        }
    }

    /**
     * Reached either when every product detail has been sent or when retries run out; it only
     * logs.
     */
    private void onAllTasksCompleted() {
        Log.d("IAP_LOG", "All IAP tasks have been completed.");
        // 모든 CallBack Return 시 실행 할 함수
    }



    /**
     * Static entry point that takes the game's item name and forwards it to the instance in the
     * activity's InGameIap field.
     */
    public static void BuyItem(String strItemID){
        // 구매 요청
        Log.d("IAP_LOG", " IAP _ BuyItem = " +  "In" );

        MainActivity.InGameIap.BuyItem_Inapp(strItemID) ;
    }

    /**
     * Maps the game name to a store ID, records the entry in pCurrentProduct, then searches the
     * loaded store details to launch the purchase screen. Every path that does not launch the flow
     * ends by queueing IapClose.
     */
    public void BuyItem_Inapp(String strItemID) {

        Log.d("IAP_LOG", " IAP _ BuyItem = " +  "In  1" );

        String strProdID = null;
        // The loop does not stop at a match, so with duplicate names the last matching entry wins.
        for(PivotProductInfo Prod :  PivotProductInfoList  ){
            if(Prod.strProductName.compareTo(strItemID) == 0){
                strProdID = Prod.strProductID ;
                pCurrentProduct = Prod ;
            }
        }

        if(strProdID != null ) {
            // With no store details loaded, a reload is started and this attempt is closed instead
            // of waiting for it.
            if(ProductItemList.size() > 0) {
                for (ProductDetails Prod : ProductItemList) {
                    // Null check ...
                    if(Prod == null || Prod.getProductId() == null ){
                        Log.d("IAP_LOG", "### PivotIAP.java BuyItem_Inapp Prod.getProductId() == null ###");

                    }
                    else {

                        Log.d("IAP_LOG", " IAP _ BuyItem = " + "In  3 = " + Prod.getProductId() + " And " + strProdID);

                        if (Prod.getProductId().compareTo(strProdID) == 0) {

                            Log.d("IAP_LOG", " IAP _ BuyItem = " + "In  3 = " + Prod.getSubscriptionOfferDetails());
                            Log.d("IAP_LOG", " IAP _ BuyItem = " + "In  3 = " + Prod.toString());

                            // Currency and price are saved on the catalog entry for the later
                            // purchase report; micros are divided by 1,000,000, so 1,990,000
                            // micros becomes 1.99.
                            String currencyCode = Prod.getOneTimePurchaseOfferDetails().getPriceCurrencyCode() ;
                            double tempPrice = Prod.getOneTimePurchaseOfferDetails().getPriceAmountMicros() ;
                            tempPrice = tempPrice / 1000000 ; // price_micro
                            pCurrentProduct.strCurrency = currencyCode ;
                            pCurrentProduct.dwPrice = tempPrice ;

                            // One ProductDetailsParams per purchase; the flow is shown over
                            // MainActivity and its result arrives in purchasesUpdatedListener.
                            ImmutableList productDetailsParamsList =
                                    ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                    .setProductDetails(Prod)
                                                    .build()
                                    );
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();

                            // Launch the billing flow
                            billingClient.launchBillingFlow(MainActivity, billingFlowParams);
                            Log.d("IAP_LOG", " IAP _ BuyItem = " + "In 4");
                            // Returning skips the IapClose below, so the game's UI stays open
                            // until the listener answers.
                            return;
                        }
                    }
                }
            } else{
                Start_Iap_Info_Load();
            }
        }

        // Reached when the name is unknown, no details are loaded yet, or no loaded detail matches
        // the ID.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {

                IapClose();
            }
        });


        Log.d("IAP_LOG", " IAP _ BuyItem = " +  "In  5" );
    }



    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {

            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Consumes a purchase whose first product ID matches a catalog entry; products after the first
     * are ignored, and the consume result is only logged.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase != null && purchase.getProducts().size() > 0  ) {

            for (PivotProductInfo prod : PivotProductInfoList) {
                if(prod.strProductID.compareTo(purchase.getProducts().get(0)) == 0) {

                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    ConsumeResponseListener listener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String outToken) {

                            Log.d("IAP_LOG", " IAP _ handlePurchase = " + "In");
                        }
                    };
                    billingClient.consumeAsync(consumeParams, listener);
                    // Stops at the first match, so one call consumes a purchase at most once.
                    return;
                }
            }

        }
    }



    /**
     * Static entry point for restore; forwards to the instance in the activity's InGameIap field.
     */
    public static void getRestoreList(){
        // 복원 목록 요청
        Log.d("IAP_LOG", " IAP _ BuyItem = " +  "In" );

        MainActivity.InGameIap.getRestoreList_Recive() ;
    }

    /**
     * Lists owned in-app purchases: those in state 1 are consumed, and for each purchase whose
     * first product matches a catalog entry the game receives that entry's name.
     */
    public void getRestoreList_Recive() {

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                        public void onQueryPurchasesResponse(
                                BillingResult billingResult, List<Purchase> purchases) {

                            Log.d("IAP_LOG", " IAP _ handlePurchase = " + "getRestoreList_Recive In"  + billingResult );
                            Log.d("IAP_LOG", " IAP _ handlePurchase = " + "getRestoreList_Recive In"  + purchases.toString() );

                            if(purchases != null ) {

                                for (Purchase purchase : purchases) {

                                    if (purchase.getProducts().size() > 0 ) {

                                        if(purchase.getPurchaseState() == 1){
                                            handlePurchase(purchase);
                                            Log.d("IAP_LOG", " IAP _ handlePurchase = " + "In");
                                            Log.d("IAP_LOG", " IAP _ handlePurchase = " + "In");
                                            Log.d("IAP_LOG", " IAP _ handlePurchase = " + "In");
                                        }

                                        // The restore notice is queued for every matching entry
                                        // whatever the purchase state, including purchases that
                                        // were not consumed above.
                                        for (PivotProductInfo ProdInfo : PivotProductInfoList) {
                                            if(ProdInfo.strProductID.compareTo( purchase.getProducts().get(0).toString()) == 0) {
                                                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        sendIapInfoRestore( ProdInfo.strProductName  );
                                                    }
                                                });
                                            }
                                        }

                                        Log.d("IAP_LOG", " IAP _ handlePurchase = " + "In Object = " + purchase.toString());
                                        Log.d("IAP_LOG", " IAP _ handlePurchase = " + "In Object = " + purchase.getProducts().get(0).toString());
                                    }
                                }
                            }
                        }
                }
        );

    }


    /**
     * Replaces the purchase count with the number of history records and tells the game whether it
     * has any history; a null list counts as zero records.
     */
    public void getPurchaseHistoryAsync() {

        PurchaseHistoryResponseListener historyListener = new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List purchaseHistoryRecordList) {
                if(purchaseHistoryRecordList != null) {

                    Log.d("IAP_LOG", " IAP _ PurchaseHistory Size = " + purchaseHistoryRecordList.size());
                    Log.d("IAP_LOG", " IAP _ PurchaseHistory String = " + purchaseHistoryRecordList.toString());
                    _nPurchaseHistoryCount = purchaseHistoryRecordList.size() ;

                    if(_nPurchaseHistoryCount > 0) {

                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {

                                sendPurchaseHistory();
                            }
                        });
                    } else {
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {

                                sendPurchaseHistoryZERO();
                            }
                        });
                    }
                } else
                {
                    _nPurchaseHistoryCount = 0 ;
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {

                            sendPurchaseHistoryZERO();
                        }
                    });
                }
            }
        };

        billingClient.queryPurchaseHistoryAsync(
                QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                historyListener);
    }

    /**
     * Answers the game only when the count is above zero; with zero, nothing is sent from here.
     */
    public static void getPurchaseHistoryCount(){

        Log.d("IAP_LOG", " IAP _ BuyItem = " + "In");

        if (MainActivity.InGameIap._nPurchaseHistoryCount > 0) {

            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {

                    sendPurchaseHistory();
                }
            });
        }
    }

    /**
     * Consumes owned purchases in state 1 without notifying the game; purchases in any other state
     * are only logged.
     */
    public void getIAP_PENDING_Check() {

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(
                            BillingResult billingResult, List<Purchase> purchases) {

                        Log.d("IAP_LOG", " IAP _ handlePurchase PENDING = " + "In"  + billingResult );
                        Log.d("IAP_LOG", " IAP _ handlePurchase PENDING = " + "In"  + purchases );

                        if(purchases != null ) {

                            for (Purchase purchase : purchases) {
                                if (purchase.getProducts().size() > 0 ) {
                                    for (PivotProductInfo prod : PivotProductInfoList) {

                                        // Each purchase is checked against every catalog entry,
                                        // logging once per non-matching entry; on a match in state
                                        // 1, handlePurchase repeats the catalog search itself
                                        // before consuming.
                                        if(prod.strProductID.compareTo( purchase.getProducts().get(0).toString()) == 0) {
                                            Log.d("jni", " IAP _ handlePurchase PENDING 2 = " + "getIAP_PENDING_Check = "  +  prod.strProductID + " And : " +  purchase.toString());
                                            Log.d("jni", " IAP _ handlePurchase PENDING 2 = " + "getIAP_PENDING_Check = "  +  prod.strProductID  + " State : " +  purchase.getPurchaseState());

                                            if(purchase.getPurchaseState() == 1){
                                                handlePurchase(purchase);
                                                Log.d("jni", " IAP _ handlePurchase PENDING 3 = " + "getIAP_PENDING_Check = "  +  prod.strProductID );
                                            }
                                        } else{
                                            Log.d("jni", "### SendSingular = " + "getIAP_PENDING_Check = "  + "Else " );
                                        }

                                    }

                                    Log.d("IAP_LOG", " IAP _ handlePurchase = " + "In Object = " + purchase.toString());
                                    Log.d("IAP_LOG", " IAP _ handlePurchase = " + "In Object = " + purchase.getProducts().get(0).toString());

                                }
                            }

                        }
                    }
                }
        );
    }




    /**
     * Implemented in native code; each call in this class is queued through
     * Cocos2dxGLSurfaceView.queueEvent so it runs on the GL thread.
     */
    public static native void sendPurchaseHistory();

    public static native void sendPurchaseHistoryZERO();

    public static native void sendIapInfo(String strID, String strName, String strPrice);

    public static native void sendIapInfoRestore(String strName);

    public static native void sendBuyItemInfo( String strItemName );

    /**
     * Tells the game to close its purchase UI; queued on cancel, on any other billing error, and
     * when BuyItem_Inapp cannot launch a purchase.
     */
    public static native void IapClose( );

}
