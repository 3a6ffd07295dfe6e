/*
 * Shows a store screen of four coin packs and runs their in-app purchases through the Play Store
 * billing service. onCreate fills the pack rows from parallel arrays that share an index, creates
 * the BillingHelper and binds to the billing service. Tapping a pack image or its buy button
 * launches the purchase flow for that pack's product name, but only when the network is up. The
 * purchase activity's answer comes back through onActivityResult, which checks it and reports one
 * BillingResult to the helper's purchaseListener. onDestroy undoes the helper setup and dismisses
 * any open dialogs.
 */
package com.selnozo.tonk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.PlayerDatabase;
import app.GameHelper;
import app.tasks.BillingCallbacks;
import app.tasks.ScratchAsyncTask;
import app.tasks.ServiceConnectionHandler;
import app.tasks.SoundManager;
import app.tasks.StoreActionListener;

import billing.BillingHelper;
import billing.BillingResult;
import billing.BillingServiceConnection;
import billing.Purchase;

import com.android.vending.billing.IInAppBillingService;

import util.IdNames;

import java.util.List;

import org.json.JSONException;

import security.Security;

import utils.Preference;

/**
 * onClick serves the close button, every pack image and every buy button; it tells them apart by
 * comparing view references.
 */
public class Store extends BaseAct implements View.OnClickListener {

    /**
     * Index i pairs with priceLabels[i], packImages[i], coinViews[i] and buyButtons[i], largest
     * pack first, so index 0 is 2,500,000 coins at $9.99; the onCreate loop reads all of these by
     * the packImages length.
     */
    public final int[] coinAmounts = {2500000, 1000000, 500000, 100000};
    public final String[] priceLabels = {"$9.99", "$4.99", "$2.99", "$0.99"};
    /**
     * Length 4 drives both the onCreate setup loop and the onClick search, so coinViews,
     * buyButtons and packageNames must be at least this long.
     */
    public final ImageView[] packImages = new ImageView[4];
    public final ImageView[] removeAdsImages = new ImageView[2];
    public final TextView[] coinViews = new TextView[4];
    public final Button[] buyButtons = new Button[4];
    /**
     * Each of the three BillingCallbacks is built around this activity; purchaseListener is the
     * one handed to launchPurchaseFlow in onClick.
     */
    public final BillingCallbacks purchaseFinishedListener =
            new BillingCallbacks(this);
    public final GameHelper gameHelper = GameHelper.getInstance();
    public ImageView closeButton;
    public TextView boxTitle;
    public Animation clickAnimation;
    public IInAppBillingService billingService;
    public Dialog noticeDialog;
    public Dialog alertDialog;
    public int selectedIndex = -1;
    public Bundle savedState = new Bundle();
    public String[] productIds;
    /**
     * These strings, not productIds, are passed to launchPurchaseFlow; index i is bought from pack
     * i, and an empty string makes onClick skip the purchase.
     */
    public String[] packageNames;
    /**
     * Holds the same values as coinAmounts, index for index.
     */
    public int[] packCoins;
    public boolean[] enabled;
    public BillingHelper billingHelper;
    /**
     * Kept apart from billingHelper.serviceConnection; onDestroy unbinds this one separately,
     * inside its own try.
     */
    public app.tasks.BillingServiceConnection serviceConnection;
    public final BillingCallbacks consumeListener =
            new BillingCallbacks(this);
    public Dialog confirmDialog;
    public PlayerDatabase playerStore;
    public final BillingCallbacks purchaseListener =
            new BillingCallbacks(this);
    public SoundManager soundManager;

