/*
 * Saves the edited user name when the editor action fires and switches the profile from edit mode
 * back to display mode.
 */
package app.tasks;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selnozo.tonk.Profile;

import utils.Preference;

public final class UsernameEditorActionListener implements TextView.OnEditorActionListener {

    public final Profile profile;

    public UsernameEditorActionListener(Profile profile) {

        this.profile = profile;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Profile profile = this.profile;
        // Acts on the Enter key or on the Done action.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {


            // Runs of spaces collapse to one space: "  Ann   Lee " becomes " Ann Lee ", and trim
            // then gives "Ann Lee".
            String name = profile.userNameEditor.getText().toString().replaceAll("( )+", " ");

            String trimmedName;

            // A name equal to the stored one, raw or trimmed, is not saved again but still leaves
            // edit mode.
            if (!name.equals(Preference.getUserName()) && !name.trim().equals(Preference.getUserName())) {
                if (name.trim().equals("")) {
                    profile.showInvalidNameDialog();
                    // A blank name shows the dialog and keeps edit mode open.
                    return false;
                }
                trimmedName = name.trim();
                Preference.editor.putString("un", trimmedName).apply();
                // The store gets the value read back from preferences, so it matches what was
                // saved.
                profile.playerStore.updateUserName(Preference.getUserName());
                profile.userNameText.setText(Preference.getUserName());
            }
            profile.changeNameButton.setVisibility(View.VISIBLE);
            profile.setNameButton.setVisibility(View.GONE);
            profile.userNameText.setVisibility(View.VISIBLE);
            profile.userNameEditor.setVisibility(View.GONE);
        }
        // Returning false lets the system handle the action as well.
        return false;
    }
}
