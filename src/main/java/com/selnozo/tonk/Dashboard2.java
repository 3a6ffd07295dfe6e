/*
 * Lobby that decides which boot the player may sit at and launches the game or private-table
 * screens. onCreate builds amounts from the boot table, using the rule that chips must cover twice
 * the boot, then trims the list and seeds first-run preference values. For types 0 and 2 it also
 * clamps the stored knock and no-knock boots to what the player can afford and stores them under
 * the keys that onClick later reads. onClick checks the balance again before starting a game and
 * shows the out-of-chips dialog when it falls short.
 */
package com.selnozo.tonk;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.GameHelper;

import java.util.ArrayList;

import app.tasks.ActionClickListener;
import app.tasks.DialogClickListener;
import app.tasks.MessageRouter;
import app.tasks.SoundManager;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.Preference;

/**
 * Lobby for one table type, read from "opentype". Type 0 starts three-player games and type 2
 * starts two-player games. Any other type goes through gameHelper and sendGameState. Type 1 also
 * hides the entry and private-table controls.
 */
public class Dashboard2 extends BaseAct  implements View.OnClickListener {



    /**
     * Static, so it holds the router of the most recently created lobby and can be reached without
     * a reference to the activity.
     */
    public static Handler handler ;


    public ImageView backBtn;

    public ImageView knockPlayerBtn;

    public ImageView knockEntryBtn;

    public TextView knockCoinsText;

    public ImageView noKnockPlayerBtn;

    public ImageView noKnockEntryBtn;

    public TextView noKnockCoinsText;

    public ImageView privateTableBtn;
    public Animation clickAnimation;
    /**
     * A boot is affordable only when chips are at least boot * multiplier; for example, 2000 chips
     * afford a 1000 boot.
     */
    public final long multiplier=2L;
    /**
     * Holds boxed Long boots; onCreate appends to it and initChipsPreference trims it from the
     * front.
     */
    public final ArrayList amounts = new ArrayList();
	public Dialog outOfChipsDialog;
    public final GameHelper gameHelper = GameHelper.getInstance();
    public int tableType;
    /**
     * Must stay in ascending order: clampBootAmount stops at the first entry above the limit and
     * returns the entry before it.
     */
    public final long bootValues[] = {500,1000,1500,2000,3000,4000,5000,6000,7000,9500,12000,14500,15000,20000,25000,30000,40000,50000,60000,70000,75000,100000};
    /**
     * Smallest remaining boot, written to the four Value keys on the first run.
     */
    public int chipsValue;


    /**
     * Returns amount when the player can afford it, otherwise the largest table boot that is at
     * most chips / 2. Example: 7000 chips and an amount of 5000 give a limit of 3500. The loop
     * passes 500 through 3000, meets 4000 > 3500 and returns 3000. When the limit is below 500,
     * that is under 1000 chips, the amount is returned unchanged.
     */
    public final long clampBootAmount(long amount) {

        long maxFromUser =
                Preference.getChips() / multiplier;

        // User can afford exact amount
        if (maxFromUser >= amount) {
            return amount;
        }

        // User cannot afford even minimum
        if (maxFromUser < bootValues[0]) {
            return amount; // can't help them
        }

        // Pick closest safe lower value
        for (int i = 0; i < bootValues.length; i++) {
            if (bootValues[i] == maxFromUser) {
                return bootValues[i];
            }
            if (bootValues[i] > maxFromUser) {
                return bootValues[i - 1];
            }
        }

        // Reached only when the limit is above every table entry (more than 200000 chips) and
        // amount is above the limit. The limit itself is then returned, even though it is not a
        // table value.
        return maxFromUser;
    }


