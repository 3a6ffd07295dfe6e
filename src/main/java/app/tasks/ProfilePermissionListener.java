/*
 * Handles the result of a multi-permission request made from Profile. The rationale callback
 * always continues the request. A full grant opens the avatar picker, and any permanent denial
 * shows a dialog offering to open app settings or cancel.
 */
package app.tasks;

import android.app.AlertDialog;

import com.selnozo.tonk.Profile;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class ProfilePermissionListener implements MultiplePermissionsListener
{
	public final Profile profile;

	public ProfilePermissionListener(Profile profile)
	{
		this.profile = profile;
	}

	@Override
	public final void onPermissionRationaleShouldBeShown(List list, PermissionToken token)
	{
		token.continuePermissionRequest();
	}

	@Override
	public final void onPermissionsChecked(MultiplePermissionsReport report)
	{
		// The grant check and the permanent-denial check are separate ifs, so every report is
		// tested for both.
		if (report.areAllPermissionsGranted())
			profile.showAvatarPickerDialog();

		if (report.isAnyPermissionPermanentlyDenied())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(profile);
			builder.setTitle("Need Permissions");
			builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
			builder.setPositiveButton("GOTO SETTINGS", new ProfileSettingsClickListener(profile));
			builder.setNegativeButton("Cancel", new DialogButtonListener(1));
			builder.show();
		}
	}
}
