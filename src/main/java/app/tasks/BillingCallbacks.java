/*
 * Handles the two billing results a Store screen receives: a finished purchase and a finished
 * billing setup. A failed purchase builds a one-button alert on the Store and shows it unless the
 * activity is finishing. A successful purchase is matched by sku against store.packageNames. Each
 * match records selectedIndex, may show a progress dialog and post GameActionTask 5, and is
 * consumed unless it sits at index 4. A finished setup reports any failure and then always tries
 * to refresh the inventory on a worker thread, with store.consumeListener as the callback.
 */
package app.tasks;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.e_2;
import app.GameHelper;
import billing.BillingHelper;
import billing.BillingResult;
import billing.Purchase;
import com.selnozo.tonk.R;
import com.selnozo.tonk.Store;
import utils.Preference;

public final class BillingCallbacks {
    /**
     * Both callbacks read and write dialogs, arrays and helpers on this Store, so they must run
     * where its views can be touched.
     */
    public final Store store;

    public BillingCallbacks(Store store) {
        this.store = store;
    }

    public void onPurchaseFinished(BillingResult billingResult, Purchase purchase) {
        boolean success;
        boolean responseOk = true;
        // Response 0 is the only code treated as success; any other value takes the failure path
        // and returns.
        if (billingResult.response == 0) {
            success = true;
        } else {
            success = false;
        }
        Store store = this.store;
        if (!success) {
            String message = store.getResources().getString(R.string.There_is_some_problem_purchasing_this_pack);
            // The new dialog replaces whatever store.alertDialog held, so the StoreActionListener
            // codes 2 and 3 attached below act on this instance.
            store.alertDialog = new Dialog(store, R.style.Theme_Transparent);
            store.alertDialog.setContentView(R.layout.alert);
            TextView titleText = (TextView) store.alertDialog.findViewById(R.id.alertpopuptitle);
            titleText.setVisibility(View.VISIBLE);
            TextView messageText = (TextView) store.alertDialog.findViewById(R.id.alertpopupmessage);
            TextView okButton = (TextView) store.alertDialog.findViewById(R.id.alertpopupbtn);
            TextView secondButton = (TextView) store.alertDialog.findViewById(R.id.alertpopupbtn2);
            ImageView closeButton = (ImageView) store.alertDialog.findViewById(R.id.btnclose);
            // The close icon and the second button are both hidden, so OK is the only visible
            // control.
            closeButton.setVisibility(View.GONE);
            okButton.setText(store.getResources().getString(R.string.OK));
            secondButton.setText(store.getResources().getString(R.string.No));
            secondButton.setVisibility(View.GONE);
            titleText.setText("Purchased Failed");
            messageText.setText("" + message);
            okButton.setOnClickListener(new StoreActionListener(store, 2));
            closeButton.setOnClickListener(new StoreActionListener(store, 3));
            // The dialog is shown only while the activity is not finishing; the method returns in
            // both cases.
            if (!store.isFinishing()) {
                Dialog dialog = store.alertDialog;
                store.gameHelper.getClass();
                GameHelper.showFullscreenDialog(dialog, store);
                return;
            }
            return;
        }
        // This point is reached only when response is 0, so responseOk stays true and the loop
        // below always runs.
        if (billingResult.response != 0) {
            responseOk = false;
        }
        if (responseOk) {
            int i = 0;
            while (true) {
                // The loop does not stop at a match, so every entry equal to the sku ignoring case
                // is handled and selectedIndex ends at the last one. For example, sku "pack3"
                // matching "Pack3" at index 2 sets selectedIndex to 2.
                if (i < store.packageNames.length) {
                    if (purchase.sku.equalsIgnoreCase(store.packageNames[i])) {
                        String productId = store.productIds[i];
                        store.selectedIndex = i;
                        // The progress dialog depends on network state, but the consume step below
                        // runs either way.
                        if (Preference.isNetworkConnected()) {
                            try {
                                store.noticeDialog = new Dialog(store, R.style.Theme_Transparent);
                                store.noticeDialog.setContentView(R.layout.progressalert);
                                store.noticeDialog.setCancelable(false);
                                ProgressBar progressBar = (ProgressBar) store.noticeDialog.findViewById(R.id.progressloader);
                                if (!store.isFinishing()) {
                                    GameHelper gameHelper = store.gameHelper;
                                    Dialog dialog = store.noticeDialog;
                                    gameHelper.getClass();
                                    GameHelper.showFullscreenDialog(dialog, store);
                                }
                                store.runOnUiThread(new GameActionTask(store, 5));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A match at index 4 is left unconsumed; a match at any other index is
                        // consumed with purchaseFinishedListener.
                        if (i != 4) {
                            try {
                                store.billingHelper.consume(purchase, store.purchaseFinishedListener);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    public void onSetupFinished(BillingResult billingResult) {
        boolean success;
        if (billingResult.response == 0) {
            success = true;
        } else {
            success = false;
        }
        Store store = this.store;
        if (!success) {
            // The alert includes the result's string form, and the method continues into the
            // refresh even after a failure.
            store.showAlert(store.getResources().getString(R.string.Problem_setting_up_inapp_billing) + ": " + billingResult, "Alert!");
        }
        try {
            BillingHelper billingHelper = store.billingHelper;
            BillingCallbacks billingCallbacks = store.consumeListener;
            billingHelper.getClass();
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one.
            Handler handler = new Handler();
            // These checks run in order before the worker starts; an exception from any of them,
            // or from starting the thread, shows the shorter alert without the result text.
            billingHelper.ensureActive();
            billingHelper.ensureSetUp("queryInventory");
            billingHelper.beginAsync("refresh inventory");
            new Thread(new e_2(billingHelper, true, null, billingCallbacks, handler, 6)).start();
        } catch (Exception e) {
            store.showAlert(store.getResources().getString(R.string.Problem_setting_up_inapp_billing), "Alert!");
        }
    }
}
