// Stand-in for the Play in-app billing v3 sample's IabHelper (renamed BillingHelper). Nothing can be
// paid here: every purchase is refused, unless a test has called setNextPurchasePaidForTest, which
// makes the next purchase answer as paid. A paid item stays owned until it is consumed.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.util.Log;

import app.tasks.BillingCallbacks;

import com.android.vending.billing.IInAppBillingService;
import com.selnozo.tonk.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingHelper {
    private static final String TAG = "BillingHelper";
    private static boolean nextPurchasePaid;

    public int requestCode = 10001;
    public boolean debugLog;
    public boolean setupDone;
    public boolean disposed;
    public boolean asyncInProgress;
    public String asyncOperation = "";
    public Context context;
    public ServiceConnection serviceConnection;
    public IInAppBillingService service;
    public BillingCallbacks purchaseListener;
    public String purchasingItemType = "inapp";
    public String signatureBase64 = "";
    // Skus paid for and not consumed yet
    public final List<String> owned = new ArrayList<>();

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Test hook: the next purchase is answered as paid instead of refused. */
    public static void setNextPurchasePaidForTest(boolean paid) {
        nextPurchasePaid = paid;
    }

    public void checkNotDisposed() {
        // Only logs; the library's IabHelper throws IllegalStateException when disposed, so calls
        // carry on here.
        if (disposed) {
            logError("Helper was disposed of.");
        }
    }

    public void checkSetupDone(String operation) {
        // Only logs; IabHelper throws IllegalStateException when setup is not done.
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
        }
    }

    public void ensureActive() {
        checkNotDisposed();
    }

    public void ensureSetUp(String operation) {
        checkSetupDone(operation);
    }

    public void beginAsync(String operation) {
        asyncOperation = operation;
        asyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    public void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = "";
        asyncInProgress = false;
    }

    public void logDebug(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, "In-app billing error: " + msg);
    }

    public static String getResponseDesc(int code) {
        String[] desc = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Invalid API/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] helperDesc = ("0:OK/-1001:Remote exception during initialization/"
                + "-1002:Bad response received/-1003:Purchase signature verification failed/"
                + "-1004:Send intent failed/-1005:User cancelled/-1006:Unknown purchase response/"
                + "-1007:Missing token/-1008:Unknown error/-1009:Subscriptions not available/"
                + "-1010:Invalid consumption attempt").split("/");
        if (code <= -1000) {
            int index = -1000 - code;
            return index < helperDesc.length ? helperDesc[index] : code + ":Unknown IAB Helper Error";
        }
        return code >= 0 && code < desc.length ? desc[code] : code + ":Unknown";
    }

    public void launchPurchaseFlow(Activity activity, String sku, BillingCallbacks listener) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        purchaseListener = listener;
        logDebug("Constructing buy intent for " + sku);
        BillingResult result;
        Purchase purchase = null;
        // Answers at once, without a buy intent, the billing service or an async operation; the
        // library starts the Play purchase screen and reports later through handleActivityResult.
        if (owned.contains(sku)) {
            result = new BillingResult("Item already owned.", 7);
        } else if (nextPurchasePaid) {
            nextPurchasePaid = false;
            try {
                purchase = new Purchase(purchasingItemType, new JSONObject()
                        .put("productId", sku)
                        .put("purchaseToken", "token." + sku + "." + System.currentTimeMillis())
                        .toString());
                owned.add(sku);
                result = new BillingResult("Success", 0);
            } catch (JSONException e) {
                result = new BillingResult("Failed to build purchase data.", -1002);
            }
        } else {
            result = new BillingResult("Not purchased: no payment can be made here.", 3);
        }
        if (listener != null) {
            listener.onPurchaseFinished(result, purchase);
        }
    }

    public void launchPurchase(Store store, String sku, BillingCallbacks listener) {
        launchPurchaseFlow(store, sku, listener);
    }

    public void consume(Purchase purchase, BillingCallbacks listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        logDebug("Consuming sku: " + purchase.sku);
        // Only drops the sku from the local owned list and ignores listener; the library consumes
        // through the billing service.
        owned.remove(purchase.sku);
    }
}
