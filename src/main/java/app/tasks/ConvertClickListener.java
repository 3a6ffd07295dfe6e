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

    public ConvertClickListener(ConvertChipsToDiamond convertChipsToDiamond, int i) {
        this.mode = i;
        this.activity = convertChipsToDiamond;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ConvertChipsToDiamond activity = this.activity;

        switch (mode) {
            case 0:
                activity.finish();

                break;
            default:
                // Throws NumberFormatException on empty or non-numeric text. Surrounding spaces
                // are trimmed first.
                long parseLong = Long.parseLong(
                        activity.chipsText.getText().toString().trim()
                );

                Log.e("ConvertChipsToDiamond", "onClick: " + parseLong + " ::: " + Preference.getChips());

                // The amount must be strictly below the balance, so entering the whole balance is
                // refused.
                if (parseLong < Preference.getChips()) {
                    // The full amount is deducted but only whole thousands convert: 2500 chips
                    // take 2500 and add 2.
                    Preference.setChips(Preference.getChips() - parseLong);

                    // 1000 chips make one diamond
                    long j = parseLong / 1000;

                    Preference.setCoins(Preference.getCoins() + j);

                    ConvertChipsToDiamond.showDialog(
                            activity,
                            "Success",
                            "Successfully Converted " + j + " Diamond."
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
