package app.tasks;

import android.content.DialogInterface;

import com.selnozo.tonk.ConvertChipsToDiamond;
import com.selnozo.tonk.Profile;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogButtonListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 dismisses. Other modes cancel, which also fires any cancel listener before
        // dismissing.
        switch (this.mode) {
            case 0:
                int x = ConvertChipsToDiamond.DEFAULT_VALUE2;

                dialogInterface.dismiss();
                break;

            default:
                int y = Profile.NO_VALUE;

                dialogInterface.cancel();
                break;
        }
    }
}
