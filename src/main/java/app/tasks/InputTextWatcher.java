package app.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnozo.tonk.ConvertChipsToDiamond;

/**
 * TextWatcher whose task is picked by watcherId: each case casts screen to its own screen.
 * 1: ConvertChipsToDiamond's diamond amount, 2: Profile's name field.
 */
public final class InputTextWatcher implements TextWatcher {
    // Selects which field this watcher serves
    public final int watcherId;
    // Screen that owns the field
    public final Object screen;

    public InputTextWatcher(Object screen, int watcherId) {
        this.watcherId = watcherId;
        this.screen = screen;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.watcherId) {
            case 1:
                // The chips the typed diamonds cost (1000 chips a diamond); blank costs 0.
                ConvertChipsToDiamond activity = (ConvertChipsToDiamond) this.screen;
                String diamonds = s.toString().trim();
                activity.chipsText.setText(diamonds.isEmpty() ? "0"
                        : String.valueOf(Long.parseLong(diamonds) * 1000));
                return;
            case 2:
                // Profile's name: it is checked (runs of spaces, trim, blank refused) only on save,
                // so typing changes nothing else.
                return;
            default:
                return;
        }
    }
}
