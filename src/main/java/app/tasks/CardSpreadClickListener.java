package app.tasks;

import android.view.View;

import com.selnozo.tonk.PlayingTwoPlayers;

import logging.Logger;

/**
 * Action 0 handles taps on spreadCardViews; any other value handles position for the
 * YearGridAdapter held in target.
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

    @Override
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
                com.google.android.material.datepicker.YearGridAdapter yearAdapter = (com.google.android.material.datepicker.YearGridAdapter) target;
                // The month built for position is clamped between the constraints' start and end, compared
                // by their first days, so setCurrentMonth never gets one outside that range.
                com.google.android.material.datepicker.Month month = com.google.android.material.datepicker.Month.create(position, yearAdapter.materialCalendar.current.month);
                com.google.android.material.datepicker.MaterialCalendar picker = yearAdapter.materialCalendar;
                com.google.android.material.datepicker.Month start = picker.calendarConstraints.start;
                if (month.firstOfMonth.compareTo(start.firstOfMonth) < 0) {
                    month = start;
                } else {
                    com.google.android.material.datepicker.Month end = picker.calendarConstraints.end;
                    if (month.firstOfMonth.compareTo(end.firstOfMonth) > 0) {
                        month = end;
                    }
                }
                picker.setCurrentMonth(month);
                // setSelector(1) runs after setCurrentMonth, once the clamped month is set.
                picker.setSelector(1);
                return;
        }
    }
}
