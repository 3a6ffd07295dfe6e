/*
 * Lists the game tables read from the tabledata.json asset in a grid and starts a game at the
 * tapped table. A tap is taken at most once a second. It refreshes the chip count and checks it
 * against the table's amount, then stores that amount as the table and bet amount in the shared
 * GameHelper. The "opentype" extra picks a three- or two-player game; the player is sent there and
 * this screen finishes. Without enough chips, an out-of-chips dialog is shown.
 */
package com.selnozo.tonk;

import model.TableData;
import adapter.TableListAdapter;

import app.GameHelper;
import app.tasks.SoundManager;
import app.tasks.TablesDialogListener;
import app.tasks.TablesRadioListener;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.Preference;

public class Tables extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {

    public final GameHelper gameHelper;
    /**
     * Holds TableData rows in the same list object the adapter gets, so a grid position indexes
     * straight into it.
     */
    public ArrayList tables;
    public ImageView backButton;
    /**
     * Set only by showOutOfChips, so it points to the close icon of the latest out-of-chips
     * dialog.
     */
    public ImageView closeButton;
    public TextView tableTitle;
    public RadioGroup modeGroup;
    public RadioButton normalRadio;
    public RadioButton normalLabel;
    public RadioButton noKnockRadio;
    public RadioButton noKnockLabel;
    public GridView tableList;
    public Dialog outOfChipsDialog;

    public Animation clickAnimation;
    /**
     * Sent to the game screen as the "Type" extra; it starts at 0.
     */
    public int gameType;
    /**
     * elapsedRealtime in milliseconds of the last accepted table tap; 0 lets the first tap
     * through.
     */
    public long lastClickTime;
    /**
     * 0 picks the three-player game; any other value picks the two-player one.
     */
    public int openType;

    public Tables() {
        this.tables = new ArrayList<>();
        this.gameHelper = GameHelper.getInstance();
        this.gameType = 0;
        this.lastClickTime = 0L;
    }

