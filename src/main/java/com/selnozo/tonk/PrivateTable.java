/*
 * Shows the boot amounts the player can afford in a grid backed by PrivateTableAdapter. onCreate
 * reads the table type and the optional playnowbtn flag from the intent, then builds amounts from
 * bootValues using the rule that chips must cover twice the boot. It trims the list with
 * refreshAmount and only then sets the adapter. The smallest remaining amount is published in the
 * static lastAmount.
 */
package com.selnozo.tonk;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.GameHelper;

import java.util.ArrayList;
import java.util.Objects;

import app.tasks.MessageRouter;
import app.tasks.SoundManager;
import app.tasks.PrivateTableAdapter;

import utils.Preference;

public class PrivateTable extends BaseAct implements View.OnClickListener {


    public TextView titleText;

    public ImageView closeBtn;

    public GridView tableGrid;


    public Animation clickAnimation;
    public final ArrayList amounts = new ArrayList();
    public int screenWidth;
    public final GameHelper gameHelper = GameHelper.getInstance();
    /**
     * Starts true and is set to false when the intent carries playnowbtn.
     */
    public boolean playNowVisible = true;
    public int tableType;
    /**
     * Taken from the playnowbtn extra when present. The lobby passes true from its knock entry
     * button and false from its no-knock entry button.
     */
    public boolean playNow = true;

    public final long bootValues[] = {500,1000,1500,2000,3000,4000,5000,6000,7000,9500,12000,14500,15000,20000,25000,30000,40000,50000,60000,70000,75000,100000};

    @Override
    public void onClick(View view) {

        switch ( view.getId()) {
            case R.id.closebtn:
                SoundManager.playButtonClick();
                closeBtn.startAnimation(clickAnimation);
                finish();
                overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
            break;

        }
    }

    /**
     * Scales a size given for a 1280-wide screen to screenWidth, treating 0 as 1280. For example,
     * 38 on a width of 1920 gives 1920 * 38 / 1280 = 57.
     */
    public final float scaleForScreen(float val) {
        if (screenWidth == 0)
            screenWidth = 1280;

        return (screenWidth * val) / (float) 1280;

    }

    /**
     * Static, so it keeps the value set by the latest refreshAmount call of any instance.
     */
    public static int lastAmount;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privatetable);

        int screenwidthvalue = Preference.getSavedHeight();

        gameHelper.screenWidth=screenwidthvalue;
        gameHelper.screenHeight= Preference.getSavedWidth();

        getIntent().getBooleanExtra("open",false);
        tableType = getIntent().getIntExtra("opentype", 0);
        // screenWidth gets gameHelper.screenHeight, which was just set from
        // Preference.getSavedWidth().
        screenWidth = gameHelper.screenHeight;

        SoundManager.getInstance(getApplicationContext());
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.buttonclick);

        titleText = (TextView) findViewById(R.id.privatetitle);
        closeBtn = (ImageView) findViewById(R.id.closebtn);
        tableGrid = (GridView) findViewById(R.id.privatetablegridview1);

        closeBtn.setOnClickListener(this);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForScreen(38));

        titleText.setTypeface(GameHelper.typeface);

        new Handler(new MessageRouter(this, 4));

        if (getIntent().hasExtra("playnowbtn")) {
            Bundle extras = getIntent().getExtras();
            Objects.requireNonNull(extras);

            playNow = extras.getBoolean("playnowbtn");

            playNowVisible = false;
            titleText.setText(this.getResources().getString(R.string.Select_your_desired_Boot_amount_Table));
        }
        // With 7000 chips the loop keeps 500, 1000, 1500, 2000 and 3000, then stops at 4000
        // because 8000 > 7000. Below 1000 chips only 500 is added, so the list is never empty.
        long currentValue = Preference.getChips();
        if (currentValue >= 1000) {
            for (long boot : bootValues) {
                long value = (boot * 2);
                if (value > Preference.getChips()) {
                    break;
                }
                amounts.add(boot);
            }
        } else if (Preference.getChips() < 1000) {
            amounts.add(bootValues[0]);
        }
        refreshAmount();
        tableGrid.setAdapter(new PrivateTableAdapter(this));

    }

    /**
     * Drops the first entry when there are at least 12 and recurses while 13 or more remain. A
     * list of 22 therefore ends at 12 entries, and a list of exactly 12 ends at 11; lastAmount
     * then takes the new first entry.
     */
    public final void refreshAmount() {
        if (amounts.size() >= 12) {
            amounts.remove(0);

        }
        if (amounts.size() >= 13) {
            refreshAmount();
        }
        lastAmount = Integer.parseInt(String.valueOf(amounts.get(0)));

        Log.e("setamount", "" + lastAmount);
    }
    @Override
    public final void onBackPressed() {
        // Closes without calling super, using the same exit transition as the close button.
        finish();
        overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
    }
    @Override
    public final void onStart() {
        super.onStart();

    }

    @Override
    public final void onResume() {
	super.onResume();

    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the close button's background drawable as the screen is destroyed.
        closeBtn.setBackgroundResource(0);


    }
}
