package app.tasks;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selnozo.tonk.Profile;

import utils.Preference;

public final class UsernameEditorActionListener implements TextView.OnEditorActionListener {

    public final Profile profile;

    public UsernameEditorActionListener(Profile profile) {

        this.profile = profile;
    }

    @Override
    public final boolean onEditorAction(TextView v, int i, KeyEvent event) {
        int i_value = Profile.NO_VALUE;

        Profile profile = this.profile;
        profile.getClass();
        // Acts on the Enter key or on action id 6, which is IME_ACTION_DONE.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == 6) {


            // Collapses runs of spaces, e.g. "a   b" becomes "a b".
            String replace = profile.userNameEditor.getText().toString().replaceAll("( )+", " ");

            String string;

            if (!replace.equals(Preference.getUserName()) && !replace.trim().equals(Preference.getUserName())) {
                // A blank name shows the dialog and leaves the editor open.
                if (replace.trim().equals("")) {
                    profile.showInvalidNameDialog();
                    return false;
                }
                string = replace.trim();
                // Saved trimmed. The store and the label then read the name back from preferences.
                Preference.editor.putString("un", string).apply();
                profile.userDataStore.updateUserName(Preference.getUserName());
                profile.userNameText.setText(Preference.getUserName());
            }
            profile.changeNameButton.setVisibility(View.VISIBLE);
            profile.setNameButton.setVisibility(View.GONE);
            profile.userNameText.setVisibility(View.VISIBLE);
            profile.userNameEditor.setVisibility(View.GONE);
        }
        // Returns false so the event is not consumed.
        return false;
    }
}
