/*
 * Radio-group listener that sets the Tables gameType: 0 when the normal radio or its label is
 * checked, 1 for the no-knock pair. Each match re-checks the radio and plays the click sound; any
 * other id leaves gameType and sound untouched.
 */
package app.tasks;

import android.widget.RadioGroup;

import com.selnozo.tonk.Tables;

public final class TablesRadioListener
        implements RadioGroup.OnCheckedChangeListener {

    public final Tables tables;

    public TablesRadioListener(Tables tables) {
        this.tables = tables;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        Tables tables = this.tables;

        if (checkedId == tables.normalRadio.getId()
                || checkedId == tables.normalLabel.getId()) {

            tables.normalRadio.setChecked(true);

            SoundManager.playButtonClick();

            tables.gameType = 0;

        } else if (checkedId == tables.noKnockRadio.getId()
                || checkedId == tables.noKnockLabel.getId()) {

            tables.noKnockRadio.setChecked(true);

            SoundManager.playButtonClick();

            tables.gameType = 1;
        }
    }
}
