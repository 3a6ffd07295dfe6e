/*
 * Drives the main menu under Robolectric the way a user would and checks what the user sees and
 * where each action leads. setUp seeds the screen size that Splash would leave and makes AsyncTask
 * work run on the calling thread. open() builds the activity and removes the sign-in request that
 * every start makes. tap() moves the clock past the tap guard before clicking. The tests read
 * their outcomes from the shared Preference store, the labels on screen, the latest dialog, and
 * the intents that the shadow activity records. Messages are posted through the static
 * Dashboard.uiHandler and run once the main looper idles.
 */
package com.selnozo.tonk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.HashMap;

import app.GameHelper;
import app.tasks.SoundManager;
import utils.Preference;

/** Issue 3: the main menu (Dashboard), its dialogs, route 0 of MessageRouter and the player store. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Assigned by open(), or directly in the sign-in test, so that a test can drive the same menu
     * through pause, stop, restart and destroy.
     */
    private ActivityController<Dashboard> controller;

    @Before
    public void setUp() {
        // What Splash leaves behind: the screen size. Background tasks run in line.
        GameHelper.getInstance().screenHeight = 1280;
        GameHelper.getInstance().screenWidth = 720;
        // commit() writes at once, so the values are in place before the activity reads them in
        // onCreate.
        Preference.editor.putInt("widthm", 1280).putInt("heightm", 720).commit();
        // Without this, the tasks would wait on the paused executor and their results would never
        // reach the screen during a test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // Opens the menu; the refused silent sign-in's request for the sign-in screen is taken off.
    private Dashboard open() {
        // setup() runs create, start and resume; idling afterwards lets the work those steps
        // posted run, including the sign-in attempt.
        controller = Robolectric.buildActivity(Dashboard.class).setup();
        ShadowLooper.idleMainLooper();
        // Taking this intent off the recorded queue means that a later getNextStartedActivity
        // returns only what a tap starts. The assertion also fails if the silent sign-in ever
        // stops asking for the sign-in screen.
        Intent signIn = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        return controller.get();
    }

    // A user's tap: more than a second after the last one, as onClick drops faster taps.
    private static Intent tap(Activity a, int id) {
        // The clock moves forward before the click, so even the first tap after open() is far
        // enough from whatever the guard last recorded.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted, so an activity started from a posted runnable is
        // recorded before it is read.
        ShadowLooper.idleMainLooper();
        // Null when the tap started nothing, which the out-of-coins and leaderboard checks rely
        // on.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void assertOpens(Intent it, Class<?> cls) {
        assertNotNull(it);
        assertEquals(cls.getName(), it.getComponent().getClassName());
    }

    private static Dialog shownDialog() {
        // The latest dialog of the whole test, so the isShowing check catches a case where the
        // expected dialog never appeared and an older, dismissed one is returned instead.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void showsPlayerAndRefreshesBalancesOnResume() {
        Dashboard d = open();
        // A fresh store gives the defaults: the name Guest, 10,000 chips shown with grouping, and
        // 10 in the second balance.
        assertEquals("Guest", text(d, R.id.dashboardusername));
        assertEquals("10,000", text(d, R.id.dashboardcoinstore));
        assertEquals("10", text(d, R.id.dashboardcoinstore1));
        assertEquals("1.0", text(d, R.id.dashboardversion));
        // The email label stays empty because the silent sign-in was refused.
        assertEquals("", text(d, R.id.signInEmail));
        assertNotNull(((android.widget.ImageView) d.findViewById(R.id.dashboardprofilepic)).getDrawable());

        // A balance changed on another screen shows when the user comes back.
        controller.pause().stop();
        Preference.setChips(1250000L);
        Preference.setCoins(45L);
        Preference.editor.putString("un", "Ann").apply();
        controller.restart().start().resume();
        assertEquals("Ann", text(d, R.id.dashboardusername));
        // Large balances are shortened: 1,250,000 chips show as 1.25M, while 10,000 is shown in
        // full.
        assertEquals("1.25M", text(d, R.id.dashboardcoinstore));
        assertEquals("45", text(d, R.id.dashboardcoinstore1));
    }

    @Test
    public void negativeBalanceIsStoredAndShownAsZero() {
        // A balance of -500 is seeded before the menu opens, and both the stored value and the
        // label are expected to read 0.
        Preference.setChips(-500L);
        Dashboard d = open();
        assertEquals(0, Preference.getChips());
        assertEquals("0", text(d, R.id.dashboardcoinstore));
    }

    @Test
    public void firstStartOfADayResetsTheBonusCollectCount() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Stores a day-of-month that is never today: yesterday's day, or 2 on the 1st, where today
        // - 1 would give 0. With a count of 2, the expected reset to 0 shows that the new day was
        // detected.
        Preference.editor.putInt("DATE", today == 1 ? 2 : today - 1).putInt("playing_bonus_collect_count", 2).commit();
        open();
        assertEquals(0, Preference.prefs.getInt("playing_bonus_collect_count", -1));
    }

    @Test
    public void playerButtonsOpenLobbyWithEnoughChips() {
        Dashboard d = open();
        Intent two = tap(d, R.id.dashboardtwoplayersbtn);
        assertOpens(two, Dashboard2.class);
        // The two-player button passes opentype 2, and the three-player button passes 0.
        assertEquals(2, two.getIntExtra("opentype", -1));
        Intent three = tap(d, R.id.dashboardthreeplayersbtn);
        assertOpens(three, Dashboard2.class);
        assertEquals(0, three.getIntExtra("opentype", -1));
    }

    @Test
    public void playerButtonsBelow1000ChipsOpenOutOfCoinsDialog() {
        // 999 is one below the 1,000-chip minimum these buttons require.
        Preference.setChips(999L);
        Dashboard d = open();
        assertNull(tap(d, R.id.dashboardtwoplayersbtn));
        Dialog dialog = shownDialog();
        assertEquals("Out of Coins", text(dialog, R.id.alertpopuptitle));
        assertEquals(d.getString(R.string.outofcoins), text(dialog, R.id.alertpopupmessage));
        // Buy, tapped after reading the dialog, opens one Store.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        dialog.findViewById(R.id.alertpopupbtn).performClick();
        assertOpens(shadowOf(d).getNextStartedActivity(), Store.class);
        // A second empty read proves that a single tap started exactly one Store.
        assertNull(shadowOf(d).getNextStartedActivity());
        assertFalse(dialog.isShowing());
        // Close only dismisses.
        assertNull(tap(d, R.id.dashboardthreeplayersbtn));
        dialog = shownDialog();
        dialog.findViewById(R.id.btnclose).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void headerOpensStoreConverterProfileAndMiniGames() {
        Dashboard d = open();
        assertOpens(tap(d, R.id.dashboardcoinstore), Store.class);
        assertOpens(tap(d, R.id.dashboardcoinstore1), ConvertChipsToDiamond.class);
        Intent profile = tap(d, R.id.dashboardusername);
        assertOpens(profile, Profile.class);
        // The profile is opened for the saved user, with the open flag set to true.
        assertEquals(Preference.getSavedUserId(), profile.getStringExtra("uid"));
        assertTrue(profile.getBooleanExtra("open", false));
        assertOpens(tap(d, R.id.dashboardprofilepic), Profile.class);
        assertOpens(tap(d, R.id.minigamesbtn), MiniGames.class);
    }

    @Test
    public void feedbackSendsMailAndRateUsOpensMarket() {
        Dashboard d = open();
        Intent mail = tap(d, R.id.dashboardfeedbackbtn);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the scheme and address prefix are checked, so the subject and body in the query may
        // change freely.
        assertTrue(mail.getData().toString().startsWith("mailto:feedback@mail.example?"));

        Intent market = tap(d, R.id.dashboardrateusbtn);
        assertEquals(Uri.parse("market://details?id=YOUR_APP_ID"), market.getData());
    }

    @Test
    public void rateUsFallsBackToWebWhenNoMarketAppAnswers() {
        Dashboard d = open();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=YOUR_APP_ID"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address resolves: a browser is registered for it, and nothing is registered
        // for the market scheme.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, Robolectric makes startActivity throw ActivityNotFoundException
        // for any intent that resolves to nothing. The market intent therefore fails, and the
        // recorded intent must be the web fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), tap(d, R.id.dashboardrateusbtn).getData());
    }

    @Test
    public void refusedSignInShowsErrorAndLeaderboardNeedsAccount() {
        controller = Robolectric.buildActivity(Dashboard.class).setup();
        ShadowLooper.idleMainLooper();
        Dashboard d = controller.get();
        // The silent sign-in is refused, so the sign-in screen is asked for; it answers "cancelled".
        Intent signIn = shadowOf(d).getNextStartedActivity();
        // Resolving shows that the sign-in screen is declared and reachable, not just named.
        assertNotNull(d.getPackageManager().resolveActivity(signIn, 0));
        // Under Robolectric the sign-in screen finishes at once with RESULT_CANCELED, the same
        // answer the menu is about to receive.
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        assertTrue(hub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).getResultCode());
        // Hands the cancelled result back to the menu, as the framework would on return, which
        // triggers the error dialog.
        shadowOf(d).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals(d.getString(R.string.signin_other_error), shadowOf(error).getMessage().toString());
        assertEquals("", text(d, R.id.signInEmail));

        // Without a saved account the leaderboard button opens nothing.
        assertNull(tap(d, R.id.leaderboardbtn));
        // The latest dialog is still the sign-in error, so the leaderboard tap opened neither a
        // screen nor a new dialog.
        assertEquals(error, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksBeforeQuitting() {
        Dashboard d = open();
        d.onBackPressed();
        Dialog quit = shownDialog();
        assertEquals(d.getString(R.string.Are_you_sure_you_want_to_quit), text(quit, R.id.alertpopupmessage));
        // The close icon is hidden here, and no X stands in its place.
        ArrayList<View> closeMarks = new ArrayList<>();
        // findViewsWithText matches text case-insensitively and by substring, so the next line
        // keeps only views that are shown and whose text is exactly X.
        quit.getWindow().getDecorView().findViewsWithText(closeMarks, "X", View.FIND_VIEWS_WITH_TEXT);
        closeMarks.removeIf(v -> !v.isShown() || !"X".contentEquals(((TextView) v).getText()));
        assertTrue(closeMarks.isEmpty());
        // alertpopupbtn2 keeps the menu open, and alertpopupbtn, used on the second back press,
        // finishes it.
        quit.findViewById(R.id.alertpopupbtn2).performClick();
        assertFalse(quit.isShowing());
        assertFalse(d.isFinishing());

        d.onBackPressed();
        quit = shownDialog();
        quit.findViewById(R.id.alertpopupbtn).performClick();
        assertFalse(quit.isShowing());
        assertTrue(d.isFinishing());
    }

    @Test
    public void routeZeroShowsOutOfCoinsAndClaimedDialogs() {
        Dashboard d = open();
        Dashboard.uiHandler.sendEmptyMessage(1065);
        ShadowLooper.idleMainLooper();
        assertEquals("Out of Coins", text(shownDialog(), R.id.alertpopuptitle));

        Preference.setChips(22500L);
        // what is 1043, arg1 is 0 and arg2 is 12500. The dialog is expected to report 12,500
        // coins, and the balance label to show the 22,500 stored just before.
        Dashboard.uiHandler.sendMessage(Message.obtain(null, 1043, 0, 12500));
        ShadowLooper.idleMainLooper();
        Dialog claimed = shownDialog();
        assertEquals("Claimed", text(claimed, R.id.alertpopuptitle));
        assertEquals("12,500 Coins Added", text(claimed, R.id.alertpopupmessage));
        assertEquals("22,500", text(d, R.id.dashboardcoinstore));
        claimed.findViewById(R.id.alertpopupbtn).performClick();
        assertFalse(claimed.isShowing());
    }

    @Test
    public void routeZeroRatePromptAfterTwoWins() {
        Dashboard d = open();
        Preference.editor.putInt("WinCount", 1).apply();
        Dashboard.uiHandler.sendEmptyMessage(8000);
        ShadowLooper.idleMainLooper();
        // With a single win the prompt is never created, so the field stays null rather than
        // holding a hidden dialog.
        assertNull(d.rateDialog);

        Preference.editor.putInt("WinCount", 2).apply();
        Dashboard.uiHandler.sendEmptyMessage(8000);
        ShadowLooper.idleMainLooper();
        Dialog later = shownDialog();
        // Close only dismisses without recording anything, which is why the third message shows
        // the prompt again.
        later.findViewById(R.id.close).performClick();
        assertFalse(later.isShowing());

        Dashboard.uiHandler.sendEmptyMessage(8000);
        ShadowLooper.idleMainLooper();
        Dialog rate = shownDialog();
        rate.findViewById(R.id.ratenowbtn).performClick();
        assertFalse(rate.isShowing());
        assertEquals(Uri.parse("https://bit.ly/2YYDRbw"), shadowOf(d).getNextStartedActivity().getData());
        // Rate now opens the rating link and stores rateUs as true.
        assertTrue(Preference.prefs.getBoolean("rateUs", false));
    }

    @Test
    public void firstRunFillsPlayerStoreOnce() {
        Dashboard d = open();
        // The first run seeds the store with bot rows, such as row 101, and with a row for the
        // saved user at the player defaults.
        HashMap<String, String> bot = Dashboard.playerStore.getPlayer("101");
        assertEquals("Ace Rivera", bot.get("name"));
        assertEquals("250000", bot.get("chips"));
        HashMap<String, String> me = Dashboard.playerStore.getPlayer(Preference.getSavedUserId());
        assertEquals("Guest", me.get("name"));
        assertEquals("10000", me.get("chips"));
        assertFalse(Preference.prefs.getBoolean("isFirstTime", true));

        // A later start keeps what the user chose since: the picked photo and the stored rows.
        Preference.setPickPath("/sdcard/me.jpg");
        // Both changes are made after the first run, so finding them unchanged after a second
        // start proves the seeding happens only while isFirstTime is set.
        Dashboard.playerStore.setChips(5000L, "101", true);
        controller.pause().stop().destroy();
        // Builds a new Dashboard instance and reassigns controller.
        open();
        assertEquals("/sdcard/me.jpg", Preference.getPickPath());
        assertEquals("5000", Dashboard.playerStore.getPlayer("101").get("chips"));
    }

    @Test
    public void soundsStillPlayAfterMenuIsRecreated() {
        open();
        controller.pause().stop().destroy();
        Dashboard d = open();
        // The click is on a menu that was destroyed and created again, so a sound pool released by
        // the first menu and never rebuilt would fail here.
        tap(d, R.id.leaderboardbtn);
        assertNotNull(SoundManager.soundPool);
        // Checks the static pool that SoundManager holds, not one owned by the new activity.
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.buttonclick));
    }

    @Test
    public void spinTapAnimatesTheButton() {
        Spinner s = Robolectric.buildActivity(Spinner.class).setup().get();
        s.spinNowButton.performClick();
        // The tap is expected to start an AnimationSet of exactly two animations on the button.
        AnimationSet set = (AnimationSet) s.spinNowButton.getAnimation();
        assertEquals(2, set.getAnimations().size());
    }
}
