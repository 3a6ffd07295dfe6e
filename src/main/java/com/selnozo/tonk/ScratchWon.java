/*
 * Shows the result of one scratched card, received as the "getscratchcoins" string extra. The
 * losing text hides the balance and collect button and sets the losing title. Any other text is
 * treated as a coin count, and 15 hidden coin images are added to the root layout. Collect parses
 * that count, adds it to chips and flies the coins from the button to the balance with staggered
 * starts. Close or back sends a message with arg1 1001 to ScratchCard's handler when it is set,
 * and then finishes.
 */
package com.selnozo.tonk;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import app.tasks.AnimationEndListener;

import utils.Preference;

public class ScratchWon extends BaseAct implements View.OnClickListener {

    public ImageView closeButton;
    /**
     * With a 70 ms stagger, coin 14 starts at 980 ms and lands at 1980 ms.
     */
    public final int coinCount = 15;
    public final ImageView[] coinViews = new ImageView[coinCount];
    public Button collectButton;
    public TextView coinStoreText;
    public TextView messageText;
    public TextView coinMessageText;
    public ConstraintLayout rootView;

    public long collectedCoins = 0;
    /**
     * Without the extra, the screen shows "0" with an empty title, and collect stays visible and
     * credits nothing.
     */
    public String resultText = "0";
    public int coinSize;
    public String titleText = "";
    public int prizeVisibility = View.VISIBLE;

    @Override
    public final void onBackPressed() {
        // As the close button: the scratch card deals a new card.
        onClick(closeButton);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            if (ScratchCard.handler != null) {
                // arg1 1001 is the only field set. ScratchCard's MessageRouter acts on it.
                Message message = new Message();
                message.arg1 = 1001;
                ScratchCard.handler.sendMessage(message);
            }
            finish();
        } else if (view == collectButton) {
            // parseInt throws on non-numeric text. Collect is only visible when the result is not
            // the losing text.
            collectedCoins = Integer.parseInt(resultText);
            // Collect and close are disabled so the prize is credited once and the screen stays
            // up while the coins fly.
            collectButton.setClickable(false);
            closeButton.setClickable(false);
            closeButton.setAlpha(0.5f);
            // The prize is added to chips, not to the coins that ScratchCard charges, and the
            // label shows the chip total.
            Preference.setChips(Preference.getChips() + collectedCoins);
            coinStoreText.setText(String.format("%s", Preference.getChips()));
            // getTop and getLeft are relative to each view's parent, so the flight runs between
            // layout positions rather than screen positions.
            int buttonTop = collectButton.getTop();
            int buttonLeft = collectButton.getLeft();
            int coinStoreTop = coinStoreText.getTop();
            int coinStoreLeft = coinStoreText.getLeft();

            for (int i = 0; i < coinCount; i++) {
                // The argument order is fromX, toX, fromY, toY: button left to balance left, and
                // button top to balance top.
                TranslateAnimation translateAnimation = new TranslateAnimation(buttonLeft, coinStoreLeft, buttonTop, coinStoreTop);
                translateAnimation.setDuration(1000);
                translateAnimation.setStartOffset(i * 70);
                coinViews[i].setVisibility(View.VISIBLE);
                coinViews[i].startAnimation(translateAnimation);
                // The listener gets the coin index and code 2. It is attached after start, which
                // still catches the end event.
                translateAnimation.setAnimationListener(new AnimationEndListener(this, i, 2));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it governs the inflated layout.
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratchwon);

        coinStoreText = findViewById(R.id.scratchcoinstore);
        messageText = findViewById(R.id.message);
        coinMessageText = findViewById(R.id.coinmessage);
        collectButton = findViewById(R.id.coincollectbtn);
        closeButton = findViewById(R.id.close);
        rootView = findViewById(R.id.rootView);
        if (getIntent().hasExtra("getscratchcoins")) {
            resultText = getIntent().getStringExtra("getscratchcoins");
            // If the extra key exists but holds null, this throws before any text is set.
            Objects.requireNonNull(resultText);
            Log.e("Constraints", "onCreate: " + resultText);
            if (resultText.equalsIgnoreCase("Better\nLuck\nNext\nTime")) {
                titleText = "Better Luck Next Time";
                prizeVisibility = View.INVISIBLE;
            } else {
                titleText = "Congratulations";
                prizeVisibility = View.VISIBLE;
            }
        }

        coinStoreText.setText(String.format("%s", Preference.getChips()));
        messageText.setText(titleText);
        coinMessageText.setText(resultText);
        // Visibility is shared, so the balance and collect are both hidden for a losing card.
        coinStoreText.setVisibility(prizeVisibility);
        collectButton.setVisibility(prizeVisibility);
        collectButton.setText("Collect");
        collectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Coin views are built only for a win. On a loss coinViews stays null, which holds only
        // because collect is hidden.
        if (!resultText.equalsIgnoreCase("Better\nLuck\nNext\nTime")) {
            coinSize = (int) getResources().getDimension(R.dimen._23sdp);
            for (int i = 0; i < coinCount; i++) {
                // The coins use the application context and fixed square params with no
                // constraints, then start invisible.
                coinViews[i] = new ImageView(getApplicationContext());
                coinViews[i].setLayoutParams(new ConstraintLayout.LayoutParams(coinSize, coinSize));
                coinViews[i].setImageResource(R.drawable.coinicon);
                coinViews[i].setVisibility(View.INVISIBLE);
                rootView.addView(coinViews[i]);
            }
        }
    }
}
