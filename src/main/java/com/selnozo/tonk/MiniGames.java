/*
 * Each of the four buttons uses this activity as its click listener. onClick either finishes (for
 * close) or builds an Intent for the chosen screen and starts it with the right-to-left
 * transition. The diamond store button shows the coin count from Preference, and onResume writes
 * it again so it reflects any count changed on a screen opened from here.
 */
package com.selnozo.tonk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import app.AnimationHelper;

import app.tasks.SoundManager;

import utils.Preference;

/**
 * Mini games hub: opens the spinner, the scratch card and the
 * chips-to-diamond conversion screen.
 */
public class MiniGames extends BaseAct implements View.OnClickListener {

	// Navigation buttons
	public Button scratchCardBtn, spinnerBtn;
	public final AnimationHelper animationHelper = AnimationHelper.getInstance();

	public Button diamondStoreBtn;
	/**
	 * Fades the tapped button from full to half opacity as tap feedback; all buttons share this
	 * one instance.
	 */
	public final AlphaAnimation alphaClick = new AlphaAnimation(1F, 0.5F);
	public ImageView closeBtn;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.AppFullScreenTheme);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.minigames);

		SoundManager.getInstance(getApplicationContext());

		scratchCardBtn = findViewById(R.id.scratchcardbtn);
		scratchCardBtn.setOnClickListener(this);

		spinnerBtn = findViewById(R.id.spinnerbtn);
		spinnerBtn.setOnClickListener(this);

		// Close button
		closeBtn = findViewById(R.id.close);
		closeBtn.setOnClickListener(this);

		// Diamond store button
		diamondStoreBtn = findViewById(R.id.dimondstorebtn);
		diamondStoreBtn.setOnClickListener(this);
		diamondStoreBtn.setText(String.format("%s", Preference.formatCount(Preference.getCoins())));
	}

	@Override
	public void onClick(View v) {
		// it stays null only on the close and unknown-view branches, and both return before
		// startActivity.
		Intent it = null;
		if (v == spinnerBtn) {
			spinnerBtn.startAnimation(alphaClick);
			// Only the spinner branch plays the click sound.
			SoundManager.playButtonClick();
			it = new Intent(getApplicationContext(), Spinner.class);
		} else if (v == scratchCardBtn) {
			scratchCardBtn.startAnimation(alphaClick);
			it = new Intent(getApplicationContext(), ScratchCard.class);
		} else if (v == closeBtn) {
			closeBtn.startAnimation(alphaClick);
			finish();
			return;
		} else if (v == diamondStoreBtn) {
			diamondStoreBtn.startAnimation(alphaClick);
			it = new Intent(getApplicationContext(), ConvertChipsToDiamond.class);
		} else {
			return;
		}
		startActivity(it);
		overridePendingTransition(R.anim.righttoleft, R.anim.none);
	}

	@Override
	public final void onResume() {
		super.onResume();
		diamondStoreBtn.setText(String.format("%s", Preference.formatCount(Preference.getCoins())));

	}

	@Override
	public final void onBackPressed() {
		// Delegates to the default back handling, which finishes this screen.
		super.onBackPressed();
	}
}