    /**
     * Replaces the shared gameHelper data with a fresh object that holds a single local player
     * entry, then closes the lobby. finish() is inside the try, so on any failure the trace is
     * printed and the screen stays open.
     */
    public final void sendGameState(){
        // Both fields are replaced before the try, so a failure part-way leaves the previous game
        // data gone and only a partly filled new object in place.
        gameHelper.dataObject = new JSONObject();
        gameHelper.dataArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("pp", Preference.getUserPictureBase64());
            jsonObject.put("uName", Preference.getUserName());
            jsonObject.put("Chips", Preference.getChips());
            jsonObject.put("si", 0);
            jsonObject.put("isrobot", false);
            jsonObject.put("knockdot", 0);
            jsonObject.put("Spreadcard", new JSONArray());
            jsonObject.put("PS", "p");
            jsonObject.put("c", new JSONArray());

            gameHelper.dataArray.put(0, jsonObject);
            gameHelper.dataObject.put("ui", gameHelper.dataArray);
            gameHelper.dataObject.put("PLcnt", 0);
            gameHelper.dataObject.put("bv", 0);
            gameHelper.dataObject.put("TS", "N");
            gameHelper.dataObject.put("ThcCardArray", new JSONArray());

            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh transparent dialog on each call and keeps it in outOfChipsDialog. The second
     * button is hidden, so only the BuyChips button and the close icon remain.
     */
    public final void showOutOfChipsDialog(String message) {
        outOfChipsDialog = new Dialog(this, R.style.Theme_Transparent);
        outOfChipsDialog.setContentView(R.layout.alert);

        TextView title = (TextView) outOfChipsDialog.findViewById(R.id.alertpopuptitle);
        ImageView closeButton = (ImageView) outOfChipsDialog.findViewById(R.id.btnclose);
        TextView msg = (TextView) outOfChipsDialog.findViewById(R.id.alertpopupmessage);
        TextView btn1 = (TextView) outOfChipsDialog.findViewById(R.id.alertpopupbtn);
        TextView btn2 = (TextView) outOfChipsDialog.findViewById(R.id.alertpopupbtn2);
        btn2.setVisibility(View.GONE);
        btn1.setText(getResources().getString(R.string.BuyChips));

        title.setText(R.string.OutOfChips);
        msg.setText(message);

        btn1.setOnClickListener(new ActionClickListener(this, 0, btn1));

        closeButton.setOnClickListener(new DialogClickListener(this, 0));

        // Skipped when the activity is finishing, since its window may already be going away.
        if (!isFinishing()) {
            GameHelper.showFullscreenDialog(outOfChipsDialog,this);
        }
    }

    /**
     * Drops the first entry once amounts holds 12 or more, and recurses while 13 or more remain. A
     * list of 22 therefore ends at 12 entries, and a list of exactly 12 ends at 11. Each recursion
     * level also runs the first-run check below.
     */
    public final void initChipsPreference() {
        if (amounts.size() >= 12) {
            amounts.remove(0);
        }
        if (amounts.size() >= 13) {
            initChipsPreference();
        }
        // The flag defaults to true, so on the first run the smallest remaining boot becomes the
        // starting value of all four Value keys. The closing putBoolean and apply() also commit
        // the putLong calls made on Preference.editor just above.
        boolean isFirstTime = Preference.prefs.getBoolean("isFirstTimechips", true);

        if (isFirstTime) {
            // amounts is never empty here: 1000 or more chips always add 500, and fewer chips add
            // bootValues[0] directly.
            chipsValue = Integer.parseInt(String.valueOf(amounts.get(0)));

            Preference.setValueK3(chipsValue);
            Preference.editor.putLong("ValueK2", chipsValue);
            Preference.editor.putLong("ValueNK2", chipsValue);
            Preference.setValueNK3(chipsValue);

            Preference.editor.putBoolean("isFirstTimechips", false).apply();
        }
    }

    @Override
    public void onClick(View v) {
        // Table types 0 and 2 use the same two-step test. Under 1000 chips, or under twice the
        // stored boot, shows the out-of-chips dialog. Otherwise the matching game screen starts
        // with Type 0 for knock or 1 for no-knock, this lobby finishes, and setTypeGame records 0
        // or 3. Other table types use the boot chosen in onCreate and hand off through
        // sendGameState.
        switch ( v.getId() ) {
            case R.id.backbtn:
                SoundManager.playButtonClick();
                finish();
            break;
            case R.id.knockplayerbtn:
                SoundManager.playButtonClick();

                knockPlayerBtn.startAnimation(clickAnimation);
                // The "boot" key read here is written in onCreate for table type 0, so it holds
                // the knock boot clamped on this visit.
                if(tableType==0) {

                    if (Preference.getChips() < 1000) {
                        showOutOfChipsDialog(this.getResources().getString(R.string.outofcoins));
                    } else {
                        // tableBoot takes the stored boot before the affordability check, so it is
                        // set even when the popup is shown.
                        gameHelper.tableBoot = Preference.prefs.getLong("boot", 0);
                        // Example: a stored boot of 3000 needs 6000 chips; with 5000 chips the
                        // dialog is shown instead of the game.
                        if (Preference.getChips() < (Preference.prefs.getLong("boot", 0) * multiplier)) {
                            showOutOfChipsDialog(this.getResources().getString(R.string.outofcoins));
                        } else {
                            Intent it = new Intent(getApplicationContext(), PlayingThreePlayers.class);
                            it.putExtra("Type", 0);

                            startActivity(it);

                            finish();
                            Preference.setTypeGame(0);
                        }
                    }
                }
                else if(tableType==2) {
                    if (Preference.getChips() < 1000) {
                        showOutOfChipsDialog(this.getResources().getString(R.string.outofcoins));
                    } else {
                        // boot2 is the knock boot that onCreate clamped and stored for table type
                        // 2.
                        gameHelper.tableBoot = Preference.prefs.getLong("boot2", 0);
                        if (Preference.getChips() < (Preference.prefs.getLong("boot2", 0) * multiplier)) {
                            showOutOfChipsDialog(this.getResources().getString(R.string.outofcoins));
                        } else {
                            Intent it = new Intent(getApplicationContext(), PlayingTwoPlayers.class);
                            it.putExtra("Type", 0);
                            startActivity(it);
                            finish();
                            Preference.setTypeGame(0);
                        }
                    }
                }
                else {

                    // chipBalance is the chip count saved in onCreate. This is therefore the
                    // same 1000-chip test, using the value from when the screen opened.
                    if(GameHelper.chipBalance >= 1000) {
                        // knockBoot was set in onCreate to the first entry left in amounts.
                        // Because chipBalance is at least 1000, it is a table value rather than 0.
                        long boot = gameHelper.knockBoot;
                        gameHelper.tableBoot = (int) boot;
                        sendGameState();
                        // Returning here skips the transition below; sendGameState finishes the
                        // lobby itself unless building the state fails.
                        return;
                    }
                    else {
                        showOutOfChipsDialog(this.getResources().getString(R.string.outofcoins));
                    }

                }
                // Runs after the type 0 and type 2 branches, whether the game started or the
                // dialog was shown.
                overridePendingTransition(R.anim.fromrighttoleft,
                        R.anim.none);
            break;

            case R.id.noknockplayerbtn:
                SoundManager.playButtonClick();
                noKnockPlayerBtn.startAnimation(clickAnimation);
                if(tableType==0) {
                    SoundManager.playButtonClick();
                    if (Preference.getChips() < 1000) {
                        showOutOfChipsDialog(this.getResources().getString(R.string.outofcoins));
                    } else {
                        // bootNoKnock and bootNoKnock2 are the no-knock boots clamped in onCreate
                        // for table types 0 and 2.
                        gameHelper.tableBoot = Preference.prefs.getLong("bootNoKnock", 0);
                        if (Preference.getChips() < (Preference.prefs.getLong("bootNoKnock", 0) * multiplier)) {
                            showOutOfChipsDialog(this.getResources().getString(R.string.outofcoins));
                        } else {
                            Intent it = new Intent(getApplicationContext(), PlayingThreePlayers.class);
                            it.putExtra("Type", 1);
                            startActivity(it);
                            finish();
                            Preference.setTypeGame(3);

                        }
                    }
                }
                else if(tableType==2) {
                    SoundManager.playButtonClick();
                    if (Preference.getChips() < 1000) {
                        showOutOfChipsDialog(this.getResources().getString(R.string.outofcoins));
                    } else {
                        gameHelper.tableBoot = Preference.prefs.getLong("bootNoKnock2", 0);
                        if (Preference.getChips() < (Preference.prefs.getLong("bootNoKnock2", 0) * multiplier)) {
                            showOutOfChipsDialog(this.getResources().getString(R.string.outofcoins));
                        } else {
                            Intent it = new Intent(getApplicationContext(), PlayingTwoPlayers.class);
                            it.putExtra("Type", 1);
                            startActivity(it);
                            finish();
                            Preference.setTypeGame(3);
                        }
                    }
                }
                else {
                    if(GameHelper.chipBalance >= 1000) {
                        // Same hand-off as the knock button, but with the no-knock boot from
                        // onCreate, which holds the same value as the knock boot.
                        long boot = gameHelper.noKnockBoot;
                        gameHelper.tableBoot = (int) boot;
                        sendGameState();
                        return;
                    }
                    else {
                        showOutOfChipsDialog(this.getResources().getString(R.string.outofcoins));
                    }
                }
                overridePendingTransition(R.anim.fromrighttoleft,
                        R.anim.none);
            break;

            case R.id.privatetablebtn:
                SoundManager.playButtonClick();
                privateTableBtn.startAnimation(clickAnimation);
                // Opens the Tables screen for the same table type and closes this lobby. The entry
                // buttons below instead leave the lobby on the back stack.
                Intent it = new Intent(this, Tables.class);
                it.putExtra("opentype",tableType);
                startActivity(it);
                overridePendingTransition(R.anim.fromrighttoleft,
                        R.anim.none);
                finish();
            break;

            case R.id.knockentrybtn:
                SoundManager.playButtonClick();
                it = new Intent(this, PrivateTable.class);
                // PrivateTable copies playnowbtn into its playNow field and clears playNowVisible
                // whenever the extra is present.
                it.putExtra("playnowbtn", true);
                it.putExtra("open", false);
                it.putExtra("opentype",tableType);
                startActivity(it);
                overridePendingTransition(R.anim.fromrighttoleft,
                        R.anim.none);
            break;

            case R.id.noknockentrybtn:
                SoundManager.playButtonClick();
                it = new Intent(this, PrivateTable.class);
                it.putExtra("playnowbtn", false);
                it.putExtra("open", false);
                it.putExtra("opentype",tableType);
                startActivity(it);
                overridePendingTransition(R.anim.fromrighttoleft,
                        R.anim.none);

            break;
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard2);
        // A missing extra defaults to table type 0.
        tableType = getIntent().getIntExtra("opentype", 0);

        // First pass: with 7000 chips, every boot whose double is at most 7000 is added, 500
        // through 3000, and 4000 stops the loop. Under 1000 chips only the 500 boot is added, so
        // the list is never empty.
        long currentValue = Preference.getChips();
        if (currentValue >=1000) {
            for (long boot : bootValues) {
                long value = boot * multiplier;
                if (value > Preference.getChips()) {
                    break;
                }

                amounts.add(boot);
            }
        } else if (Preference.getChips() < 1000) {
            amounts.add(bootValues[0]);
        }

        // Trims amounts and, on the first run, seeds the Value preferences from its first entry.
        // It runs before the second pass, so that pass is not trimmed.
        initChipsPreference();

        SoundManager.getInstance(getApplicationContext());


        // Snapshot of the balance that onClick tests for table types other than 0 and 2.
        GameHelper.chipBalance = Preference.getChips();
        if (Preference.getChips() >= 1000) {
            // Second pass appends the same affordable boots again after the trimmed first pass, so
            // amounts.get(0) below still comes from the first pass.
            for (long boot : bootValues) {
                long value = boot * multiplier;
                if (value > Preference.getChips()) {
                    break;
                }
                amounts.add(boot);
            }
        }



        if (Preference.getChips()>= 1000) {
            if (amounts.size() != 0) {
                // With 200000 chips or more, all 22 boots pass, trimming leaves 12, and the first
                // entry is 12000. With 7000 chips nothing is trimmed and the first entry is 500.
                gameHelper.knockBoot = (Long) amounts.get(0);
                gameHelper.noKnockBoot= (Long) amounts.get(0);


            }
        } else if (Preference.getChips()< 1000) {
            // The zero boots matter only for types other than 0 and 2, whose onClick path also
            // rejects balances under 1000.
            gameHelper.knockBoot= 0;
            gameHelper.noKnockBoot = 0;
        }


        backBtn=(ImageView) findViewById(R.id.backbtn);

        knockPlayerBtn=(ImageView) findViewById(R.id.knockplayerbtn);

        knockEntryBtn=(ImageView) findViewById(R.id.knockentrybtn);

        knockCoinsText=(TextView) findViewById(R.id.knockentrycoinsamount);

        noKnockPlayerBtn=(ImageView) findViewById(R.id.noknockplayerbtn);

        noKnockEntryBtn=(ImageView) findViewById(R.id.noknockentrybtn);

        noKnockCoinsText=(TextView) findViewById(R.id.noknockentrycoinsamount);

        privateTableBtn=(ImageView) findViewById(R.id.privatetablebtn);

        backBtn.setOnClickListener(this);

        knockPlayerBtn.setOnClickListener(this);

        noKnockPlayerBtn.setOnClickListener(this);

        privateTableBtn.setOnClickListener(this);

        knockEntryBtn.setOnClickListener(this);

        noKnockEntryBtn.setOnClickListener(this);

        knockCoinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameHelper.scaleIntToScreen(26));
        noKnockCoinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameHelper.scaleIntToScreen(26));
        knockCoinsText.setTypeface(GameHelper.typeface, Typeface.BOLD);
        noKnockCoinsText.setTypeface(GameHelper.typeface, Typeface.BOLD);
        if(tableType==0) {
            // Clamps the stored no-knock value (default 500) and writes it both to bootNoKnock,
            // which onClick reads, and back to ValueNK3. The label clamps the stored value again,
            // which yields the same number.
            long valueNK3 = clampBootAmount(Preference.prefs.getLong("ValueNK3", 500));

            Preference.editor.putLong("bootNoKnock", valueNK3).apply();
            Preference.setValueNK3(valueNK3);

            noKnockCoinsText.setText(String.valueOf(gameHelper.formatCompactNumber(
                    clampBootAmount(
                            Preference.prefs.getLong("ValueNK3", 500)))));

            long valueK3 = clampBootAmount(Preference.prefs.getLong("ValueK3", 500));

            Preference.editor.putLong("boot", valueK3).apply();
            Preference.setValueK3(valueK3);

            knockCoinsText.setText(String.valueOf(gameHelper.formatCompactNumber(valueK3)));

        }
        else if(tableType==2) {
            // Type 2 keeps its own Value and boot keys. As with type 0, the clamped value is
            // written back, so the next visit starts from it.
            long valueNK2 = Preference.prefs.getLong("ValueNK2", 500);
            valueNK2 = clampBootAmount(valueNK2);
            Preference.editor.putLong("ValueNK2", valueNK2);
	    Preference.editor.putLong("bootNoKnock2", valueNK2).apply();



            noKnockCoinsText.setText(String.valueOf(gameHelper.formatCompactNumber(valueNK2)));
            long valueK2= Preference.prefs.getLong("ValueK2", 500);
            valueK2 = clampBootAmount(valueK2);

	    Preference.editor.putLong("ValueK2", valueK2);
	    Preference.editor.putLong("boot2", valueK2).apply();

	    knockCoinsText.setText(String.valueOf(gameHelper.formatCompactNumber(valueK2)));
        }

