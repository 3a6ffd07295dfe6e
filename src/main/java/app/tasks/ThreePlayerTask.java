package app.tasks;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.R;

import java.util.ArrayList;

import util.Lists;
import logging.Logger2;

public final class ThreePlayerTask implements Runnable {
    public final int action;
    public final PlayingThreePlayers game;

    public ThreePlayerTask(PlayingThreePlayers game, int action) {
        this.action = action;
        this.game = game;
    }

    @Override
    public final void run() {
        PlayingThreePlayers play23;
        int i;
        LinearLayout.LayoutParams lp;
        switch (this.action) {
            case 0:
                play23 = this.game;
                Handler handler25 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 23));
                return;
            case 1:
                play23 = this.game;
                Handler handler24 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 18));
                return;
            case 2:
                play23 = this.game;
                Handler handler27 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 16));
                return;
            case 3:
                play23 = this.game;
                Handler handler3 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 15));
                return;
            case 4:
                play23 = this.game;
                Handler handler2 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 17));
                return;
            case 5:
                play23 = this.game;
                Handler handler9 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 24));
                return;
            case 6:
                play23 = this.game;
                Handler handler26 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 19));
                return;
            case 7:
                play23 = this.game;
                Handler handler15 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 14));
                return;
            case 8:
                play23 = this.game;
                Handler handler12 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 13));
                return;
            case 9:
                play23 = this.game;
                Handler handler16 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 20));
                return;
            case 10:
                PlayingThreePlayers.continueGame(this.game);
                return;
            case 11:
                play23 = this.game;
                Handler handler8 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new ThreePlayerTask(play23, 22));
                return;
            case 12:
                play23 = this.game;
                if (play23.gameHelper.paused) {
                    play23.pausedView.setVisibility(View.VISIBLE);
                }
                play23.waitingView.setVisibility(View.GONE);
                play23.tapHereText.setVisibility(View.VISIBLE);
                play23.tapHereText.setText(play23.getResources().getString(R.string.tap_here));
                return;
            case 13:
                play23 = this.game;
                int i2;
                Handler handler10 = PlayingThreePlayers.handler;
                play23.refreshTable();
                play23.updatePlayerTwoHand();
                if (play23.playerTwoHand.size() > 0) {
                    handler10 = PlayingThreePlayers.handler;
                    PlayingThreePlayersTask playingThreePlayers = new PlayingThreePlayersTask(play23, 1);
                    i2 = play23.turnDelay;
                    handler10.postDelayed(playingThreePlayers, (long) i2);
                    return;
                }
                play23.setUserTurn(false, false);
                return;
            case 14:
                play23 = this.game;
                ArrayList discards = play23.discardPile;
                if (discards.size() > 0) {
                    play23.discardTopView.setBackgroundResource(play23.getCardResource((String) Lists.fromEnd(discards, 1)));
                    play23.discardTopView.setVisibility(View.VISIBLE);
                }
                play23.emptyPileView.setVisibility(View.GONE);
                play23.updateHand(0, false);
                play23.arrangeUserCards();
                if (play23.spreadCards.size() > 0) {
                    if (play23.hitTargets.size() > 0) {
                        i2 = 1;
                        play23.startHitTurn(i2);
                        return;
                    }
                }
                if (play23.bottomSpreadCards.size() > 0) {
                    if (!play23.spreadStarted) {
                        Logger2.o("<< startusercardsizeplaying bottomspreadarrayplaying1 >> " + play23.userCardCount);
                        play23.userCardCount = play23.bottomSpreadCards.size();
                        Logger2.o("<< startusercardsizeplaying bottomspreadarrayplaying1 2222 >> " + play23.userCardCount);
                    }
                }
                play23.setUserTurn(true, false);
                return;
            case 15:
                play23 = this.game;
                Handler handler14 = PlayingThreePlayers.handler;
                play23.refreshTable();
                return;
            case 16:
                play23 = this.game;
                play23.playerOneCardsLayout.removeAllViews();
                play23.playerOneCardViews = new ImageView[play23.playerOneNewCards.size()];
                for (int i7 = 0; i7 < play23.playerOneNewCards.size(); i7++) {
                    ImageView imageview = new ImageView(play23.getApplicationContext());
                    play23.playerOneCardViews[i7] = new ImageView(play23.getApplicationContext());
                    int i9 = 64 * play23.gameHelper.screenHeight / 1280;
                    i = (i9 * 89) / 64;
                    if (i7 == 0) {
                        lp = new LinearLayout.LayoutParams(i9, i);
                        imageview.setLayoutParams(lp);
                        play23.playerOneCardViews[i7].setLayoutParams(lp);
                    } else {
                        int leftMargin = -(40 * play23.gameHelper.screenHeight / 1280);
                        lp = new LinearLayout.LayoutParams(i9, i);
                        lp.leftMargin = leftMargin;
                        imageview.setLayoutParams(lp);
                        play23.playerOneCardViews[i7].setLayoutParams(lp);
                    }
                    imageview.setBackgroundResource(play23.getCardResource((String) play23.playerOneNewCards.get(i7)));
                    play23.playerOneCardViews[i7].setBackgroundResource(play23.getCardResource((String) play23.playerOneNewCards.get(i7)));
                    play23.playerOneCardsLayout.addView(play23.playerOneCardViews[i7]);
                }
                if (play23.playerOneNewCards.size() > 0) {
                    ArrayList arrayList = play23.playerOneHand;
                    play23.addCards(arrayList, play23.playerOneNewCards);
                    play23.playerOneHand = arrayList;
                }
                for (int i5 = 0; i5 < play23.playerOneCardViews.length; i5++) {
                    play23.playerOneCardViews[i5].setOnClickListener(new CardClickListener(play23, i5, 0));
                }
                play23.updatePlayerOneHand();
                handler9 = PlayingThreePlayers.handler;
                handler9.postDelayed(new PlayingThreePlayersTask(play23, 12), (long) play23.turnDelay);
                return;
            case 17:
                play23 = this.game;
                play23.revealedCardsLayout.removeAllViews();
                for (int i7 = 0; i7 < play23.revealedCards.size(); i7++) {
                    ImageView imageview = new ImageView(play23.getApplicationContext());
                    int i9 = 64 * play23.gameHelper.screenHeight / 1280;
                    i = (i9 * 89) / 64;
                    if (i7 == 0) {
                        lp = new LinearLayout.LayoutParams(i9, i);
                        imageview.setLayoutParams(lp);
                    } else {
                        int i10 = -(40 * play23.gameHelper.screenHeight / 1280);
                        lp = new LinearLayout.LayoutParams(i9, i);
                        lp.leftMargin = i10;
                        imageview.setLayoutParams(lp);
                    }
                    try {
                        imageview.setBackgroundResource(play23.getCardResource((String) play23.revealedCards.get(i7)));
                        play23.revealedCardsLayout.addView(imageview);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                play23.updateHand(0, false);
                return;
            case 18:
                play23 = this.game;
                play23.playerOnePickedCards.size();
                play23.takeFromDeck();
                if (play23.playerOnePickedCards.size() > 0) {
                    ArrayList arrayList = play23.playerOneHand;
                    play23.addCards(arrayList, play23.playerOnePickedCards);
                    play23.playerOneHand = arrayList;
                }
                play23.updatePlayerOneHand();
                if (play23.playerOneHand.size() > 0) {
                    handler10 = PlayingThreePlayers.handler;
                    PlayingThreePlayersTask playingThreePlayers2 = new PlayingThreePlayersTask(play23, 13);
                    i2 = play23.turnDelay;
                    handler10.postDelayed(playingThreePlayers2, (long) i2);
                    return;
                }
                play23.setUserTurn(false, false);
                return;
            case 19:
                play23 = this.game;
                ImageView imageview;
                int i11;
                Handler handler19;
                play23.playerTwoCardsLayout.removeAllViews();
                play23.playerTwoCardViews = new ImageView[play23.playerTwoNewCards.size()];
                for (int i7 = 0; i7 < play23.playerTwoNewCards.size(); i7++) {
                    imageview = new ImageView(play23.getApplicationContext());
                    play23.playerTwoCardViews[i7] = new ImageView(play23.getApplicationContext());
                    int i9 = (64 * play23.gameHelper.screenHeight) / 1280;
                    i = (i9 * 89) / 64;
                    if (i7 == 0) {
                        lp = new LinearLayout.LayoutParams(i9, i);
                        imageview.setLayoutParams(lp);
                        play23.playerTwoCardViews[i7].setLayoutParams(lp);
                    } else {
                        i11 = -(40 * play23.gameHelper.screenHeight / 1280);
                        lp = new LinearLayout.LayoutParams(i9, i);
                        lp.leftMargin = i11;
                        imageview.setLayoutParams(lp);
                        play23.playerTwoCardViews[i7].setLayoutParams(lp);
                    }
                    if (play23.playerTwoNewCards.size() > 0) {
                        imageview.setBackgroundResource(play23.getCardResource((String) play23.playerTwoNewCards.get(i7)));
                        play23.playerTwoCardViews[i7].setBackgroundResource(play23.getCardResource((String) play23.playerTwoNewCards.get(i7)));
                        play23.playerTwoCardsLayout.addView(play23.playerTwoCardViews[i7]);
                    }
                }
                if (play23.playerTwoNewCards.size() > 0) {
                    ArrayList arrayList2 = play23.playerTwoHand;
                    play23.addCards(arrayList2, play23.playerTwoNewCards);
                    play23.playerTwoHand = arrayList2;
                }
                for (int i14 = 0; i14 < play23.playerTwoCardViews.length; i14++) {
                    play23.playerTwoCardViews[i14].setOnClickListener(new CardClickListener(play23, i14, 2));
                }
                play23.updatePlayerTwoHand();
                handler19 = PlayingThreePlayers.handler;
                handler19.postDelayed(new ThreePlayerTask(play23, 28), (long) play23.turnDelay);
                return;
            case 20:
                play23 = this.game;
                Handler handler21 = PlayingThreePlayers.handler;
                play23.refreshTable();
                play23.updatePlayerOneHand();
                if (play23.playerOneHand.size() > 0) {
                    handler21 = PlayingThreePlayers.handler;
                    Runnable playingThreePlayer = new PlayingThreePlayersTask(play23, 5);
                    i = play23.turnDelay;
                    handler21.postDelayed(playingThreePlayer, (long) i);
                    return;
                }
                play23.setUserTurn(false, false);
                return;
            case 21:
                PlayingThreePlayers.finishGame(this.game);
                return;
            case 22:
                play23 = this.game;
                if (play23.leftShuffleView.getAnimation() != null) {
                    play23.leftShuffleView.clearAnimation();
                }
                play23.leftShuffleView.setVisibility(View.INVISIBLE);
                return;
            case 23:
                play23 = this.game;
                if (play23.rightShuffleView.getAnimation() != null) {
                    play23.rightShuffleView.clearAnimation();
                }
                play23.rightShuffleView.setVisibility(View.INVISIBLE);
                return;
            case 24:
                play23 = this.game;
                Handler handler13;
                play23.playerTwoPickedCards.size();
                play23.takeFromDiscard();
                if (play23.playerTwoPickedCards.size() > 0) {
                    ArrayList arrayList3 = play23.playerTwoHand;
                    play23.addCards(arrayList3, play23.playerTwoPickedCards);
                    play23.playerTwoHand = arrayList3;
                }
                play23.updatePlayerTwoHand();
                if (!play23.playerTwoHand.isEmpty()) {
                    int i8;
                    handler13 = PlayingThreePlayers.handler;
                    Runnable threePlayer = new ThreePlayerTask(play23, 29);
                    i8 = play23.turnDelay;
                    handler13.postDelayed(threePlayer, (long) i8);
                    return;
                }
                play23.setUserTurn(false, false);
                return;
            case 25:
                play23 = this.game;
                play23.playOpponentTurn(2, play23.playerTwoHand);
                return;
            case 26:
                play23 = this.game;
                play23.playOpponentTurn(1, play23.playerOneHand);
                return;
            case 27:
                play23 = this.game;
                Handler handler20 = PlayingThreePlayers.handler;
                play23.getClass();
                play23.runOnUiThread(new GameTask(1));
                return;
            case 28:
                play23 = this.game;
                if (play23.playerTwoHand.size() > 0) {
                    play23.playOpponentTurn(2, play23.playerTwoHand);
                    return;
                } else {
                    play23.setUserTurn(false, false);
                    return;
                }
            default:
                play23 = this.game;
                play23.playOpponentTurn(2, play23.playerTwoHand);
                return;
        }
    }
}
