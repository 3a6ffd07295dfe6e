/*
 * Screen where the player enters a diamond amount to convert chips into. onCreate binds the views
 * and sends close and convert taps to ConvertClickListener with codes 0 and 1. It also reports
 * each edit of the amount to InputTextWatcher with code 1. showDialog reuses the activity's single
 * AlertDialog.Builder, so onCreate must have run before it is called.
 */
package com.selnozo.tonk;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.tasks.InputTextWatcher;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.tasks.ConvertClickListener;
import app.tasks.DialogButtonListener;

public class ConvertChipsToDiamond extends BaseAct {


	public TextView chipsText;
	public ImageView closeButton;
	public Button convertButton;
	public EditText diamondInput;



	public AlertDialog.Builder dialogHelper;

	/**
	 * Writes the title, message and OK button straight into the builder's AlertParams. Each call
	 * therefore overwrites what the previous call set before a new dialog is created from the
	 * builder.
	 */
	public static void showDialog(ConvertChipsToDiamond activity, String title, String message) {
		AlertDialog.Builder dialogHelper = activity.dialogHelper;
		AlertController.AlertParams builder = (AlertController.AlertParams) dialogHelper.P;

		builder.mMessage = message;
		builder.mTitle = title;
		builder.mMessage = message;
		// Not cancelable, so back presses and outside taps do not close the dialog; only the OK
		// button, handled by DialogButtonListener code 0, does.
		builder.mCancelable = false;
		DialogButtonListener listener = new DialogButtonListener(0);
		builder.mPositiveButtonText = "OK";
		builder.mPositiveButtonListener = listener;

		AlertDialog dialog = dialogHelper.create();
		// The title is set on the built dialog as well as on the builder through builder.mTitle.
		dialog.setTitle(title);
		dialog.show();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that the inflated views
		// pick it up.
		setTheme(R.style.AppFullScreenTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert_chips_to_diamond);

		TextView enterDiamondText = (TextView) findViewById(R.id.enterDiamond);
		TextView txtChipsText = (TextView) findViewById(R.id.txtChips);
		chipsText = (TextView) findViewById(R.id.Chips);
		closeButton = (ImageView) findViewById(R.id.close);
		convertButton = (Button) findViewById(R.id.Convert);
		diamondInput = (EditText) findViewById(R.id.edtDiamond);
		closeButton.setOnClickListener(new ConvertClickListener(this, 0)); // Close
		convertButton.setOnClickListener(new ConvertClickListener(this, 1)); // Convert
		dialogHelper = new AlertDialog.Builder(this);

		// InputTextWatcher with code 1 is notified of every edit to the diamond amount.
		diamondInput.addTextChangedListener(new InputTextWatcher(this,1));
	}

	@Override
	public final void onBackPressed() {
		// Back is disabled on this screen
	}
}