    /**
     * Builds a dialog with one button from the shared alert layout: the close icon and second
     * button are hidden, and OK is wired to StoreActionListener mode 0. The field is replaced on
     * every call, so onDestroy can dismiss only the latest one.
     */
    public final void showAlert(String message, String title) {

        alertDialog = new Dialog(this, R.style.Theme_Transparent);
        alertDialog.setContentView(R.layout.alert);
        TextView alertpopuptitle = (TextView) alertDialog.findViewById(R.id.alertpopuptitle);
        alertpopuptitle.setVisibility(View.VISIBLE);
        TextView alertpopupmessage = (TextView) alertDialog.findViewById(R.id.alertpopupmessage);
        TextView alertpopupbtn = (TextView) alertDialog.findViewById(R.id.alertpopupbtn);
        TextView alertpopupbtn2 = (TextView) alertDialog.findViewById(R.id.alertpopupbtn2);
        ((ImageView) alertDialog.findViewById(R.id.btnclose)).setVisibility(View.GONE);
        alertpopupbtn.setText(getResources().getString(R.string.OK));
        alertpopupbtn2.setText(getResources().getString(R.string.No));
        alertpopupbtn2.setVisibility(View.GONE);
        alertpopuptitle.setText(title);
        // Prefixing with "" shows a null message as the text "null" rather than throwing.
        alertpopupmessage.setText("" + message);
        alertpopupbtn.setOnClickListener(new StoreActionListener(this, 0));

        // A finishing activity gets no dialog, because its window may already be going away.
        if (!isFinishing()) {
            final Dialog alertDialog = this.alertDialog;
            GameHelper.showFullscreenDialog(alertDialog, this);
        }
    }

