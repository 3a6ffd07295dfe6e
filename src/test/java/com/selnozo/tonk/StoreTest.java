/*
 * Exercises the chip Store and the chips-to-diamonds screen under Robolectric. setUp fixes the
 * screen sizes, makes the next purchase unpaid and installs the store app, so a purchase is
 * refused unless a test calls setNextPurchasePaidForTest(true). Screens are either built with
 * setup() or reached from a Dashboard tap through AppHost.follow. Outcomes are read from the
 * Preference balances, from the screens' dialog fields and from Robolectric's latest dialog. The
 * assertions start from a balance of 10,000 chips and 10 diamonds.
 */
package com.selnozo.tonk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.GameHelper;
import billing.BillingHelper;
import utils.Preference;

/** Issue 8: the chip Store with its billing stand-in, and the chips-to-diamonds conversion. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Before
    public void setUp() {
        GameHelper.getInstance().screenHeight = 1280;
        GameHelper.getInstance().screenWidth = 720;
        // commit writes synchronously, so the sizes are stored before the first screen reads them.
        Preference.editor.putInt("widthm", 720).putInt("heightm", 1280).commit();
        // Purchases start unpaid; only tests that flip this flag expect chips to be credited.
        BillingHelper.setNextPurchasePaidForTest(false);
        // Installs the store app through AppHost so billing setup can complete; the first test
        // checks setupDone.
        AppHost.installPlayStore();
    }

    private static Store store() {
        Store store = Robolectric.buildActivity(Store.class).setup().get();
        // Idling after setup runs the billing callbacks posted while the Store opened.
        ShadowLooper.idleMainLooper();
        return store;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardChipsOpenStoreListingFourPacks() {
        Dashboard dashboard = (Dashboard) AppHost.launch();
        dashboard.findViewById(R.id.dashboardcoinstore).performClick();
        Store store = (Store) AppHost.follow(dashboard);

        // Packs are listed from the largest down, each label already formatted with thousands
        // separators and a dollar price.
        String[] chips = {"2,500,000", "1,000,000", "500,000", "100,000"};
        String[] prices = {"$9.99", "$4.99", "$2.99", "$0.99"};
        for (int i = 0; i < 4; i++) {
            assertEquals(chips[i], store.coinViews[i].getText().toString());
            assertEquals(prices[i], store.buyButtons[i].getText().toString());
        }
        // Billing set up without complaint.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(store.billingHelper.setupDone);
    }

    @Test
    public void purchaseIsRefusedWithAlertThatOkCloses() {
        Store store = store();
        // With the unpaid default, buying the largest pack fails.
        store.buyButtons[0].performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Purchased Failed", text(alert, R.id.alertpopuptitle));
        assertEquals("There is some problem purchasing this pack", text(alert, R.id.alertpopupmessage));
        alert.findViewById(R.id.alertpopupbtn).performClick();
        assertFalse(alert.isShowing());
        // The balance is still the starting 10,000, so the failed purchase credited nothing.
        assertEquals(10000, Preference.getChips());
    }

    @Test
    public void offlineTapAsksForNetworkAndBuysNothing() {
        Store store = store();
        ConnectivityManager cm = (ConnectivityManager) store.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : cm.getAllNetworkInfo()) {
            // Every known network is marked disconnected, so the Store's connectivity check fails.
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        // The purchase would succeed, so only the missing network can explain the refusal.
        BillingHelper.setNextPurchasePaidForTest(true);
        store.buyButtons[1].performClick();

        Dialog alert = store.alertDialog;
        assertEquals("No Internet Available", text(alert, R.id.alertpopuptitle));
        alert.findViewById(R.id.alertpopupbtn).performClick();
        assertFalse(alert.isShowing());
        assertEquals(10000, Preference.getChips());
    }

    @Test
    public void paidPurchaseCreditsPackOnceAndConsumesIt() {
        Preference.setChips(20000);
        Store store = store();
        BillingHelper.setNextPurchasePaidForTest(true);
        // Tapping the pack image buys just as the button does; index 2 is the 500,000 pack.
        store.packImages[2].performClick();
        ShadowLooper.idleMainLooper();

        // 20,000 + 500,000 = 520,000.
        assertEquals(520000, Preference.getChips());
        Dialog confirm = store.confirmDialog;
        assertTrue(confirm.isShowing());
        assertEquals("Purchase Successful", text(confirm, R.id.alertpopuptitle));
        assertEquals("500,000 Chips added in your account.", text(confirm, R.id.alertpopupmessage));
        // An empty owned list shows the purchase was consumed, so the same pack can be bought
        // again.
        assertTrue(store.billingHelper.owned.isEmpty());
        confirm.findViewById(R.id.alertpopupbtn).performClick();
        assertFalse(confirm.isShowing());

        // The next tap is not paid: refused, the balance stays.
        store.buyButtons[2].performClick();
        // The paid flag covered one purchase only, so this refusal leaves 520,000.
        assertEquals("Purchased Failed", text(store.alertDialog, R.id.alertpopuptitle));
        assertEquals(520000, Preference.getChips());
    }

    @Test
    public void conversionMovesChipsToDiamondsShownOnDashboard() {
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        Dashboard dashboard = controller.get();
        // Whatever the menu started on opening (sign-in) is not what the user opens here.
        while (shadowOf(dashboard).getNextStartedActivity() != null) { }
        // The menu drops taps in its first second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dashboard.findViewById(R.id.dashboardcoinstore1).performClick();
        ConvertChipsToDiamond convert = (ConvertChipsToDiamond) AppHost.follow(dashboard);

        convert.diamondInput.setText("2");
        // 2 diamonds cost 2,000 chips, so one diamond costs 1,000, shown as soon as the input
        // changes.
        assertEquals("2000", convert.chipsText.getText().toString());
        convert.convertButton.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Successfully Converted 2 Diamond.", shadowOf(dialog).getMessage().toString());
        // 10,000 − 2,000 = 8,000 chips and 10 + 2 = 12 diamonds.
        assertEquals(8000, Preference.getChips());
        assertEquals(12, Preference.getCoins());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal from the positive button run before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        convert.closeButton.performClick();
        assertTrue(convert.isFinishing());
        // pause then resume makes the Dashboard re-read both balances.
        controller.pause().resume();
        assertTrue(AppHost.visibleTexts(dashboard).contains("8,000"));
        assertTrue(AppHost.visibleTexts(dashboard).contains("12"));
    }

    @Test
    public void conversionOfNoDiamondIsRefused() {
        ConvertChipsToDiamond convert = Robolectric.buildActivity(ConvertChipsToDiamond.class).setup().get();
        // With the input empty there is nothing to convert, so an Alert appears and both balances
        // stay the same.
        convert.convertButton.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert", shadowOf(dialog).getTitle().toString());
        assertEquals(10000, Preference.getChips());
        assertEquals(10, Preference.getCoins());
    }

    @Test
    public void conversionCostingAllChipsIsRefused() {
        ConvertChipsToDiamond convert = Robolectric.buildActivity(ConvertChipsToDiamond.class).setup().get();
        convert.diamondInput.setText("10");
        // 10 diamonds cost 10,000, the whole balance; the refusal shows that a cost equal to the
        // balance is not enough.
        assertEquals("10000", convert.chipsText.getText().toString());
        convert.convertButton.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You don't have enough chips..!", shadowOf(dialog).getMessage().toString());
        assertEquals(10000, Preference.getChips());
        assertEquals(10, Preference.getCoins());
    }
}
