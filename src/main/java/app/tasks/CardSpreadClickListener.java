package app.tasks;

import android.view.View;

import com.selnozo.tonk.PlayingTwoPlayers;

import logging.Logger;

/**
 * Action 0 handles taps on spreadCardViews; any other value handles position for the x_2 held in
 * target.
 */
public final class CardSpreadClickListener implements View.OnClickListener {
    public final int action;
    public final int position;
    public final Object target;

    public CardSpreadClickListener(int position, int action, Object target) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        int position = this.position;
        switch (action) {
            case 0:
                TwoPlayerTask task = (TwoPlayerTask) target;
                // Only a tap on the card at this position counts, and it just closes the spread
                // options if they are showing.
                if (view == task.game.spreadCardViews[position]) {
                    Logger.log(">>>>>>>>> rightspreadcardsplaying2 on click");
                    PlayingTwoPlayers game = task.game;
                    if (game.spreadOptions.getVisibility() == View.VISIBLE) {
                        PlayingTwoPlayers.hideSpreadOptions(game);
                        return;
                    }
                    return;
                }
                return;
            default:
                com.google.android.material.datepicker.x_2 yearAdapter = (com.google.android.material.datepicker.x_2) target;
                // The value built for position is clamped between d0.j and d0.k, compared by their
                // j fields, so M never receives one outside that range.
                com.google.android.material.datepicker.o_2 month = com.google.android.material.datepicker.o_2.a(position, yearAdapter.d.e0.k);
                com.google.android.material.datepicker.l_2 picker = yearAdapter.d;
                com.google.android.material.datepicker.o_2 start = picker.d0.j;
                if (month.j.compareTo(start.j) < 0) {
                    month = start;
                } else {
                    com.google.android.material.datepicker.o_2 end = picker.d0.k;
                    if (month.j.compareTo(end.j) > 0) {
                        month = end;
                    }
                }
                picker.M(month);
                // N(1) runs after M, once the clamped value is set.
                picker.N(1);
                return;
        }
    }
}
