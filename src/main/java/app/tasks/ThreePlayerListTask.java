package app.tasks;

import android.os.Handler;

import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.R;

import java.util.ArrayList;

import logging.Logger;

public final class ThreePlayerListTask implements Runnable {
    public final int action;
    public final PlayingThreePlayers game;
    public final ArrayList cards;

    public ThreePlayerListTask(PlayingThreePlayers game,ArrayList cards, int action) {
        this.action = action;
        this.game = game;
        this.cards = cards;
    }

    @Override
    public final void run() {
        PlayingThreePlayers play23;
        ArrayList arrayList;
        switch (this.action) {
            case 0:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler26 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerListTask(play23, arrayList, 7));
                return;

            case 1:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler25 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerListTask(play23, arrayList, 6));
                return;

            case 2:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerListTask(play23, arrayList, 11));
                return;

            case 3:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler2 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerListTask(play23, arrayList, 8));
                return;

            case 4:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler5 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerListTask(play23, arrayList, 9));
                return;

            case 5:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler6 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerListTask(play23, arrayList, 10));
                return;

            case 6:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler9 = PlayingThreePlayers.handler;
                play23.getClass();
                arrayList.size();
                play23.takeFromDiscard();
                play23.updatePlayerTwoHand();
                if (play23.playerTwoHand.size() <= 0) {
                    play23.setUserTurn(false, false);
                    return;
                } else {
                    handler9 = PlayingThreePlayers.handler;
                    PlayingThreePlayersTask playingThreePlayers = new PlayingThreePlayersTask(play23, 7);
                    int i2 = play23.turnDelay;
                    handler9.postDelayed(playingThreePlayers, (long) i2);
                    return;
                }

            case 7:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler11 = PlayingThreePlayers.handler;
                play23.getClass();
                arrayList.size();
                play23.takeFromDeck();
                play23.updatePlayerTwoHand();
                if (play23.playerTwoHand.size() > 0) {
                    handler11 = PlayingThreePlayers.handler;
                    handler11.postDelayed(new ThreePlayerTask(play23, 25), (long) play23.turnDelay);
                    return;
                }
                return;

            case 8:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler14 = PlayingThreePlayers.handler;
                play23.getClass();
                arrayList.size();
                play23.takeFromDiscard();
                play23.updatePlayerOneHand();
                if (play23.playerOneHand.size() <= 0) {
                    play23.setUserTurn(false, false);
                    return;
                } else {
                    handler14 = PlayingThreePlayers.handler;
                    handler14.postDelayed(new ThreePlayerTask(play23, 26), (long) play23.turnDelay);
                    return;
                }

            case 9:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler17 = PlayingThreePlayers.handler;
                play23.getClass();
                arrayList.size();
                play23.takeFromDeck();
                for (int i4 = 0; i4 < play23.selectedCards.length; i4++) {
                    Logger.log("" + play23.selectedCards[i4]);
                    play23.selectedCards[i4] = false;
                }
                play23.showActionButtons(false, false);
                play23.actionPanel.setVisibility(4);
                play23.updateHand(0, false);
                if (play23.gameState != null && play23.gameState.mode == 0) {
                    play23.knockButton.setEnabled(true);
                    play23.knockButton.setBackgroundResource(R.drawable.knockbtnenble);
                    return;
                }
                return;

            case 10:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler18 = PlayingThreePlayers.handler;
                play23.getClass();
                arrayList.size();
                play23.takeFromDiscard();
                for (int i6 = 0; i6 < play23.selectedCards.length; i6++) {
                    Logger.log("" + play23.selectedCards[i6]);
                    play23.selectedCards[i6] = false;
                }
                play23.showActionButtons(false, false);
                play23.actionPanel.setVisibility(4);
                play23.updateHand(0, false);
                if (play23.gameState != null && play23.gameState.mode == 0) {
                    play23.knockButton.setEnabled(true);
                    play23.knockButton.setBackgroundResource(R.drawable.knockbtnenble);
                    return;
                }
                return;

            default:
                play23 = this.game;
                arrayList = this.cards;
                Handler handler3 = PlayingThreePlayers.handler;
                play23.getClass();
                arrayList.size();
                play23.takeFromDeck();
                play23.updatePlayerOneHand();
                if (play23.playerOneHand.size() > 0) {
                    handler3 = PlayingThreePlayers.handler;
                    handler3.postDelayed(new PlayingThreePlayersTask(play23, 6), (long) play23.turnDelay);
                    return;
                }
                play23.setUserTurn(false, false);
                return;
        }
    }
}
