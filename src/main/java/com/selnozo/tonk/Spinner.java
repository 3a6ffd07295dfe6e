/*
 * Drives a spin-wheel screen. onCreate binds the views, hides the collect button, its hint and the
 * diamond, and adds ten hidden coin images to chipsLayout. Spin-now with more than one coin
 * disables spin and close, slides the pay-coin label, and records the prize and balance screen
 * positions. It then posts GameActionTask with code 4 after 500 ms. Collect places the coins at
 * the prize position and flies them, each with a SpinnerCoinAnimationListener given its index and
 * selectedIndex. Too few coins opens an out-of-coins dialog whose buttons use
 * SpinnerButtonListener.
 */
package com.selnozo.tonk;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.AnimationHelper;
import app.GameHelper;

import app.tasks.GameActionTask;
import app.tasks.SpinnerCoinAnimationListener;
import app.tasks.SoundManager;
import app.tasks.SpinnerButtonListener;
import app.tasks.ViewHideAnimationListener;

import utils.Preference;

import assets.AssetLoader;

/**
 * Spin-wheel screen. Two coins pay for a spin, and the win is later flown as coin views toward the
 * chips button.
 */
public class Spinner extends BaseAct implements View.OnClickListener {

    public TextView closeButton;
    public TextView prizeText;
    /**
     * Starts true and is set true again on each spin.
     */
    public boolean isSpinning = true;
    public ImageView spinnerWheel;
    public ImageView diamondIcon;
    /**
     * 360 / 12 is 30, so entry i is i * 30 degrees: 0, 30, and so on up to 330.
     */
    public final int[] sliceAngles =
            {0, 360 / 12, (360 / 12) * 2, (360 / 12) * 3, (360 / 12) * 4, (360 / 12) * 5, (360 / 12) * 6, (360 / 12) * 7, (360 / 12) * 8, (360 / 12) * 9, (360 / 12) * 10, (360 / 12) * 11};
    /**
     * Twelve entries, one per sliceAngles index. 1000 appears at both index 0 and index 10.
     */
    public final int[] sliceValues = {1000, 3500, 10000, 8000, 5000, 7000, 2500, 6000, 2000, 4000, 1000, 3000};
    public TextView spinNowButton;
    public TextView collectButton;
    public TextView collectHintText;
    public TextView paycoinText;
    /**
     * Both arrays have a fixed length of 10 while the loops run to coinCount, so coinCount cannot
     * exceed 10 without resizing them.
     */
    public final TranslateAnimation[] animations = new TranslateAnimation[10];
    public final ImageView[] coinViews = new ImageView[10];
    /**
     * Both location arrays are filled by getLocationOnScreen as {x, y} in pixels.
     */
    public final int[] prizeTextLocation = new int[2];
    public final int[] coinBalanceLocation = new int[2];
    public TextView paycoinsText;
    public TextView coinAmountText;
    public final int coinCount = 10;
    public FrameLayout chipsLayout;
    public final AnimationHelper animationHelper = AnimationHelper.getInstance();
    public GameHelper gameHelper;
    public TextView coinBalanceText;
    public TextView chipBalanceText;
    public Dialog outOfCoinsDialog;
    /**
     * Read when collect is clicked and handed to every coin listener. It stays 0 until changed.
     */
    public int selectedIndex = 0;
    /**
     * One static handler is created when the class loads and shared by all instances.
     */
    public static final Handler handler = new Handler();

