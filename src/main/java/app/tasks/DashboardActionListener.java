/*
 * Runs the dashboard's dialog buttons. Each action first plays a click sound, then mostly
 * dismisses one of the dashboard's dialogs and sometimes opens another activity. When the device
 * is offline, id 4 builds a new no-internet alert in infoDialog. Its OK button is wired to
 * DashboardDismissListener, and its hidden yes button is wired back to this class with id 6.
 */
package app.tasks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.tonk.Dashboard;
import com.selnozo.tonk.R;
import com.selnozo.tonk.Store;

import utils.Preference;

/**
 * Handles the taps on the dashboard's dialogs. The id given at construction picks the action: 0
 * and 1 are quit confirm and cancel, 2 is feedback mail, 3 to 5 are the out-of-coins dialog, 6 is
 * the info dialog, 7 and 8 are the rate prompt, and any other id is the claimed-coins dialog.
 */
public final class DashboardActionListener implements View.OnClickListener {

    public final int id;
    public final Dashboard dashboard;

    public DashboardActionListener(final Dashboard dashboard, final int id) {
        this.id = id;
        this.dashboard = dashboard;
    }

    @Override
    public final void onClick(final View v) {

        // The id is fixed at construction, so each instance serves a single button.
        switch (id) {
            case 0: {
                SoundManager.playButtonClick();
                dashboard.quitDialog.dismiss();
                // The dialog is dismissed before finish(), so it does not stay attached to a
                // closing activity.
                dashboard.finish();
                break;
            }
            case 1: {
                // quit cancel
                SoundManager.playButtonClick();
                dashboard.quitDialog.dismiss();
                break;
            }
            case 2: {
                SoundManager.playButtonClick();

                try {
                    final var emailIntent = new Intent(Intent.ACTION_SENDTO);
                    // The subject carries dashboard.versionName and is URI-encoded so spaces and
                    // parentheses survive in the mailto query; cc and body stay empty.
                    final String emailData = "mailto:feedback@mail.example?cc=&subject="
                            + Uri.encode("Tongits Feedback(Android V " + dashboard.versionName + ") ") + "&body="
                            + Uri.encode("");
                    emailIntent.setData(Uri.parse(emailData));
                    dashboard.startActivity(emailIntent);
                    dashboard.overridePendingTransition(R.anim.lefttorightanimation, R.anim.none);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            }
            case 3: {
                // Get Coin Store

                SoundManager.playButtonClick();
                dashboard.startActivity(new Intent(dashboard.getApplicationContext(), Store.class));
                dashboard.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                // Both mode buttons are re-enabled here and in case 5, but the online path of case
                // 4 dismisses the dialog without re-enabling them.
                dashboard.threePlayersButton.setEnabled(true);
                dashboard.twoPlayersButton.setEnabled(true);
                dashboard.outOfCoinsDialog.dismiss();
                break;
            }
            case 4: {
                SoundManager.playButtonClick();

                if (Preference.isNetworkConnected()) {
                    dashboard.outOfCoinsDialog.dismiss();
                } else {
                    // offline: show the no-internet alert

                    if (dashboard.infoDialog != null && dashboard.infoDialog.isShowing()) {
                        dashboard.infoDialog.dismiss();
                        dashboard.infoDialog = null;
                    }
                    // The shared alert layout is reused here, so its yes and close controls are
                    // hidden below and only OK remains.
                    dashboard.infoDialog = new Dialog(dashboard, R.style.Theme_Transparent);
                    dashboard.infoDialog.setContentView(R.layout.alert);

                    ImageView btnClose = dashboard.infoDialog.findViewById(R.id.btnclose);
                    TextView alertTitle = dashboard.infoDialog.findViewById(R.id.alertpopuptitle);
                    TextView alertMessage = dashboard.infoDialog.findViewById(R.id.alertpopupmessage);
                    TextView yesButton = dashboard.infoDialog.findViewById(R.id.alertpopupbtn);
                    TextView okButton = dashboard.infoDialog.findViewById(R.id.alertpopupbtn2);

                    okButton.setText("OK");

                    // Check the current text
                    if (okButton.getText().toString().trim().equals("OK")) {
                        // Apply the new background
                        okButton.setBackgroundResource(0);
                        // Resetting the background to 0 before applying yesbtn clears whatever
                        // background the button had before.
                        okButton.setBackgroundResource(R.drawable.yesbtn);
                    }

                    yesButton.setText("Yes, Sure!");
                    yesButton.setVisibility(View.GONE);
                    btnClose.setVisibility(View.GONE);
                    alertMessage.setText("No network is available. Please check your network connections..");
                    alertTitle.setText("No Internet Available");

                    okButton.setOnClickListener(new DashboardDismissListener(dashboard));

                    // The yes button is hidden, but if it were tapped the id-6 listener would
                    // dismiss infoDialog like OK does.
                    yesButton.setOnClickListener(new DashboardActionListener(dashboard, 6));

                    // The alert is skipped while the activity is finishing, because showing a
                    // dialog on a finishing activity can fail.
                    if (!dashboard.isFinishing())
                        dashboard.gameHelper.showFullscreenDialog(dashboard.infoDialog, dashboard);

                }
                break;
            }
            case 5: {
                // out of coin cancel
                SoundManager.playButtonClick();
                dashboard.threePlayersButton.setEnabled(true);
                dashboard.twoPlayersButton.setEnabled(true);
                dashboard.outOfCoinsDialog.dismiss();
                break;
            }
            case 6: {
                SoundManager.playButtonClick();
                // infoDialog must be non-null here; case 4 creates it before attaching this id-6
                // listener.
                dashboard.infoDialog.dismiss();
                break;
            }
            case 7: {
                // later
                SoundManager.playButtonClick();

                // Later only closes the prompt and leaves rateUs unset, unlike case 8.
                dashboard.rateDialog.dismiss();
                break;
            }
            case 8: {
                SoundManager.playButtonClick();
                dashboard.rateDialog.dismiss();
                // rateUs is stored as true before the rating page opens, so it is recorded even if
                // the view intent then fails.
                Preference.editor.putBoolean("rateUs", true).apply();
                dashboard.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://bit.ly/2YYDRbw")));
                break;
            }
            // Every id not listed above lands here and dismisses claimedDialog.
            default: {
                // OK on the claimed-coins dialog
                SoundManager.playButtonClick();
                dashboard.claimedDialog.dismiss();
                break;
            }
        }
    }
}
