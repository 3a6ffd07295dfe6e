/*
 * Handles a tap on a private-table row. It stores the chosen chip amount as the boot for the
 * current mode and table type, then tells the dashboard through its handler and closes the table
 * screen. playNow chooses between the knock fields and keys and the no-knock ones, and the message
 * code tells the dashboard which was chosen.
 */
package app.tasks;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.GameHelper;

import com.selnozo.tonk.Dashboard2;
import com.selnozo.tonk.PrivateTable;

import java.util.ArrayList;

import utils.Preference;

public final class PrivateTableSeatClickListener implements View.OnClickListener {

    public final PrivateTableAdapter adapter;
    public final int position;

    public PrivateTableSeatClickListener(PrivateTableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public final void onClick(View view) {
        PrivateTableAdapter adapter = this.adapter;
        SoundManager.playButtonClick();
        PrivateTable table = adapter.table;
        int tableType;
        int messageCode;
        boolean playNow = table.playNow;
        ArrayList amounts = table.amounts;
        int pos = this.position;
        GameHelper gameHelper = table.gameHelper;
        long amount;
        Message message;
        // Only tableType 0 and 2 store an amount; any other type skips storing but still sends the
        // message.
        if (!playNow) {
            tableType = table.tableType;
            if (tableType == 0) {
                amount = (long) amounts.get(pos);
                gameHelper.noKnockBoot = amount;
                gameHelper.tableBoot = amount;
                Preference.setValueNK3(amount);

                // The value is read back from the helper field just set, so both stored
                // preferences get the same amount.
                amount = gameHelper.noKnockBoot;
                Preference.editor.putLong("bootNoKnock", amount).apply();

            } else if (tableType == 2) {
                amount = (long) amounts.get(pos);

                gameHelper.noKnockBoot = amount;
                gameHelper.tableBoot = amount;
                // There is no apply here; the apply on the next put to the same editor commits
                // this value too.
                Preference.editor.putLong("ValueNK2", amount);
                amount = gameHelper.noKnockBoot;
                Preference.editor.putLong("bootNoKnock2", amount).apply();

            }
            message = new Message();
            // 22222 marks a no-knock choice, and 111111 below marks a knock choice.
            messageCode = 22222;
        } else {
            tableType = table.tableType;
            if (tableType == 0) {
                amount = (long) amounts.get(pos);
                gameHelper.knockBoot = amount;
                gameHelper.tableBoot = amount;
                Preference.setValueK3(amount);
                amount = gameHelper.knockBoot;
                Preference.editor.putLong("boot", amount).apply();

            } else if (tableType == 2) {

                amount = (long) amounts.get(pos);
                gameHelper.knockBoot = amount;
                gameHelper.tableBoot = amount;
                Preference.editor.putLong("ValueK2", amount);

                amount = gameHelper.knockBoot;
                Preference.editor.putLong("boot2", amount).apply();

            }
            message = new Message();
            messageCode = 111111;

        }

        message.what = messageCode;
        Handler handler = Dashboard2.handler;
        // With no dashboard handler, the message is dropped and the table stays open, although the
        // amounts above are already stored.
        if (handler != null) {
            handler.sendMessage(message);
            table.finish();
        }
    }
}
