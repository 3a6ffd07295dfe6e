/*
 * Closes the prompting dialog, then opens the system app-details settings screen for this app's
 * package so permissions can be granted there.
 */
package app.tasks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selnozo.tonk.Profile;

public final class ProfileSettingsClickListener implements DialogInterface.OnClickListener
{
	public final Profile profile;

	public ProfileSettingsClickListener(Profile profile)
	{
		this.profile = profile;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", profile.getPackageName(), null));
		// Request code 101 is handed back to Profile's onActivityResult when the settings screen
		// returns.
		profile.startActivityForResult(intent, 101);
	}
}
