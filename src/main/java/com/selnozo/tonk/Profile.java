/*
 * Shows one player's profile, with name, avatar, chip total and win and loss counts, and on an
 * editable profile lets the user rename themselves and replace their avatar. onCreate reads the
 * record for the "uid" extra from PlayerDatabase and binds the views, sizing text against a
 * 1280-pixel reference height. It then fills them either from Preference and GameHelper (the
 * device's own user) or from the stored record (anyone else). onClick handles renaming and starts
 * the avatar flow: permission check, picker dialog, an activity result, a copy into tempPhotoFile,
 * CropImage under request 3, then onActivityResult saves the cropped path and a Base64 PNG in
 * Preference.
 */
package com.selnozo.tonk;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.tasks.InputTextWatcher;

import eu.janmuller.android.simplecropimage.CropImage;

import app.GameHelper;
import app.PlayerDatabase;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import app.tasks.SoundManager;
import app.tasks.ProfileClickListener;
import app.tasks.UsernameEditorActionListener;

import utils.CircularImageView;
import utils.Preference;

/**
 * The activity is its own click listener: views registered with "this" are told apart in onClick
 * by reference comparison. Dialog buttons and the name editor instead get ProfileClickListener
 * instances carrying an index.
 */
public class Profile extends BaseAct implements OnClickListener {
    // The user's data store
    public PlayerDatabase playerStore;
    // The invalid name alert popup
    public Dialog invalidNameDialog;
    // Avatars that can be shown for other players
    public final int[] avatarResources = {R.drawable.user1, R.drawable.user2, R.drawable.user3,
        R.drawable.user4, R.drawable.user5, R.drawable.user6, R.drawable.user7,
        R.drawable.user8, R.drawable.user9, R.drawable.user10,
        R.drawable.user11, R.drawable.user12, R.drawable.user13,
        R.drawable.user14, R.drawable.user15, R.drawable.user16,
        R.drawable.user17, R.drawable.user18, R.drawable.user19,
        R.drawable.user20, R.drawable.user21, R.drawable.user22,
        R.drawable.user23, R.drawable.user24, R.drawable.user25,
        R.drawable.user26, R.drawable.user27, R.drawable.user28,
        R.drawable.user29, R.drawable.user30, R.drawable.user31,
        R.drawable.user32, R.drawable.user33, R.drawable.user34,
        R.drawable.user35, R.drawable.user36, R.drawable.user37,
        R.drawable.user38, R.drawable.user39, R.drawable.user40,
        R.drawable.user41, R.drawable.user42, R.drawable.user43,
        R.drawable.user44, R.drawable.user45, R.drawable.user46,
        R.drawable.user47, R.drawable.user48, R.drawable.user49,
        R.drawable.user50, R.drawable.user51, R.drawable.user52,
        R.drawable.user53, R.drawable.user54, R.drawable.user55,
        R.drawable.user56, R.drawable.user57, R.drawable.user58,
        R.drawable.user59, R.drawable.user60};
    /**
     * Visible in view mode on an editable profile; a tap swaps the name label for userNameEditor.
     */
    public ImageView changeNameButton;
    /**
     * Visible only while editing; a tap validates the edited name and either saves it or shows
     * invalidNameDialog.
     */
    public ImageView setNameButton;
    /**
     * Filled from the picked file, a preference drawable id, or avatarResources, depending on
     * whose profile is shown.
     */
    public CircularImageView avatarImage;
    public TextView youHaveLabel; // "YOU HAVE"
    public TextView totalChipsText; // Total chips
    public EditText userNameEditor; // Username Editor Text
    public TextView statisticsLabel; // "Player Statistics"
    public TextView gamesPlayedLabel; // "Games Played"
    public TextView gamesPlayedCounter; // Games Played counter
    public TextView gamesWonLabel; // "Games Won"
    public TextView gamesLostLabel; // "Games Lost"
    public TextView gamesWonCounter; // Games won counter
    public TextView gamesLostCounter; // Games lost counter
    public TextView titleText; // "Profile" header
    public TextView userNameText; // Username
    public TextView changeAvatarButton; // "Change Avatar" button
    public ImageButton closeButton; // Back button