    @Override
    public void onClick(View view) {
        if (view == spinNowButton) {
            // A spin needs more than one coin, so a balance of exactly 1 leads to the dialog.
            if (Preference.getCoins() > 1) {
                animationHelper.playClickAnimation(view);
                SoundManager.playButtonClick();
                isSpinning = true;
                spinNowButton.setClickable(false);
                animateCharge(paycoinText);
                // Screen positions are captured only here, and the collect animation reads them.
                // Before a spin both arrays are still zero.
                coinBalanceText.getLocationOnScreen(coinBalanceLocation);
                prizeText.getLocationOnScreen(prizeTextLocation);
                spinNowButton.setEnabled(false);
                closeButton.setEnabled(false);
                // The 500 ms delay lets the charge slide start before GameActionTask code 4 runs.
                handler.postDelayed(new GameActionTask(this, 4), 500L);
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

                // The buy and close listeners differ only by the code 0 or 1.
                buyButton.setOnClickListener(new SpinnerButtonListener(this, 0));

                // A dialog shown on a finishing activity can fail with a bad window token, so it
                // is skipped then.
                if (!isFinishing()) {
                    GameHelper.showFullscreenDialog(outOfCoinsDialog, this);
                }

                close.setOnClickListener(new SpinnerButtonListener(this, 1));
            }
        } else {
            if (view == collectButton) {
                animationHelper.playClickAnimation(view);
                SoundManager.playButtonClick();
                // Collect stays off until the last coin lands, so the prize is credited once.
                collectButton.setClickable(false);
                // Copied once so all ten listeners receive the same slice even if selectedIndex
                // changes during the flight.
                int sliceIndex = selectedIndex;
                // One params object is shared by all coins. It places each coin at the prize
                // text's screen position, set as margins inside chipsLayout.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = prizeTextLocation[0];
                params.topMargin = prizeTextLocation[1];
                // The first coin starts at 400 ms and each next one 40 ms later. Coin 9 starts at
                // 760 ms and ends at 1260 ms.
                int delay = 400;
                int i;
                for (i = 0; i < coinCount; i++) {
                    coinViews[i].setLayoutParams(params);
                    // X delta = balance/2 + balance - prize: with balance x 100 and prize x 40 that is
                    // 50 + 100 - 40 = 110 px. Y follows the same rule. Integer division drops the
                    // half for odd values.
                    animations[i] = new TranslateAnimation(0.0f, (coinBalanceLocation[0] / 2) + coinBalanceLocation[0] - prizeTextLocation[0], 0.0f, (coinBalanceLocation[1] / 2) + coinBalanceLocation[1] - prizeTextLocation[1]);
                    // Without fill-after, each coin snaps back to the prize position when its
                    // animation ends.
                    animations[i].setFillAfter(false);
                    animations[i].setDuration(500);
                    animations[i].setStartOffset(delay);
                    delay += 40;
                }

                for (i = 0; i < coinCount; i++) {
                    coinViews[i].setVisibility(View.VISIBLE);
                    coinViews[i].startAnimation(animations[i]);
                    // The listener is attached after start and still receives the end event.
                    animations[i].setAnimationListener(new SpinnerCoinAnimationListener(this, i, sliceIndex));
                }
            } else if (view == closeButton) {
                SoundManager.playButtonClick();
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int i;
        // The theme is set before super.onCreate so it governs the inflated layout.
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner);

        gameHelper = GameHelper.getInstance();
        // The loader is built from the asset manager and the reference is not kept.
        new AssetLoader(getAssets());

        // Create the shared sound manager if it does not exist yet
        try {
            // Creates a SoundManager with a null argument only if none exists. Failures are
            // printed and setup goes on.
            if (SoundManager.instance == null) {
                try {
                    SoundManager.instance = new SoundManager(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception printFailure) {
                printFailure.printStackTrace();
            }
        }

        coinBalanceText = findViewById(R.id.chipsbtn);
        chipBalanceText = findViewById(R.id.chipsbtn1);
        spinNowButton = findViewById(R.id.spinnowbtn);
        spinNowButton.setVisibility(View.VISIBLE);
        paycoinText = findViewById(R.id.paycoin);

        collectButton = findViewById(R.id.watchnow);
        collectButton.setVisibility(View.INVISIBLE);
        collectHintText = findViewById(R.id.watchvideotxt);
        collectHintText.setVisibility(View.INVISIBLE);
        diamondIcon = findViewById(R.id.diamondicon);
        diamondIcon.setVisibility(View.INVISIBLE);

        paycoinsText = findViewById(R.id.paycoinstxt);
        coinAmountText = findViewById(R.id.coinamttxt);
        prizeText = findViewById(R.id.chips);
        spinnerWheel = findViewById(R.id.spinner);
        chipsLayout = findViewById(R.id.chips_layout);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        spinNowButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        // Coin views are created hidden, once. The collect branch assumes all coinCount entries
        // exist.
        for (i = 0; i < coinCount; i++) {
            // Created with the activity context, added to chipsLayout, and then hidden with GONE
            // so they take no space until collect.
            coinViews[i] = new ImageView(this);
            coinViews[i].setImageResource(R.drawable.coinicon);
            chipsLayout.addView(coinViews[i]);
            coinViews[i].setVisibility(View.GONE);
        }
        coinBalanceText.setVisibility(View.VISIBLE);
        // Shows the coin balance formatted by Preference.formatCount, not the chip balance.
        coinBalanceText.setText(Preference.formatCount(Preference.getCoins()));
    }

    /**
     * Same slide as ScratchCard's: visible, then 200 px down over 1000 ms, but with listener code
     * 1.
     */
    public void animateCharge(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 200f);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        objectAnimator.addListener(new ViewHideAnimationListener(this,view,1));
    }
}
