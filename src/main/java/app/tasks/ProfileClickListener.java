/*
 * Serves the profile screen's buttons from one listener, with mode naming the button. The buttons
 * close the avatar, permission and invalid-name dialogs, pick a photo from the gallery or the
 * camera, ask for permissions, and move the cursor to the end of the name field. Photo results
 * come back to the Profile activity under request code 1 for the gallery and 4 for the camera.
 */
package app.tasks;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import callbacks.ErrorCallback;

import com.selnozo.tonk.Profile;
import com.karumi.dexter.Dexter;

public final class ProfileClickListener implements View.OnClickListener {

    public final int mode;
    public final Profile profile;

    public ProfileClickListener(Profile profile, int mode) {
        this.mode = mode;
        this.profile = profile;
    }


    @Override
    public final void onClick(View view) {
        Profile profile = this.profile;

        switch (mode) {

            case 0:
                SoundManager.playButtonClick();
                profile.avatarDialog.dismiss();
                break;
            case 1:
                SoundManager.playButtonClick();
                try {
                    profile.restartPending = false;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    profile.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                    profile.restartPending = false;
                    profile.avatarDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                SoundManager.playButtonClick();
                // The dialog closes before the try, so it is gone even if no camera app can be
                // started.
                profile.avatarDialog.dismiss();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {

                    Uri uri = null;
                    // Without mounted external storage, uri stays null and the camera gets no
                    // output location.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        uri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? FileProvider.getUriForFile(profile, profile.tempPhotoFile) : Uri.fromFile(profile.tempPhotoFile);
                    }
                    profile.restartPending = false;
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    captureIntent.putExtra("return-data", true);
                    profile.startActivityForResult(captureIntent, 4);
                    profile.restartPending = false;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            case 3:
                SoundManager.playButtonClick();
                profile.permissionDialog.dismiss();
                // Dexter asks for all four permissions at once. Results go to
                // ProfilePermissionListener, request errors go to ErrorCallback mode 1, and
                // onSameThread delivers both on the calling thread.
                Dexter.withActivity(profile).withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA
                ).withListener(new ProfilePermissionListener(profile)).withErrorListener(new ErrorCallback(profile, 1)).onSameThread().check();

                break;
            case 4:
                SoundManager.playButtonClick();
                profile.permissionDialog.dismiss();
                break;
            case 5:
                SoundManager.playButtonClick();
                Dialog dialog = profile.invalidNameDialog;
                // The null and isShowing checks let this run when the dialog was never created or
                // is already closed.
                if (dialog != null && dialog.isShowing()) {
                    profile.invalidNameDialog.dismiss();
                }

                break;
            default:

                // Any other mode moves the cursor past the last character of the name.
                EditText nameEditor = profile.userNameEditor;
                nameEditor.setSelection(nameEditor.getText().length());
                break;
        }


    }
}
