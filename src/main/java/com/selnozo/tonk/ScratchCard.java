/*
 * Runs a three-card scratch game. onCreate binds the views, finds each card's text and cover by a
 * numbered resource name, and registers this activity as every card's reveal listener. A play
 * click with more than one coin deals two distinct numbers plus one losing card in shuffled order.
 * It swaps the covers for the scratchable texts and slides the pay-coin label. With too few coins
 * it builds an out-of-coins dialog instead. The static handler is created in onCreate and cleared
 * in finish, so ScratchWon can post to it only while this screen is open.
 */
package com.selnozo.tonk;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.AnimationHelper;
import app.GameHelper;
import app.RevealListener;

import app.tasks.MessageRouter;
import app.tasks.ScratchCardClickListener;
import app.tasks.ViewHideAnimationListener;

import util.IdNames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import utils.Preference;
import utils.ScratchTextView;

/**
 * Serves as the click listener for both close and play, wired in onCreate.
 */
public class ScratchCard extends BaseAct implements RevealListener, View.OnClickListener {

    public final GameHelper gameHelper = GameHelper.getInstance();
    /**
     * Sizes both view arrays, sets the resource-name suffixes 1..3, and fixes the deal at two
     * numbers plus the losing card.
     */
    public final int cardCount = 3;

    public ImageView closeButton;
    public final ImageView[] coverViews = new ImageView[cardCount];
    public final ScratchTextView[] cardTexts = new ScratchTextView[cardCount];
    public Button playButton;
    public TextView coinStoreText;
    public TextView messageText;
    public TextView paycoinText;
    public Dialog outOfCoinsDialog;
    public String resultText = "";
    public boolean isRevealing = false;
    /**
     * Static so ScratchWon can reach it. It is null before onCreate and after finish, and
     * ScratchWon checks for that.
     */
    public static Handler handler;

    /**
     * Set when a card is dealt.
     */
    public boolean isPlaying = false;
    public boolean isReady = true;
    public Random random = new Random();

    public ScratchCard() {
        // Make sure the shared animation helper exists
        AnimationHelper.getInstance();
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            finish();
        } else if (view == playButton) {
            // A play needs the two coins it is charged. Otherwise the out-of-coins dialog is built instead.
            if (Preference.getCoins() > 1) {
                ArrayList<String> uniqueNumbers = new ArrayList<>();
                boolean collecting = true;
                // Collects cardCount - 1 distinct values in 1..9999, never the losing "0". Duplicates
                // are skipped, so the loop may run more than cardCount - 1 times. Values are stored as
                // strings, so contains compares the same form that is later displayed.
                while (collecting) {
                    // nextInt(9999) yields 0..9998, so adding one keeps every dealt number off the
                    // losing "0".
                    int randomNumber = random.nextInt(9999) + 1;
                    if (!uniqueNumbers.contains(String.valueOf(randomNumber))) {
                        uniqueNumbers.add(String.valueOf(randomNumber));
                    }
                    if (uniqueNumbers.size() == cardCount - 1) {
                        collecting = false;
                    }
                }
                isPlaying = true;
                // The "0" is added only after collecting, so each deal has exactly one losing
                // card. The shuffle then moves it, for example ["512","77","0"] may become
                // ["0","512","77"].
                uniqueNumbers.add("0");
                Collections.shuffle(uniqueNumbers);
                for (int i = 0; i < cardCount; i++) {
                    coverViews[i].setVisibility(View.GONE);
                    cardTexts[i].setVisibility(View.VISIBLE);
                    String text = uniqueNumbers.get(i);
                    // ScratchWon compares against this exact text, ignoring case, to choose its
                    // losing title. Both strings must change together.
                    if (uniqueNumbers.get(i).equals("0")) {
                        text = "Better\nLuck\nNext\nTime";
                    }
                    cardTexts[i].setText(text);
                    cardTexts[i].setBackgroundResource(R.color.colorPrimary);
                }
                messageText.setText(R.string.start_game_msg);
                messageText.setVisibility(View.VISIBLE);
                // Hiding play and making it unclickable keeps a second deal from overwriting a
                // card mid-round.
                playButton.setVisibility(View.INVISIBLE);
                Log.e("setOnClickListener", "btnpay");
                isReady = true;
                playButton.setClickable(false);
                animateCharge(paycoinText);
            } else {
                String msg = getResources().getString(R.string.outofcoins1);
                outOfCoinsDialog = new Dialog(this, R.style.Theme_Transparent);
                outOfCoinsDialog.setContentView(R.layout.alert);
                ImageView close = outOfCoinsDialog.findViewById(R.id.btnclose);
                TextView title = outOfCoinsDialog.findViewById(R.id.alertpopuptitle);
                TextView message = outOfCoinsDialog.findViewById(R.id.alertpopupmessage);
                TextView buyButton = outOfCoinsDialog.findViewById(R.id.alertpopupbtn);
                outOfCoinsDialog.findViewById(R.id.alertpopupbtn2).setVisibility(View.GONE);

                buyButton.setText(getResources().getString(R.string.BuyChips));
                title.setText("Out of Coins");
                message.setText(msg);

                // The buy and close listeners share one class and differ only by the code 0 or 1.
                buyButton.setOnClickListener(new ScratchCardClickListener(this,0));
                // A dialog shown on a finishing activity can fail with a bad window token, so it
                // is skipped then.
                if (!isFinishing()) {
                    GameHelper.showFullscreenDialog(outOfCoinsDialog, this);
                }
                close.setOnClickListener(new ScratchCardClickListener(this,1));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies before the layout is inflated.
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratchcard);

        coinStoreText = findViewById(R.id.scratchcoinstore);
        messageText = findViewById(R.id.message);

        closeButton = findViewById(R.id.close);
        playButton = findViewById(R.id.scratchcardbtn1);
        coinStoreText.setText(String.format("%s", Preference.getCoins()));
        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        paycoinText = findViewById(R.id.paycoin);
        int number = 0;
        // number goes up first: view names use 1..cardCount while the arrays use number - 1. The
        // layout must define both views for every number. An unknown name resolves to id
        // 0, findViewById returns null and setRevealListener throws.
        while (number < cardCount) {
            number++;
            cardTexts[number - 1] = findViewById(getResources().getIdentifier(IdNames.concat("scratchcard", number), "id", getPackageName()));
            coverViews[number - 1] = findViewById(getResources().getIdentifier(IdNames.concat("covercard", number), "id", getPackageName()));
            cardTexts[number - 1].setRevealListener(this);
        }
        // Messages sent to the static handler, such as ScratchWon's close message, are handled by
        // MessageRouter with code 5.
        handler = new Handler(new MessageRouter(this, 5));
    }

    /**
     * Makes the view visible, then slides it 200 px down over 1000 ms. Code 0 selects how
     * ViewHideAnimationListener treats the end.
     */
    public void animateCharge(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 200f);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        objectAnimator.addListener(new ViewHideAnimationListener(this,view, 0));
    }

    @Override
    public final void finish() {
        // The handler is nulled so that ScratchWon's null check stops it from messaging a closed
        // screen.
        super.finish();
        if (handler != null) {
            handler = null;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
