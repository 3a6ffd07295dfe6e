/*
 * Dispatches taps for dialogs and text-field end icons, with action selecting the branch and owner
 * cast to the type that branch expects. Action 0 closes Dashboard2's out-of-chips dialog, 1
 * handles the exit dialog of the three-player game, 3 clears a text field, 4 toggles a dropdown,
 * and any value without its own case toggles password masking.
 */
package app.tasks;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnozo.tonk.Dashboard2;
import com.selnozo.tonk.PlayingThreePlayers;

import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public DialogClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                final Dashboard2 dashboard2 = (Dashboard2) owner;
                SoundManager.playButtonClick();
                dashboard2.outOfChipsDialog.dismiss();
                return;
            case 1:
                final PlayingThreePlayers playingThreePlayers = (PlayingThreePlayers) owner;
                SoundManager.playButtonClick();
                // A nonzero waitSeconds restarts the round countdown in milliseconds, so 5 seconds
                // becomes 5000. The new timer is stored in roundCountdown so the leave path can
                // cancel it. At 0, leaving is allowed at once and the countdown text is hidden.
                int seconds = playingThreePlayers.waitSeconds;
                if (seconds != 0) {
                    (playingThreePlayers.roundCountdown = new RoundCountdown(playingThreePlayers, seconds * 1000, 0)).start();
                } else {
                    playingThreePlayers.canLeave = true;
                    playingThreePlayers.countdownText.setVisibility(View.GONE);
                }
                // The dialog closes in both cases, after the countdown state has been set.
                playingThreePlayers.exitDialog.dismiss();
                return;
            case 2:
                com.google.android.material.datepicker.MaterialDatePicker datePicker = (com.google.android.material.datepicker.MaterialDatePicker) owner;
                datePicker.O();
                throw null;
            case 3:
                ClearTextEndIconDelegate clearTextDelegate = (ClearTextEndIconDelegate) owner;
                EditText editText = clearTextDelegate.editText;
                // With no EditText nothing happens, not even updateState; a null Editable skips
                // only the clear.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextDelegate.updateState();
                    return;
                }
                return;
            case 4:
                DropdownMenuEndIconDelegate dropdownDelegate = (DropdownMenuEndIconDelegate) owner;
                dropdownDelegate.toggle();
                return;
            default:
                PasswordToggleEndIconDelegate passwordToggleHolder = (PasswordToggleEndIconDelegate) owner;
                TextView textView = passwordToggleHolder.passwordField;
                if (textView == null) {
                    return;
                }
                // selectionEnd is -1 when the field has no selection, and the restore below is
                // skipped in that case.
                int selectionEnd = textView.getSelectionEnd();
                TextView passwordField = passwordToggleHolder.passwordField;
                PasswordTransformationMethod transformation = null;
                // hidden is true only when the field currently masks its text. Masking is then
                // removed by passing null; otherwise the password transformation is applied.
                boolean hidden = passwordField != null && (passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
                if (hidden) {
                    passwordField = passwordToggleHolder.passwordField;
                } else {
                    transformation = PasswordTransformationMethod.getInstance();
                }
                passwordField.setTransformationMethod(transformation);
                // The saved cursor position is put back after the transformation changes, so the
                // caret stays where the user left it.
                if (selectionEnd >= 0) {
                    passwordToggleHolder.passwordField.setSelection(selectionEnd);
                }
                passwordToggleHolder.updateState();
                return;
        }
    }
}
