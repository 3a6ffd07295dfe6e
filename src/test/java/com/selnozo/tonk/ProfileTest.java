/*
 * Drives the Profile screen under Robolectric, reaching it either through an Intent carrying the
 * saved user id or by tapping a Dashboard and taking the started activity with AppHost.follow.
 * setUp gives the shared GameHelper and preferences fixed screen sizes first. The helper tap()
 * idles the main looper past the debounce before each click and again after it, so posted work
 * runs before the asserts. Results are read back from preferences, the player database, the
 * screen's public fields and the dialogs it shows. The avatar test chains the gallery chooser, the
 * cropper and a fresh Dashboard.
 */
package com.selnozo.tonk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.PlayerDatabase;
import app.GameHelper;
import eu.janmuller.android.simplecropimage.CropImage;
import utils.Preference;

/** The own profile as the user opens it from Dashboard: stats, name change and a new avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The Robolectric application for the current test, used as the Context for intents, the
     * player database and the content resolver.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sizes go into the shared GameHelper and the stored heightm and widthm values before any
        // screen is built, so every test lays out from the same numbers.
        GameHelper.getInstance().screenHeight = 1280;
        GameHelper.getInstance().screenWidth = 720;
        Preference.editor.putInt("heightm", 720).putInt("widthm", 1280).apply();
    }

    /** Opens the own profile the way Dashboard's name and picture do. */
    private Profile openOwnProfile() {
        Intent intent = new Intent(app, Profile.class);
        // The uid is the saved user's own id, the same id the stats test writes into the database
        // row.
        intent.putExtra("uid", Preference.getSavedUserId());
        intent.putExtra("open", true);
        intent.putExtra("fromplaying", true);
        // AppHost.open starts the activity and returns it as an Activity, hence the cast.
        return (Profile) AppHost.open(intent);
    }

    /** Taps a view a little over a second after the last tap, past the screen's debounce. */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
        // Idling after the click runs what the click posted, such as a started activity or a shown
        // dialog, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        // A missing id gives a NullPointerException, and a view of another kind a
        // ClassCastException; either one fails the test.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        // Same lookup inside a dialog's own view tree, used for the popup title and message ids.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileShowsSavedStats() {
        Preference.editor.putInt("Gcnt", 10).apply();
        HashMap<String, String> me = new HashMap<>();
        me.put("_id", Preference.getSavedUserId());
        me.put("name", Preference.getUserName());
        me.put("image", "1");
        me.put("chips", "5000");
        me.put("played", "10");
        me.put("win", "4");
        // The row is keyed by the saved user id, so the profile opened with that id can find it;
        // every value is stored as a string.
        new PlayerDatabase(app).addEntry(me);

        Profile profile = openOwnProfile();

        assertEquals("Guest", text(profile, R.id.profileusername));
        assertEquals("10", text(profile, R.id.profilegameplayedcounter));
        assertEquals("4", text(profile, R.id.profilegamewoncounter));
        // No lost count is written; the 6 shown is 10 played minus 4 won.
        assertEquals("6", text(profile, R.id.profilegamelostcounter));
    }

    @Test
    public void validNameIsSavedAndShownOnDashboard() {
        ActivityController<Dashboard> menu = Robolectric.buildActivity(Dashboard.class).setup();
        // setup() has run create, start and resume; this idle runs what the Dashboard posted while
        // opening.
        ShadowLooper.idleMainLooper();
        tap(menu.get().findViewById(R.id.dashboardusername));
        Profile profile = (Profile) AppHost.follow(menu.get());
        // Pausing the menu now lets the later resume() run its onResume, which the final assert
        // needs to show the new name.
        menu.pause();
        tap(profile.changeNameButton);
        assertEquals(View.VISIBLE, profile.userNameEditor.getVisibility());

        // Leading, trailing and doubled inner spaces; the save is expected to trim them and
        // collapse the middle to one space, giving "Ann Lee".
        profile.userNameEditor.setText("  Ann   Lee ");
        tap(profile.setNameButton);

        // un is the preference key the name is stored under.
        assertEquals("Ann Lee", Preference.prefs.getString("un", null));
        assertEquals("Ann Lee", text(profile, R.id.profileusername));
        assertEquals(View.GONE, profile.userNameEditor.getVisibility());

        tap(profile.closeButton);
        assertTrue(profile.isFinishing());
        menu.resume();
        assertEquals("Ann Lee", text(menu.get(), R.id.dashboardusername));
    }

    @Test
    public void blankNameIsRefusedWithAlertFromButtonAndKeyboard() {
        Profile profile = openOwnProfile();
        tap(profile.changeNameButton);
        // Only spaces, so the name is blank once trimmed and is refused.
        profile.userNameEditor.setText("    ");
        tap(profile.setNameButton);

        Dialog alert = profile.invalidNameDialog;
        assertTrue(alert.isShowing());
        assertEquals("Invalid Name", text(alert, R.id.alertpopuptitle));
        // The popup's single button dismisses it without saving anything.
        tap(alert.findViewById(R.id.alertpopupbtn));
        assertFalse(alert.isShowing());

        // The keyboard's Done reaches the same rule.
        profile.userNameEditor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The editor action's result reaches the screen through the looper, so idle before
        // checking the alert.
        ShadowLooper.idleMainLooper();
        assertTrue(alert.isShowing());
        // After both refusals the stored name is still the default Guest and the editor stays
        // open.
        assertEquals("Guest", Preference.getUserName());
        assertEquals(View.VISIBLE, profile.userNameEditor.getVisibility());
    }

    @Test
    public void galleryPictureIsCroppedSavedAndShown() throws Exception {
        // Granting all three permissions up front keeps the Dexter request out of this flow, so
        // the avatar button goes straight to the picker dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity menu = AppHost.open(new Intent(app, Dashboard.class));
        tap(menu.findViewById(R.id.dashboardprofilepic));
        Profile profile = (Profile) AppHost.follow(menu);
        tap(profile.changeAvatarButton);
        Dialog picker = profile.avatarDialog;
        assertTrue(picker.isShowing());
        tap(picker.findViewById(R.id.avatargallerybtn));

        // The gallery hands back a 40x20 picture.
        ShadowActivity.IntentForResult chooser = shadowOf(profile).getNextStartedActivityForResult();
        // The gallery button starts a chooser for a result, not a gallery screen directly.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG at quality 100, so the decoded copy keeps the exact 40x20 size.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves these bytes for the picked URI, so Profile reads them
        // back as a media image.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // RESULT_OK with the URI as data makes Profile copy the picture and start the cropper.
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The copy goes to the cropper, which cuts a square.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // Built with the intent Profile made, CropImage crops and finishes during setup, so its
        // result code and intent can be handed back.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        assertTrue(cropper.isFinishing());
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        String path = Preference.getPickPath();
        // The cropped file is written to tempPhotoFile, and that path is what other screens later
        // read from preferences.
        assertEquals(profile.tempPhotoFile.getPath(), path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        // A 40x20 picture cut to a square comes out 20x20, the shorter side.
        assertEquals(20, saved.getWidth());
        assertEquals(20, saved.getHeight());
        assertFalse(Preference.getUserPictureBase64().isEmpty());
        assertNotNull(profile.avatarImage.getDrawable());

        // Back on a new Dashboard (as after a game) and on the profile again, the picture stays.
        tap(profile.closeButton);
        // A brand-new Dashboard loads the picture from the stored pick path, so it outlives this
        // Profile instance.
        Activity back = AppHost.open(new Intent(app, Dashboard.class));
        assertEquals(path, Preference.getPickPath());
        assertEquals(20, shownWidth(back.findViewById(R.id.dashboardprofilepic)));
        assertEquals(20, shownWidth(openOwnProfile().avatarImage));
    }

    private static int shownWidth(View image) {
        // Throws ClassCastException unless the view is an ImageView holding a BitmapDrawable, so
        // the check also proves a bitmap is shown.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void opponentProfileFromGameShowsTheirDataAndClosesItself() {
        PlayingThreePlayers game = Robolectric.buildActivity(PlayingThreePlayers.class,
                new Intent().putExtra("Type", 0)).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        game.leftAvatar.performClick();
        ShadowLooper.idleMainLooper();
        Profile profile = (Profile) AppHost.follow(game);

        // The expected chips come from the opponent's row in the player database, formatted with
        // the helper's number format.
        HashMap<String, String> them = new PlayerDatabase(app).getPlayer(game.firstOpponent.id);
        assertEquals(game.firstOpponent.name, text(profile, R.id.profileusername));
        assertEquals(GameHelper.getInstance().numberFormat.format(Long.parseLong(them.get("chips"))),
                text(profile, R.id.profiletotalchips));
        // On another player's profile the avatar button is removed from layout (GONE), while the
        // name button only hides and keeps its space (INVISIBLE).
        assertEquals(View.GONE, profile.changeAvatarButton.getVisibility());
        assertEquals(View.INVISIBLE, profile.changeNameButton.getVisibility());

        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        // Opened from a game, the profile finishes itself within 4 s without any tap.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void deniedPermissionEndsInSettingsMessage() {
        Profile profile = openOwnProfile();
        // No permissions are granted here, so the avatar button shows the permission popup first.
        tap(profile.changeAvatarButton);
        Dialog ask = profile.permissionDialog;
        assertTrue(ask.isShowing());
        assertEquals("Give Permission", text(ask, R.id.alertpopuptitle));
        tap(ask.findViewById(R.id.alertpopupbtn));

        // Dexter asks Android; the user denies and ticks "don't ask again".
        Intent asking = shadowOf(profile).getNextStartedActivity();
        // Building DexterActivity with the started intent makes it issue the system permission
        // request, which its shadow records.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, asking).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // One DENIED code per requested permission, in the same order.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ShadowLooper.idleMainLooper();

        // Dexter finishes once it has the answer, and the Need Permissions alert follows.
        assertTrue(dexter.isFinishing());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message.isShowing());
        assertEquals("Need Permissions", shadowOf(message).getTitle().toString());
        // The picker dialog is never created on this path.
        assertNull(profile.avatarDialog);
    }
}