    /**
     * Handles the answer to the purchase flow when requestCode matches the helper's. Each path
     * reports at most one BillingResult to billingHelper.purchaseListener, if it is non-null. The
     * one exception is a response code of unexpected type, which throws. With no helper, the
     * result is dropped and not passed to super.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (billingHelper == null) {
            return;
        }
        //check if this involve particular requestCode or not
        if (requestCode == this.billingHelper.requestCode) {

            this.billingHelper.checkNotDisposed();
            this.billingHelper.checkSetupDone("handleActivityResult");

            // Runs before any branch below, so each way out of this method, early returns
            // included, has already ended the helper's async operation.
            this.billingHelper.flagEndAsync();
            int response;
            BillingResult result;
            // Stays null on every failure path except a failed signature, where the parsed
            // purchase is reported with the error.
            Purchase purchase = null;

            // With no intent, nothing can be checked, so -1002 is reported at once.
            if (intent == null) {
                BillingHelper.logError("Null data in IAB activity result.");
                result = new BillingResult("Null data in IAB result", -1002);
                BillingCallbacks finlisten = this.billingHelper.purchaseListener;
                if (finlisten != null) {
                    finlisten.onPurchaseFinished(result, purchase);
                }
                return;
            }

            // The code may come as Integer or Long and both become an int, so Long 1L gives 1. A
            // missing code counts as 0, as the log line says. Any other type throws a
            // RuntimeException that this method does not catch.
            Object responseObject = intent.getExtras().get("RESPONSE_CODE");

            if (responseObject == null) {
                BillingHelper.logError("Intent with no response code, assuming OK (known issue)");
                response = 0;
            } else if (responseObject instanceof Integer) {
                response = ((Integer) responseObject).intValue();
            } else if (responseObject instanceof Long) {
                response = (int) ((Long) responseObject).longValue();
            } else {
                BillingHelper.logError("Unexpected type for intent response code.");
                BillingHelper.logError(responseObject.getClass().getName());
                throw new RuntimeException("Unexpected type for intent response code: " +
                        responseObject.getClass().getName());
            }

            String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
            String message;

            // Success needs both Activity.RESULT_OK and response 0; RESULT_OK with, say, response
            // 1 falls to the next branch, which reports 1 itself.
            if (resultCode == Activity.RESULT_OK && response == 0) {
                this.billingHelper.logDebug("Successful resultcode from purchase activity.");
                this.billingHelper.logDebug("Purchase data: " + purchaseData);
                this.billingHelper.logDebug("Data signature: " + dataSignature);
                this.billingHelper.logDebug("Extras: " + intent.getExtras());
                this.billingHelper.logDebug("Expected item type: " + billingHelper.purchasingItemType);

                // The signature check needs both strings, so a missing one reports -1008 with no
                // purchase.
                if (purchaseData == null || dataSignature == null) {
                    BillingHelper.logError("BUG: either purchaseData or dataSignature is null.");
                    this.billingHelper.logDebug("Extras: " + intent.getExtras().toString());

                    result = new BillingResult("IAB returned null purchaseData or dataSignature", -1008);
                    BillingCallbacks finlisten = this.billingHelper.purchaseListener;
                    if (finlisten != null) {
                        finlisten.onPurchaseFinished(result, purchase);
                    }
                    return;
                }

                try {
                    // The Purchase constructor parses purchaseData as JSON; a JSONException is
                    // reported as -1002, the same code as a null intent.
                    purchase = new Purchase(billingHelper.purchasingItemType, purchaseData);
                    String sku = purchase.sku;

                    // The helper's signatureBase64 is used as the public key over the purchaseData
                    // string exactly as received; the signature covers those bytes, so the string
                    // must not be changed before this check.
                    String publicKey = billingHelper.signatureBase64;
                    String signedData = purchaseData;
                    if (Security.verifyPurchase(publicKey, signedData, dataSignature)) {
                        this.billingHelper.logDebug("Purchase signature successfully verified.");
                    } else {
                        BillingHelper.logError("Purchase signature verification FAILED for sku " + sku);
                        result = new BillingResult("Signature verification failed for sku " + sku, -1003);
                        BillingCallbacks finlisten = this.billingHelper.purchaseListener;
                        if (finlisten != null) {
                            finlisten.onPurchaseFinished(result, purchase);
                        }
                        return;
                    }
                } catch (JSONException e) {
                    BillingHelper.logError("Failed to parse purchase data.");
                    e.printStackTrace();
                    result = new BillingResult("Failed to parse purchase data.", -1002);
                    BillingCallbacks finlisten = this.billingHelper.purchaseListener;
                    if (finlisten != null) {
                        finlisten.onPurchaseFinished(result, purchase);
                    }
                    return;
                }

                // Reached only after parsing and signature checking both succeed, so the listener
                // gets code 0 together with the purchase.
                BillingCallbacks listener = this.billingHelper.purchaseListener;
                if (listener != null) {
                    listener.onPurchaseFinished(new BillingResult("Success", 0), purchase);
                }
            } else if (resultCode == Activity.RESULT_OK) {
                message = "Result code was OK but in-app billing response was not OK: " +
                        BillingHelper.getResponseDesc(response);
                this.billingHelper.logDebug(message);
                BillingCallbacks listener = this.billingHelper.purchaseListener;
                if (listener != null) {
                    result = new BillingResult("Problem purchashing item.", response);
                    listener.onPurchaseFinished(result, purchase);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                message = "Purchase canceled - Response: " + BillingHelper.getResponseDesc(response);
                this.billingHelper.logDebug(message);
                result = new BillingResult("User canceled.", -1005);
                BillingCallbacks listener = this.billingHelper.purchaseListener;
                if (listener != null) {
                    listener.onPurchaseFinished(result, purchase);
                }
            } else {
                message = "Purchase failed. Result code: " + Integer.toString(resultCode)
                        + ". Response: " + BillingHelper.getResponseDesc(response);
                BillingHelper.logError(message);
                result = new BillingResult("Unknown purchase response.", -1006);
                BillingCallbacks finlisten = this.billingHelper.purchaseListener;
                if (finlisten != null) {
                    finlisten.onPurchaseFinished(result, purchase);
                }
            }
        } else {
            //Result was not for the purchase flow.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Sets up the screen and pack rows first, then starts billing setup; the helper has to exist
     * before a pack click can launch a purchase.
     */
    @Override
    public final void onCreate(Bundle intent) {
        super.onCreate(intent);

        setContentView(R.layout.store);

        soundManager = SoundManager.getInstance(getApplicationContext());
        this.playerStore = new PlayerDatabase(getApplicationContext());
        // The saved screen size goes into the shared GameHelper before any text size below is
        // scaled.
        this.gameHelper.screenHeight = Preference.getSavedHeight();
        this.gameHelper.screenWidth = Preference.getSavedWidth();
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonclick);
        boxTitle = (TextView) findViewById(R.id.storeboxtitle);
        closeButton = (ImageView) findViewById(R.id.closebtn);
        closeButton.setOnClickListener(this);
        boxTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                this.gameHelper.scaleFloatToScreen(45.0F));
        boxTitle.setTypeface(GameHelper.typeface, Typeface.BOLD);

        // Views are found by name with N = i + 1, so i = 0 looks up storepack1, storeboxcoin1 and
        // storepackbutton1; getIdentifier gives 0 for a name it cannot find.
        for (int i = 0; i <= packImages.length - 1; i++) {
            packImages[i] = (ImageView) findViewById(
                    getResources().getIdentifier("storepack" + (i + 1), "id", getPackageName()));
            coinViews[i] = (TextView) findViewById(
                    getResources().getIdentifier(IdNames.concat("storeboxcoin", i + 1), "id", getPackageName()));
            buyButtons[i] = (Button) findViewById(
                    getResources().getIdentifier(IdNames.concat("storepackbutton", i + 1), "id", getPackageName()));
            // The coin count is cast to long and formatted by the shared numberFormat, so 2500000
            // appears with whatever grouping that format uses.
            coinViews[i].setText("" + this.gameHelper.numberFormat.format((long) coinAmounts[i]));
            coinViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.gameHelper.scaleFloatToScreen(32.0F));
            coinViews[i].setTypeface(GameHelper.typeface, Typeface.BOLD);
            buyButtons[i].setText("" + priceLabels[i]);
            buyButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.gameHelper.scaleFloatToScreen(32.0F));
            buyButtons[i].setTypeface(GameHelper.typeface, Typeface.BOLD);
            packImages[i].setOnClickListener(this);
            buyButtons[i].setOnClickListener(this);
        }

        // The two remove-ads images are found by the names image_removeads1 and image_removeads2.
        for (int i = 0; i <= removeAdsImages.length - 1; i++) {
            removeAdsImages[i] = (ImageView) findViewById(
                    getResources().getIdentifier("image_removeads" + (i + 1), "id", getPackageName()));
        }

        // Four entries each, matching the four pack views; pack 0 (2,500,000 coins) buys
        // packageNames[0].
        productIds = new String[4];
        packageNames = new String[4];
        packCoins = new int[4];
        enabled = new boolean[4];

        productIds[0] = "0";
        productIds[1] = "1";
        productIds[2] = "2";
        productIds[3] = "3";

        packageNames[0] = "selnozo.tongits4";
        packageNames[1] = "selnozo.tongits3";
        packageNames[2] = "selnozo.tongits2";
        packageNames[3] = "selnozo.tongits1";

        packCoins[0] = 2500000;
        packCoins[1] = 1000000;
        packCoins[2] = 500000;
        packCoins[3] = 100000;

        // All four packs start enabled.
        for (int i = 0; i <= enabled.length - 1; i++) {
            enabled[i] = true;
        }

        new Handler(new ServiceConnectionHandler(this, 0));
        // The helper is checked as not disposed right away, and debug logging is turned on so the
        // logDebug calls below produce output.
        BillingHelper helper = this.billingHelper = new BillingHelper(this);
        helper.checkNotDisposed();
        helper.debugLog = true;

        // Bind to the Play Store billing service
        BillingHelper setupHelper = this.billingHelper;
        // Setup runs inline here. It refuses to run twice through setupDone, gives the helper a
        // BillingServiceConnection that reports to setupListener, and binds only when a matching
        // service resolves.
        BillingCallbacks setupListener = new BillingCallbacks(this);
        setupHelper.checkNotDisposed();
        if (setupHelper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        setupHelper.logDebug("Starting in-app billing setup.");
        setupHelper.serviceConnection = new BillingServiceConnection(setupHelper, setupListener);
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Pinning the package means only the Play Store's billing service can match; an implicit
        // service intent is rejected by bindService on newer Android versions.
        serviceIntent.setPackage("com.android.vending");
        List<ResolveInfo> services = setupHelper.context.getPackageManager()
                .queryIntentServices(serviceIntent, 0);
        // A null or empty query means no billing service on the device, so setup is reported as
        // failed with code 3 and no bind is tried.
        if (services != null && !services.isEmpty()) {
            setupHelper.context.bindService(serviceIntent, setupHelper.serviceConnection,
                    Context.BIND_AUTO_CREATE);
        } else {
            setupListener.onSetupFinished(
                    new BillingResult("Billing service unavailable on device.", 3));
        }

        try {
            if (this.billingHelper == null) {
                (new ScratchAsyncTask(this)).execute(new String[0]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes billing down: setup flag cleared, helper connection unbound, then helper references
     * nulled. After that it dismisses dialogs and unbinds the activity's own connection. Each
     * unbind's exceptions are printed and swallowed, so destruction always finishes.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            if (this.billingHelper != null) {
                billingHelper.logDebug("Disposing.");
                billingHelper.setupDone = false;
                // The context and connection are still needed by unbindService here; they are
                // nulled only afterwards.
                if (this.billingHelper.serviceConnection != null) {
                    this.billingHelper.logDebug("Unbinding from service.");
                    if (this.billingHelper.context != null) {
                        this.billingHelper.context.unbindService(
                                this.billingHelper.serviceConnection);
                    }
                }

                // Once this flag is set and purchaseListener is null, no later callback can reach
                // this activity through the helper.
                this.billingHelper.disposed = true;
                this.billingHelper.context = null;
                this.billingHelper.serviceConnection = null;
                this.billingHelper.service = null;
                this.billingHelper.purchaseListener = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Showing dialogs are dismissed so their windows do not outlive the activity.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // unbindService throws for a connection that is not registered; that exception is printed
        // and ignored.
        try {
            unbindService(this.serviceConnection);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty, so the back key does nothing; the close button is the only way to leave.
     */
    @Override
    public final void onBackPressed() {

    }

    /**
     * The close branch does not return, but the loop after it cannot match the close button. A
     * pack image or buy button at index i starts the purchase of packageNames[i].
     */
    @Override
    public void onClick(View view) {
        if (view == this.closeButton) {
            SoundManager.playButtonClick();
            this.closeButton.startAnimation(this.clickAnimation);
            this.finish();
            overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
        }

        for (int i = 0; i <= this.packImages.length - 1; i++) {
            if (view == this.packImages[i] || view == this.buyButtons[i]) {
                SoundManager.playButtonClick();
                // Offline taps only show an alert; no purchase flow is attempted.
                if (Preference.isNetworkConnected()) {
                    try {
                        if (this.billingHelper != null) {
                            if (this.purchaseListener != null) {
                                // The flow is launched only with a helper, a listener and a
                                // non-empty product name; failing any of these does nothing, with
                                // no message.
                                if (this.packageNames[i].length() > 0) {
                                    this.billingHelper.launchPurchaseFlow(
                                            this, this.packageNames[i], this.purchaseListener);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Exceptions from launchPurchaseFlow are printed, and the user sees no
                        // alert.
                        ex.printStackTrace();
                    }
                } else {
                    this.showAlert("No network is available. "
                            + "Please check your network connections..", "No Internet Available");
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks this screen as the shared helper's current activity each time it comes to the
        // front.
        this.gameHelper.currentActivity = this;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }


}