    // Button click animation
    public Animation buttonClickAnimation;
    // The avatar source popup
    public Dialog avatarDialog;
    // Is the screen open to change avatar, or just an overview of the user?
    public boolean editable = false;
    /**
     * Rebuilt on every avatar tap while a permission is missing; the field exists so onDestroy can
     * dismiss it.
     */
    public Dialog permissionDialog;
    // If the screen was opened while playing
    public boolean fromPlaying = false;
    // The user information that is displayed in this screen
    public HashMap playerData = new HashMap();
    /**
     * Singleton supplying screen height for text scaling, the number format for chips and the chip
     * balance.
     */
    public final GameHelper gameHelper = GameHelper.getInstance();
    /**
     * Staging file for the avatar image: request 1 copies picked content into it, requests 2 and 4
     * expect it already filled, and openCropImage passes its path to the cropper. It is assigned
     * at the end of onCreate.
     */
    public File tempPhotoFile;
    /**
     * Time, in elapsedRealtime milliseconds, of the last click onClick accepted. Starting at 0
     * lets the first click through once the device has been up for more than a second.
     */
    public long lastClickTime = 0;

    /**
     * This function converts Drawable image to Bitmap
     *
     * @param pd the drawable to be converted
     * @return bitmap image
     */
    public static Bitmap drawableToBitmap(Drawable pd) {
        Bitmap mBitmap = null;
        try {
            // A BitmapDrawable hands back its own bitmap, not a copy, so the caller shares it with
            // the drawable.
            if (pd instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) pd;
                if (bitmapDrawable.getBitmap() != null) {
                    return bitmapDrawable.getBitmap();
                }
            }
            // Drawables with no intrinsic size, such as plain colour drawables, report -1. A 1x1
            // bitmap is used so that createBitmap is never given a zero or negative size.
            if (pd.getIntrinsicWidth() <= 0
                    || pd.getIntrinsicHeight() <= 0) {
                // Single color bitmap will be created of 1x1 pixel
                mBitmap = Bitmap.createBitmap(1, 1, Config.ARGB_8888);
            } else {
                mBitmap = Bitmap.createBitmap(pd.getIntrinsicWidth(),
                        pd.getIntrinsicHeight(), Config.ARGB_8888);
            }

            // The drawable's bounds are set to the whole canvas so it fills the new bitmap exactly
            // before drawing.
            Canvas canvas = new Canvas(mBitmap);
            pd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            pd.draw(canvas);
        } catch (Exception e) {
            // Failures are only printed. The method then returns null if the bitmap was never
            // created, or the blank or partly drawn bitmap if drawing failed.
            e.printStackTrace();
        }
        return mBitmap;
    }

    public final void showAvatarPickerDialog() {
        // A fresh non-cancelable dialog is built on each call, so it closes only through its own
        // buttons.
        avatarDialog = new Dialog(this, R.style.Theme_Transparent);
        avatarDialog.setContentView(R.layout.avatarpopup);
        avatarDialog.setCancelable(false);

        TextView avatar_popup_title = (TextView) avatarDialog
                .findViewById(R.id.avatarpopuptitle);
        avatar_popup_title.setTypeface(GameHelper.typeface);
        TextView avatar_popup_message = (TextView) avatarDialog
                .findViewById(R.id.avatarpopupmessage);
        avatar_popup_message.setTypeface(GameHelper.typeface);
        ImageView avatar_popup_close_button = (ImageView) avatarDialog
                .findViewById(R.id.close);
        TextView select_from_gallery_button = (TextView) avatarDialog
                .findViewById(R.id.avatargallerybtn);
        TextView open_camera_button = (TextView) avatarDialog
                .findViewById(R.id.avatarcamerabtn);
        select_from_gallery_button.setTypeface(GameHelper.typeface);
        open_camera_button.setTypeface(GameHelper.typeface);

        // Sizes scale with screen height using integer arithmetic: at a height of 1920, the title
        // gets 36*1920/1280 = 54 px and the buttons 24*1920/1280 = 36 px.
        avatar_popup_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 36 / 1280);
        avatar_popup_message.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 30 / 1280);
        select_from_gallery_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 24 / 1280);
        open_camera_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 24 / 1280);

        // The index handed to each ProfileClickListener selects which action that shared listener
        // class performs.
        avatar_popup_close_button.setOnClickListener(new ProfileClickListener(this, 0));
        select_from_gallery_button.setOnClickListener(new ProfileClickListener(this, 1));
        open_camera_button.setOnClickListener(new ProfileClickListener(this, 2));

        // Skips showing once the activity is finishing, since its window can no longer host a
        // dialog.
        if (!isFinishing()) {
            GameHelper.showFullscreenDialog(avatarDialog, this);
        }
    }

    /**
     * This function converts Bitmap image into its String representation
     *
     * @param bitmap the bitmap image to be converted
     * @return the String representation of the bitmap image
     */
    public final String bitmapToBase64(Bitmap bitmap) {
        // Converting from bitmap to byte array
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
        // Base64.DEFAULT inserts line breaks. That wrapped form is what gets returned when no
        // shrinking happens.
        String imgString = Base64.encodeToString(stream.toByteArray(),
                Base64.DEFAULT);
        // The string just made is decoded back into a bitmap, only to measure the image's real
        // dimensions.
        byte[] decodedString = Base64.decode(imgString.getBytes(),
                Base64.DEFAULT);
        Bitmap decodedByte = null;

        Options options = new Options();
        options.inPurgeable = true;
        decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                decodedString.length, options);

        // Shrink the image to 100x100 when it is larger
        if (decodedByte.getHeight() > 100 || decodedByte.getWidth() > 100) {
            decodedByte = Bitmap.createScaledBitmap(decodedByte, 100, 100,
                    false);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            decodedByte.compress(Bitmap.CompressFormat.PNG, 50,
                    byteArrayOutputStream);
            byte[] compressedBytes = byteArrayOutputStream.toByteArray();
            System.gc();

            imgString = Base64
                    .encodeToString(compressedBytes,
                            Base64.NO_WRAP);
        }
        return imgString;
    }

    /**
     * Decodes the image at the given path, downsampling it to about 1.2 megapixels
     *
     * @param selectedPath - Selected image path
     * @return bitmap, or null when the image can't be read
     */
    public final Bitmap decodeSampledBitmap(String selectedPath) {
        Bitmap bitmap = null;
        // The path is wrapped as a file URI so the same ContentResolver stream API can open it
        // twice.
        Uri outputFileUri = Uri.fromFile(new File(selectedPath));
        try {
            int sampleSize = 1;
            ContentResolver cr = this.getContentResolver();
            InputStream in = cr.openInputStream(outputFileUri);
            Options onlyBoundsOptions = new Options();
            // The first pass reads only the header to get dimensions, without allocating pixels.
            // The stream is then closed and reopened for the real decode.
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, onlyBoundsOptions);
            if (in != null) {
                in.close();
            }
            // If the header cannot be read, both values are -1. Their product is 1, so the loop
            // stops at sampleSize 1 and the plain decode below runs.
            int originalWidth = onlyBoundsOptions.outWidth;
            int originalHeight = onlyBoundsOptions.outHeight;

            double maxBitmappixLimit = 1200000D;
            // Finds the smallest sampleSize whose reduced pixel count fits 1.2 MP. For a 4000x3000
            // photo (12 MP): size 3 gives 1.33 MP, still too many, so it stops at 4 (0.75 MP).
            while (((1.0D / Math.pow(sampleSize, 2D)) * (originalWidth * originalHeight)) > maxBitmappixLimit) {
                sampleSize++;
            }
            in = cr.openInputStream(outputFileUri);
            if (sampleSize > 1) {
                // Steps back one size so the decode stays at or above the limit and the exact
                // scaling below only shrinks. The 4000x3000 example decodes with 3, which the
                // decoder may round down to 2, giving 2000x1500.
                sampleSize--;
                Options bitmapOptions = new Options();
                bitmapOptions.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);
                // Closed before the bitmap is used: a file that fails to decode gives null here.
                in.close();
                int bitmapheight = bitmap.getHeight();
                int bitmapwidth = bitmap.getWidth();

                // Solves width*height = 1.2 MP while keeping the aspect ratio. For 2000x1500, the
                // aspect is 1.333, so 1200000/1.333 = 900000 and its square root gives a height of
                // about 948.7.
                double targetHeight = Math
                        .sqrt((maxBitmappixLimit / ((double) bitmapwidth / (double) bitmapheight)));
                double scaleY = targetHeight / bitmapheight;
                double scaleX = scaleY;

                // Width uses the same factor as height, about 0.632 here, giving 1264x948, roughly
                // 1.2 MP.
                int scaledWidth = (int) (scaleX * bitmapwidth); // scale factor *
                // original
                // width
                int scaledHeight = (int) targetHeight;

                Bitmap scaledBitmap = null;
                // Scale the bitmap keeping the aspect ratio
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
                        scaledHeight, true);
                // The intermediate decode is released once scaled, keeping only one large bitmap
                // alive.
                bitmap.recycle();
                bitmap = scaledBitmap;

                System.gc();
            } else {
                // An image already at or under 1.2 MP is decoded at full size. Unreadable data
                // yields null here.
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            // Any IOException, including a missing file, returns null and does not throw.
            return null;
        }
        return bitmap;
    }

    /**
     * This function opens bitmap cropper to cut the bitmap if needed
     */
    public final void openCropImage() {
        try {
            Intent intent = new Intent(
                    getApplicationContext(), CropImage.class);
            // The cropper gets the staging file's path, not a URI. Its result comes back with
            // request code 3, handled in onActivityResult.
            intent.putExtra("image-path", tempPhotoFile.getPath());
            intent.putExtra("scale", true);
            // Equal aspect values ask the cropper for a square selection.
            intent.putExtra("aspectX", 6);
            intent.putExtra("aspectY", 6);
            startActivityForResult(intent, 3);

            overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
            restartPending = false;
        } catch (Exception e) {
            // Launch failures are only printed, so the avatar stays unchanged.
            e.printStackTrace();
        }
    }

    public final void showInvalidNameDialog() {
        // One dialog instance is reused. If it is already open it is dismissed here and reopened
        // at the end, so repeated invalid entries never stack dialogs.
        if (invalidNameDialog != null) {
            if (invalidNameDialog.isShowing()) {
                invalidNameDialog.dismiss();
            }
        }
        if (invalidNameDialog == null) {

            invalidNameDialog = new Dialog(this, R.style.Theme_Transparent);
            invalidNameDialog.setContentView(R.layout.alert);
            ImageView alert_popup_close_button = (ImageView) invalidNameDialog
                    .findViewById(R.id.btnclose);
            TextView alert_popup_title = (TextView) invalidNameDialog
                    .findViewById(R.id.alertpopuptitle);
            TextView alert_popup_message = (TextView) invalidNameDialog
                    .findViewById(R.id.alertpopupmessage);
            TextView alert_popup_ok_button = (TextView) invalidNameDialog
                    .findViewById(R.id.alertpopupbtn);
            TextView alert_popup_cancel_button = (TextView) invalidNameDialog
                    .findViewById(R.id.alertpopupbtn2);
            // The close icon is hidden and the second button removed, leaving OK as the only
            // action.
            alert_popup_close_button.setVisibility(View.INVISIBLE);

            alert_popup_title.setText("Invalid Name");
            alert_popup_message.setText("Please Enter Valid Name");
            alert_popup_ok_button.setText(getResources().getString(R.string.OK));
            alert_popup_cancel_button
                    .setText(getResources().getString(R.string.No));
            alert_popup_cancel_button.setVisibility(View.GONE);
            alert_popup_ok_button.setOnClickListener(new ProfileClickListener(this, 5));
        }
        if (!isFinishing() && invalidNameDialog != null) {
            if (!invalidNameDialog.isShowing()) {
                GameHelper.showFullscreenDialog(invalidNameDialog, this);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                       final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled; a cancelled pick or crop leaves everything as it
        // was.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:

                        try {
                            // Request 1 returns a content URI in the intent data. Its bytes are
                            // copied into tempPhotoFile in 1 KB chunks so the cropper can read a
                            // plain file path. A null URI does nothing.
                            if (intent.getData() != null) {

                                // Both streams close even when the copy fails.
                                try (InputStream in = getContentResolver()
                                        .openInputStream(intent.getData());
                                     OutputStream out = new FileOutputStream(tempPhotoFile)) {
                                    // Copy the bits from instream to outstream
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = in.read(buf)) != -1) {
                                        out.write(buf, 0, len);
                                    }
                                }
                                // Cropping starts only after the copy succeeds. A copy failure is
                                // caught below and stops the flow there.
                                openCropImage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                    case 4:
                        // These requests expect the image to be in tempPhotoFile already, so they
                        // go straight to cropping.
                        openCropImage();
                        break;
                    case 3:

                        // The cropper reports its output file under the same "image-path" key it
                        // was given. Without one, the result is dropped.
                        final String path = intent
                                .getStringExtra("image-path");
                        if (path == null) {
                            break;
                        }
                        // The cropped path is saved first: the block below reads it back through
                        // Preference.
                        Preference.setPickPath(path);
                        Drawable resultImageFromPath = Drawable
                                .createFromPath(Preference
                                        .getPickPath());
                        avatarImage.setImageDrawable(resultImageFromPath);

                        // The stored Base64 is cleared before rebuilding. The checks below
                        // therefore see an empty string, and a missing file falls through to the
                        // default drawable.
                        Preference.setUserPictureBase64("");
                        pictureUpdate:
                        if (Preference.getPickPath().length() > 0) {
                            if (Preference.getUserPictureBase64().equals(
                                    "")) {
                                try {
                                    Bitmap bitmap = null;
                                    File imgFile = new File(Preference
                                            .getPickPath());
                                    if (imgFile.exists()) {
                                        bitmap = drawableToBitmap(Drawable
                                                .createFromPath(Preference
                                                        .getPickPath()));
                                    }

                                    else if (!Preference
                                            .getUserPictureBase64()
                                            .equals("")) {
                                        break pictureUpdate;
                                    } else {
                                        bitmap = drawableToBitmap(gameHelper.activity
                                                .getResources().getDrawable(
                                                        R.drawable.menewprofile));
                                    }

                                    // The image is first forced to 256x256; bitmapToBase64 then
                                    // shrinks it to a 100x100 PNG string.
                                    Preference.setUserPictureBase64(bitmapToBase64(Bitmap
                                            .createScaledBitmap(bitmap, 256,
                                                    256, false)));
                                } catch (Exception e) {
                                    // If conversion throws, the default avatar is encoded instead,
                                    // unless a Base64 value is somehow already stored.
                                    if (!Preference
                                            .getUserPictureBase64().isEmpty()) {
                                        break pictureUpdate;
                                    }
                                    Preference.setUserPictureBase64(bitmapToBase64(Bitmap
                                            .createScaledBitmap(drawableToBitmap(gameHelper.activity
                                                    .getResources().getDrawable(
                                                            R.drawable.menewprofile)), 256,
                                                    256, false)));

                                }
                            }
                        } else if (Preference.getUserPictureBase64()
                                .isEmpty()) {
                            Preference
                                    .setUserPictureBase64(bitmapToBase64(Bitmap
                                            .createScaledBitmap(drawableToBitmap(getResources()
                                                    .getDrawable(R.drawable.menewprofile)),
                                                    256, 256, false)));
                        }
                        if (resultImageFromPath != null) {
                            Bitmap bm = ((BitmapDrawable) resultImageFromPath)
                                    .getBitmap();
                        }
                        // Clears the "avatarPic" preference flag once a custom picture has been
                        // set.
                        Preference.editor.putBoolean("avatarPic", false)
                                .apply();
                        restartPending = false;
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    public void onClick(View v) {

        // A one-second debounce across every view: with an accepted tap at 5000 ms, a tap at 5600
        // ms is dropped and one at 6100 ms is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (v == changeNameButton) {
            SoundManager.playButtonClick();
            // Enters edit mode: the label and pencil hide, the editor and confirm button show,
            // pre-filled with the saved name and the keyboard requested.
            changeNameButton.setVisibility(View.GONE);
            setNameButton.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            userNameEditor.setVisibility(View.VISIBLE);
            userNameEditor.setText(Preference.getUserName());
            userNameEditor.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(userNameEditor, 0);

        } else if (v == setNameButton) {
            SoundManager.playButtonClick();
            // change name player
            String nameeditor = userNameEditor.getText().toString().replaceAll("( )+", " ");

            // A name equal to the saved one, before or after trimming, only leaves edit mode
            // without writing anything.
            if (nameeditor.equals(Preference.getUserName())
                    || nameeditor.trim().equals(Preference.getUserName())) {
                changeNameButton.setVisibility(View.VISIBLE);
                setNameButton.setVisibility(View.GONE);
                userNameText.setVisibility(View.VISIBLE);
                userNameEditor.setVisibility(View.GONE);
            } else if (nameeditor.trim().isEmpty()) {
                // A blank name keeps the editor open and shows the alert instead of saving.
                showInvalidNameDialog();
            } else {
                nameeditor = nameeditor.trim();
                // The trimmed name is written under "un". The database and the label are then
                // updated from the value read back out of Preference.
                Preference.editor.putString("un", nameeditor).apply();
                playerStore.updateUserName(Preference.getUserName());
                userNameText.setText(Preference.getUserName());

                changeNameButton.setVisibility(View.VISIBLE);
                setNameButton.setVisibility(View.GONE);
                userNameText.setVisibility(View.VISIBLE);
                userNameEditor.setVisibility(View.GONE);
            }
        }

        if (v == closeButton) {
            SoundManager.playButtonClick();
            closeButton.startAnimation(buttonClickAnimation);

            // Finishing alone closes the screen. The override replaces the default transition with
            // the slide-out animation.
            finish();
            overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
        }

        // Changes the Avatar
        if (v == changeAvatarButton) {
            SoundManager.playButtonClick();
            changeAvatarButton.startAnimation(buttonClickAnimation);

            // All three of storage write, storage read and camera are required; missing any one
            // shows the explanation dialog instead of the picker.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionDialog = new Dialog(this, R.style.Theme_Transparent);
                permissionDialog.setContentView(R.layout.alert);
                permissionDialog.setCancelable(false);
                TextView mAlertpopuptitle = (TextView) permissionDialog.findViewById(R.id.alertpopuptitle);
                TextView mAlertpopupmessage = (TextView) permissionDialog.findViewById(R.id.alertpopupmessage);
                ImageView mBtnclose = (ImageView) permissionDialog.findViewById(R.id.btnclose);
                TextView mAlertpopupbtn = (TextView) permissionDialog.findViewById(R.id.alertpopupbtn);
                TextView mAlertpopupbtn2 = (TextView) permissionDialog.findViewById(R.id.alertpopupbtn2);
                mBtnclose.setVisibility(View.INVISIBLE);
                mAlertpopuptitle.setText("Give Permission");
                mAlertpopupbtn.setText("Allow");
                mAlertpopupbtn2.setText("Cancel");
                mAlertpopupmessage.setText("Please Allow Permission to Change Profile image...");
                // Allow and Cancel are wired to ProfileClickListener indices 3 and 4.
                mAlertpopupbtn.setOnClickListener(new ProfileClickListener(this, 3));
                mAlertpopupbtn2.setOnClickListener(new ProfileClickListener(this, 4));
                if (!isFinishing()) {
                    GameHelper.showFullscreenDialog(permissionDialog, this);
                }
            } else {
                showAvatarPickerDialog();
            }
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated layout
        // uses it.
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        playerStore = new PlayerDatabase(
                getApplicationContext());
        SoundManager.getInstance(getApplicationContext());

        gameHelper.screenWidth = Preference.getSavedHeight();
        gameHelper.screenHeight = Preference.getSavedWidth();

        buttonClickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonclick);

        Intent intent = getIntent();
        // The "uid" extra must be present: it is compared with equals further down, and a null
        // there throws.
        String user_identifier = intent.getStringExtra("uid");
        // Both flags default to false, giving a read-only screen with the delayed task enabled.
        editable = intent.getBooleanExtra("open", false);
        fromPlaying = intent.getBooleanExtra("fromplaying",
                false);

        // Record for the requested player, read for win count, name, chips and image index.
        playerData = playerStore
                .getPlayer(user_identifier);
        youHaveLabel = (TextView) findViewById(R.id.tvyouhavetext);
        changeNameButton = (ImageView) findViewById(R.id.profilechangename);
        setNameButton = (ImageView) findViewById(R.id.profilesetname);
        userNameEditor = (EditText) findViewById(R.id.profileeditname);
        changeNameButton.setOnClickListener(this);
        setNameButton.setOnClickListener(this);
        setNameButton.setVisibility(View.GONE);
        userNameEditor.setVisibility(View.GONE);

        statisticsLabel = (TextView) findViewById(R.id.profileplayerstaticstic);
        gamesPlayedLabel = (TextView) findViewById(R.id.profilegameplayed);
        gamesWonLabel = (TextView) findViewById(R.id.profilegamewontxt);
        gamesLostLabel = (TextView) findViewById(R.id.profilegamelosttext);
        titleText = (TextView) findViewById(R.id.profiletittle);
        totalChipsText = (TextView) findViewById(R.id.profiletotalchips);
        // Labels start empty so nothing stale shows if the loading below fails partway.
        totalChipsText.setText("");
        userNameText = (TextView) findViewById(R.id.profileusername);
        userNameText.setText("");
        avatarImage = (CircularImageView) findViewById(R.id.profileavtarimage);
        avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
        changeAvatarButton = (TextView) findViewById(R.id.profilechangeavatarbtn);
        closeButton = (ImageButton) findViewById(R.id.profileclosebtn);
        userNameEditor.setSelection(userNameEditor.getText().length());
        userNameEditor.setOnClickListener(new ProfileClickListener(this, 6));
        userNameEditor.addTextChangedListener(new InputTextWatcher(this, 2));
        userNameEditor.setOnEditorActionListener(new UsernameEditorActionListener(this));
        // A read-only profile hides the rename and avatar controls. INVISIBLE keeps the pencil's
        // space in the layout; GONE removes the avatar button's.
        if (!editable) {
            changeNameButton.setVisibility(View.INVISIBLE);
            changeAvatarButton.setVisibility(View.GONE);
            userNameText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    gameHelper.screenHeight * 30 / 1280);
        } else {
            changeNameButton.setVisibility(View.VISIBLE);
            changeAvatarButton.setVisibility(View.VISIBLE);
        }

        gamesPlayedCounter = (TextView) findViewById(R.id.profilegameplayedcounter);
        // The games-played count comes from the "Gcnt" preference, not from the player record.
        gamesPlayedCounter.setText(String.valueOf(Preference.prefs.getInt("Gcnt", 0)));

        gamesWonCounter = (TextView) findViewById(R.id.profilegamewoncounter);
        gamesWonCounter.setText("");

        // A missing "win" entry shows as "0".
        try {
            gamesWonCounter.setText((playerData.get("win") != null) ? String.valueOf(
                    playerData.get("win")) : "0");
        } catch (Resources.NotFoundException e) {
            gamesWonCounter.setText(String.valueOf(0));
            e.printStackTrace();
        }

        int finalWinNumber = 0;
        try {
            // The stored win value is a String and is parsed here to derive losses.
            finalWinNumber = (playerData.get("win") != null) ? Integer.parseInt(
                    (String) playerData.get("win")) : 0;
        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }

        gamesLostCounter = (TextView) findViewById(R.id.profilegamelostcounter);
        gamesLostCounter.setText("");
        // Losses are derived as games played minus wins: 12 played with 5 wins shows 7.
        gamesLostCounter.setText(String.valueOf(Preference.prefs.getInt("Gcnt", 0)
                - finalWinNumber));

        userNameEditor.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.scaleIntToScreen(36));
        statisticsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 40 / 1280);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 45 / 1280);
        gamesPlayedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 30 / 1280);
        gamesWonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 30 / 1280);
        gamesLostLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 30 / 1280);
        youHaveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 30 / 1280);
        gamesPlayedCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 30 / 1280);
        gamesWonCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 30 / 1280);
        gamesLostCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 30 / 1280);
        totalChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 30 / 1280);
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 30 / 1280);
        changeAvatarButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                gameHelper.screenHeight * 24 / 1280);
        userNameEditor.setTypeface(GameHelper.typeface);
        statisticsLabel.setTypeface(GameHelper.typeface);
        gamesPlayedLabel.setTypeface(GameHelper.typeface);
        gamesWonLabel.setTypeface(GameHelper.typeface);
        gamesLostLabel.setTypeface(GameHelper.typeface);
        changeAvatarButton.setTypeface(GameHelper.typeface);
        youHaveLabel.setTypeface(GameHelper.typeface);
        // The title alone uses a font loaded from assets; every other view shares
        // GameHelper.typeface.
        titleText.setTypeface(Typeface.createFromAsset(getAssets(),
                "font/PoetsenOne-Regular.ttf"));
        userNameText.setTypeface(GameHelper.typeface);
        totalChipsText.setTypeface(GameHelper.typeface);
        gamesPlayedCounter.setTypeface(GameHelper.typeface);
        gamesWonCounter.setTypeface(GameHelper.typeface);
        gamesLostCounter.setTypeface(GameHelper.typeface);
        avatarImage.setOnClickListener(this);
        changeAvatarButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The device's own user shows the saved name, the live chip balance and any picked
        // picture; other players come from their stored record.
        if (user_identifier.equals(Preference.getSavedUserId())) {
            userNameText.setText(Preference.getUserName());
            totalChipsText.setText(gameHelper.numberFormat.format(GameHelper.chipBalance));
            if (Preference.getPickPath().length() > 0) {
                try {
                    File imgFile = new File(Preference.getPickPath());
                    if (imgFile.exists()) {
                        // The saved picture is decoded downsampled to about 1.2 MP, keeping large
                        // photos within memory.
                        Bitmap bm = decodeSampledBitmap(Preference
                                .getPickPath());
                        avatarImage.setImageBitmap(bm);
                    } else {
                        // A saved path whose file no longer exists is cleared, so later screens
                        // skip it and fall back to the default picture.
                        Preference.setPickPath("");
                        avatarImage.setImageResource(R.drawable.menewprofile);
                    }
                } catch (Exception e) {
                    avatarImage.setImageResource(R.drawable.menewprofile);
                }
            } else {
                avatarImage.setBackgroundResource(0);
                // With no custom picture, the avatar is a drawable id kept in preferences.
                avatarImage.setImageResource(Preference.getDashboardProfilePic());
            }

        } else {
            try {
                if (playerData != null) {
                    String s = (String) playerData.get("image");
                    // "image" holds a 1-based avatar number: "3" gives index 2, which is user3. A
                    // value outside 1 to 60, or one that is not a number, throws. The exception is
                    // printed and the name and chips stay empty.
                    int customAvatarID = Integer.parseInt(s) - 1;

                    avatarImage.setImageResource(avatarResources[customAvatarID]);

                    userNameText.setText(String.valueOf(playerData.get("name")));
                    totalChipsText.setText(String.valueOf(gameHelper.numberFormat.format(Long.parseLong((String) playerData.get("chips")))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The staging file lives on external storage when mounted, otherwise in the app's private
        // files directory. Its fixed name means each pick overwrites the previous one.
        tempPhotoFile = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) ? new File(
                Environment.getExternalStorageDirectory(),
                "temp_photo.jpg") : new File(getFilesDir(),
                "temp_photo.jpg");

        if (!fromPlaying) {
            // Unless opened from a game, a ScreenTaskRunnable with index 13 is posted to run on
            // this thread after four seconds.
            Handler handler = new Handler();
            handler.postDelayed(new app.tasks.ScreenTaskRunnable(this, 13), 4000L);
        }

    }

    @Override
    public final void onBackPressed() {
        // Mirrors the close button: the screen finishes with the same exit animation, without
        // calling the superclass.
        finish();

        overridePendingTransition(R.anim.none,
                R.anim.activitygoneanimation);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so their windows do not outlive the destroyed activity.
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (invalidNameDialog != null && invalidNameDialog.isShowing()) {
            invalidNameDialog.dismiss();
        }
        try {
            // Backgrounds are dropped so the views stop referencing their drawables. The catch
            // covers views left null if onCreate stopped early.
            closeButton.setBackgroundResource(0);
            avatarImage.setBackgroundResource(0);
            changeAvatarButton.setBackgroundResource(0);
            changeNameButton.setBackgroundResource(0);
            setNameButton.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass; being final, subclasses cannot
     * change them.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