        handler = new Handler(new MessageRouter(this, 1));




        gameHelper.screenWidth = Preference.getSavedHeight();
        gameHelper.screenHeight = Preference.getSavedWidth();

        // Type 1 keeps only the back button and the two play buttons visible.
        if(tableType==1) {
            knockEntryBtn.setVisibility(View.GONE);
            noKnockEntryBtn.setVisibility(View.GONE);
            knockCoinsText.setVisibility(View.GONE);
            privateTableBtn.setVisibility(View.GONE);
            noKnockCoinsText.setVisibility(View.GONE);
        }

        // Loaded last, but only clicks use it, and they cannot arrive before onCreate returns.
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.buttonclick);


    }

    @Override
    public final void onResume() {
        super.onResume();
        Animation animForCoin = AnimationUtils.loadAnimation(this, R.anim.scalebounceanim1);
        LinearInterpolator interpolator = new LinearInterpolator(); // for smooth animation
        animForCoin.setInterpolator(interpolator);

        // loadAnimation returns the root of the midleshake resource, so this cast requires that
        // resource to be an animation set.
        AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.midleshake);

        anim.setRepeatCount(0);
    }

    @Override
    public final void onPause() {
	super.onPause();


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();


    }

    @Override
    public final void onStop() {
        super.onStop();

    }







}
