package app.tasks;

import android.util.Log;
import android.view.View;

import com.selnozo.tonk.ConvertChipsToDiamond;

import utils.Preference;

/**
 * Mode 0 closes the screen; other modes convert the typed chips into coins.
 */
public final class ConvertClickListener implements View.OnClickListener {
    public final ConvertChipsToDiamond activity;
    public final int mode;

    public ConvertClickListener(ConvertChipsToDiamond activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();

                break;
            default:
                // The diamond field's watcher writes this text: digits only, "0" while the field
                // is blank.
                long chips = Long.parseLong(
                        activity.chipsText.getText().toString().trim()
                );

                Log.e("ConvertChipsToDiamond", "onClick: " + chips + " ::: " + Preference.getChips());

                // 1000 chips make one diamond
                long diamonds = chips / 1000;

                // With no diamond asked for, nothing converts. The amount must be strictly below the
                // balance, so entering the whole balance is refused.
                if (diamonds == 0) {
                    ConvertChipsToDiamond.showDialog(activity, "Alert", "Enter the diamonds to convert..!");
                } else if (chips < Preference.getChips()) {
                    // Only whole thousands convert, and only they are deducted: 2500 chips take
                    // 2000 and add 2.
                    Preference.setChips(Preference.getChips() - diamonds * 1000);

                    Preference.setCoins(Preference.getCoins() + diamonds);

                    ConvertChipsToDiamond.showDialog(
                            activity,
                            "Success",
                            "Successfully Converted " + diamonds + " Diamond."
                    );

                    activity.diamondInput.setText("");

                    activity.chipsText.setText("0");
                } else {
                    ConvertChipsToDiamond.showDialog(activity, "Alert", "You don't have enough chips..!");
                }

                break;
        }
    }
}