    /**
     * Out-of-chips dialog. This overwrites the closeButton field with the dialog's own close icon.
     * The Buy Chips button uses listener mode 0 and the close icon uses mode 1. The second button is hidden.
     */
    public final void showOutOfChips(String alertString) {
        this.outOfChipsDialog = new Dialog(this, R.style.Theme_Transparent);
        this.outOfChipsDialog.setContentView(R.layout.alert);
        TextView alertpopuptitle = (TextView) this.outOfChipsDialog.findViewById(R.id.alertpopuptitle);
        TextView alertpopupmessage = (TextView) this.outOfChipsDialog.findViewById(R.id.alertpopupmessage);
        TextView alertpopupbtn = (TextView) this.outOfChipsDialog.findViewById(R.id.alertpopupbtn);
        this.closeButton = (ImageView) this.outOfChipsDialog.findViewById(R.id.btnclose);
        this.outOfChipsDialog.findViewById(R.id.alertpopupbtn2).setVisibility(View.GONE);
        alertpopupbtn.setText("Buy Chips");
        alertpopuptitle.setText("Out Of Chips");
        alertpopupmessage.setText("" + alertString);
        alertpopupbtn.setOnClickListener(new TablesDialogListener(this, 0));

        // No dialog is shown on a finishing activity, but the close-icon listener below is still
        // attached.
        if (!this.isFinishing()) {
            GameHelper.showFullscreenDialog(this.outOfChipsDialog, this);
        }

        this.closeButton.setOnClickListener(new TablesDialogListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate and setContentView so the window is built with
        // it.
        this.setTheme(R.style.AppFullScreenTheme);
        super.onCreate(bundle);

        this.setContentView(R.layout.tables);

        this.clickAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.buttonclick);
        this.gameHelper.screenHeight = Preference.getSavedHeight();
        this.gameHelper.screenWidth = Preference.getSavedWidth();
        new Random();
        this.tableList = (GridView) this.findViewById(R.id.activitytablelist);
        this.tableList.setOnItemClickListener(this);
        this.backButton = (ImageView) this.findViewById(R.id.backbtn);
        this.backButton.setOnClickListener(this);

        SoundManager.getInstance(this.getApplicationContext());
        this.tableTitle = (TextView) this.findViewById(R.id.tabletitle);
        this.modeGroup = (RadioGroup) this.findViewById(R.id.radiogroup1);
        this.normalRadio = (RadioButton) this.findViewById(R.id.radionormal);
        this.normalLabel = (RadioButton) this.findViewById(R.id.normaltext);
        this.noKnockRadio = (RadioButton) this.findViewById(R.id.radionoknock);
        this.noKnockLabel = (RadioButton) this.findViewById(R.id.noknocktext);
        this.tableTitle.setTypeface(GameHelper.typeface);
        this.normalLabel.setTypeface(GameHelper.typeface);
        this.noKnockLabel.setTypeface(GameHelper.typeface);
        // Sizes scale with screen width from a 1280-pixel base; width 1920 gives 1920*45/1280 = 67
        // px for the title, the .5 lost to integer division.
        this.tableTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.gameHelper.screenWidth * 45 / 1280);
        this.normalLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.gameHelper.screenWidth * 35 / 1280);
        this.noKnockLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.gameHelper.screenWidth * 35 / 1280);
        this.modeGroup.setOnCheckedChangeListener(new TablesRadioListener(this));
        // Negative spacing makes the columns overlap: -150 px at width 1280, with 15 px between
        // rows at height 720.
        this.tableList.setHorizontalSpacing(this.gameHelper.screenWidth * -150 / 1280);
        this.tableList.setVerticalSpacing(this.gameHelper.screenHeight * 15 / 720);
        this.tables = new ArrayList<>();

        try {
            JSONArray rows;
            byte[] buffer;
            String json = null;

            try {
                // The whole asset is read with a single read call, into a buffer sized by
                // available().
                InputStream stream = this.getAssets().open("tabledata.json");
                buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }

            JSONObject root = new JSONObject(json);
            rows = root.getJSONArray("data");
            // The adapter is set only when "data" has rows; a row that fails to parse stops the
            // loop, and then no adapter is set at all.
            if (rows.length() > 0) {
                for (int index = 0; index < rows.length(); ++index) {
                    TableData table = new TableData(rows.getJSONObject(index));
                    this.tables.add(table);
                }

                TableListAdapter adapter = new TableListAdapter(this, this.tables);
                this.tableList.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Read last; only onItemClick uses it, to pick the game screen.
        this.openType = this.getIntent().getIntExtra("opentype", 0);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Taps less than 1000 ms after the last accepted one are ignored: a tap at 5000 ms is
        // taken, one at 5600 ms is not.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1000L) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            SoundManager.playButtonClick();
            long chips = Preference.getChips();
            // Fresh chips from Preference go into the static GameHelper.currentChips before the
            // check.
            GameHelper.currentChips = chips;

            // To join, the player needs at least 1000 chips and either twice the table amount or
            // the first table. Amount 5000 needs 10000 chips, while position 0 needs only 1000.
            if (chips >= 1000L && (GameHelper.currentChips >= ((TableData) this.tables.get(position)).amount
                    * 2L || position == 0 && GameHelper.currentChips >= 1000L)) {
                long amount = ((TableData) this.tables.get(position)).amount;
                this.gameHelper.tableAmount = amount;
                // The bet starts equal to the table amount.
                this.gameHelper.betAmount = this.gameHelper.tableAmount;
                Intent playerActivity;
                if (this.openType == 0) {
                    playerActivity = new Intent(this.getApplicationContext(), PlayingThreePlayers.class);

                } else {
                    playerActivity = new Intent(this.getApplicationContext(), PlayingTwoPlayers.class);
                }

                playerActivity.putExtra("Type", this.gameType);
                // The game type in Preference is set to 1 before the game screen starts.
                Preference.setTypeGame(1);
                this.startActivity(playerActivity);
                // Finishing keeps this screen from coming back when the player leaves the game.
                this.finish();
            } else {
                // Every refused tap shows the outofcoins string in the out-of-chips dialog.
                String buyToJoinMsg = this.getResources().getString(R.string.outofcoins);
                showOutOfChips(buyToJoinMsg);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes the screen with the same exit animation as the back button.
        this.finish();
        this.overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
    }

    @Override
    public void onClick(View view) {
        if (view == this.backButton) {
            SoundManager.playButtonClick();
            this.backButton.startAnimation(this.clickAnimation);
            this.finish();
            this.overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A showing out-of-chips dialog is dismissed so its window does not outlive the activity.
        if (this.outOfChipsDialog != null && this.outOfChipsDialog.isShowing()) {
            this.outOfChipsDialog.dismiss();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }




}
