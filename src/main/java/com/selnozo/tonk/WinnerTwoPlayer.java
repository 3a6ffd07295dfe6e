/*
 * Shows the result screen for a two-seat round and lets the user continue, exit to the dashboard,
 * or close it. onCreate builds the layout first, sizing most views from the shared screen
 * dimensions against a 1280 by 720 reference. It then reads a JSON array from the intent extra
 * "data", orders it with sortPlayers and passes it to showResults. showResults fills names,
 * pictures, chip amounts, point breakdowns and cards, using showCards for the cards and loadBitmap
 * for a picked profile file. The continue and exit clicks post message codes to handlers that
 * other screens hold statically, then finish this activity, reaching it through the static
 * instance field.
 */
package com.selnozo.tonk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AnimationHelper;
import app.GameHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Random;

import app.tasks.BadgePulseListener;
import app.tasks.MessageRouter;
import app.tasks.SoundManager;
import app.tasks.WinnerClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Preference;

/**
 * onCreate registers this activity as click listener of the exit and continue buttons. onTouch
 * gives pressed views a darkened background.
 */
public class WinnerTwoPlayer extends BaseAct
        implements android.view.View.OnClickListener, android.view.View.OnTouchListener {

    public LinearLayout buttonLinear;
    public Animation buttonAnimation;
    public FrameLayout backgroundLayout;
    public TextView titleText, preparedText, penaltyText;
    /**
     * Per-seat arrays hold two entries. showResults fills index 1 from the first sorted entry and
     * index 0 from the second, so seat order on screen is the reverse of array order.
     */
    public final TextView[] pointTexts;
    public final TextView[] nameTexts;
    public final TextView[] chipTexts;
    public final FrameLayout[] imageBacks;
    public final LinearLayout[] cardLinears;
    public Button closeButton;

    public final ImageView[] dividerImages;
    public final AnimationHelper animationHelper = AnimationHelper.getInstance();

    public final FrameLayout[] frames;
    /**
     * Six slots per seat: cardImages shows the second entry's cards, while cardBackImages, looked
     * up from the winner1card ids, shows the first entry's.
     */
    public final ImageView[] cardImages;
    public final ImageView[] cardBackImages;
    public final ImageView[] profileImages;
    public final ImageView[] progressRings;
    public final LinearLayout[] chipLinears;
    public final ImageView[] knockIcons;
    public final ImageView[] chipIcons;

    public ImageView crown1, crown2, tongitsImage;
    public Button exitButton;
    public Button continueButton;
    public ImageView tag1, tag2, line;
    /**
     * Holds the parsed intent array after sortPlayers has reordered it, winners first.
     */
    public JSONArray data;
    /**
     * Set in onCreate and used by onClick to finish this screen; it points at the most recently
     * created result screen.
     */
    public static WinnerTwoPlayer instance;
    /**
     * Set by showResults while it reads the first entry. It is then read when the second entry's
     * loss is shown, so the first entry must be processed before the second.
     */
    public boolean tongitsout;
    public static final GameHelper gameHelper = GameHelper.getInstance();
    /**
     * Kept in a field so a previous dialog can be dismissed before a new one is built, and so
     * onDestroy can dismiss it.
     */
    public Dialog rateDialog;

    // Constructor
    public WinnerTwoPlayer() {
        // The arrays are created here because the fields are final: two seats for each per-player
        // view, six card slots for each card row and one divider.
        frames = new FrameLayout[2];
        nameTexts = new TextView[2];
        imageBacks = new FrameLayout[2];
        profileImages = new ImageView[2];
        progressRings = new ImageView[2];
        knockIcons = new ImageView[2];
        chipLinears = new LinearLayout[2];
        chipIcons = new ImageView[2];
        chipTexts = new TextView[2];
        cardLinears = new LinearLayout[2];
        cardImages = new ImageView[6];
        cardBackImages = new ImageView[6];
        pointTexts = new TextView[2];
        dividerImages = new ImageView[1];
        long duration = gameHelper.duration;
        Preference.getChips();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the window and
        // inflated views pick it up.
        setTheme(R.style.AppFullScreenTheme);
        int id;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winner2);
        // Published before any click can arrive, because onClick finishes the screen through this
        // static reference.
        instance = this;

        // Posts a Message with what left at 0 to the dashboard's handler, only when that handler
        // exists.
        if (Dashboard.uiHandler != null) {
            Message msg = new Message();
            Dashboard.uiHandler.sendMessage(msg);
        }

        // The rate prompt needs a network connection, no earlier "rateUs" flag, and a stored
        // WinCount of at least 2. For example, with WinCount 2 and rateUs false the dialog is
        // built and the count goes back to 0.
        if (Preference.isNetworkConnected() && !Preference.prefs.getBoolean("rateUs", false)
                && Preference.prefs.getInt("WinCount", 0) >= 2) {
            // The count is cleared before the dialog is shown, so the prompt waits for the count
            // to reach 2 again.
            Preference.setWinCount(0);
            if (Preference.isNetworkConnected()) {
                // An earlier dialog is dismissed and dropped so only one rate dialog is attached
                // at a time.
                if (rateDialog != null) {
                    if (rateDialog.isShowing()) {
                        rateDialog.dismiss();
                    }
                    rateDialog = null;
                }
                rateDialog = new Dialog(WinnerTwoPlayer.this, R.style.Theme_Transparent);
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateDialog.setContentView(R.layout.rateus);
                if (rateDialog.getWindow() != null)
                    rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                TextView rateustitle = (TextView) rateDialog.findViewById(R.id.rateustitle);
                // Text sizes follow screenHeight against 1280: with a screenHeight of 1920 the
                // title becomes 1920 * 36 / 1280 = 54 px.
                rateustitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameHelper.screenHeight * 36 / 1280);
                rateustitle.setTypeface(gameHelper.typeface);
                TextView message = (TextView) rateDialog.findViewById(R.id.alertpopupmessage);
                message.setTypeface(gameHelper.typeface);
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameHelper.screenHeight * 32 / 1280);
                Button ratenow = (Button) rateDialog.findViewById(R.id.ratenowbtn);
                ratenow.setTypeface(gameHelper.typeface);
                ratenow.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameHelper.screenHeight * 24 / 1280);
                Button close = (Button) rateDialog.findViewById(R.id.close);
                close.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameHelper.screenHeight * 24 / 1280);
                // Both buttons share WinnerClickListener and are told apart by the code passed in:
                // 0 for close and 1 for rate now.
                close.setOnClickListener(new WinnerClickListener(WinnerTwoPlayer.this, 0));
                ratenow.setOnClickListener(new WinnerClickListener(WinnerTwoPlayer.this, 1));
                // Showing a dialog for an activity that is already finishing would attach a window
                // to a dying activity, so it is skipped then.
                if (!isFinishing()) {
                    GameHelper.showFullscreenDialog(rateDialog, WinnerTwoPlayer.this);
                }
            }
        }
        SoundManager.getInstance(getApplicationContext());
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonclick);
        new Handler(new MessageRouter(this, 7));

        tag1 = (ImageView) findViewById(R.id.winnertag1);
        tag2 = (ImageView) findViewById(R.id.winnertag2);
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        backgroundLayout = (FrameLayout) findViewById(R.id.winnerbackground);
        LinearLayout mainLinear = (LinearLayout) findViewById(R.id.winnermainlinear);
        titleText = (TextView) findViewById(R.id.winnertitle);
        titleText.setTypeface(gameHelper.typeface);
        closeButton = (Button) findViewById(R.id.close);
        ImageView dividerImageView1 = (ImageView) findViewById(R.id.winnerdivider1);
        dividerImages[0] = dividerImageView1;
        crown1 = (ImageView) findViewById(R.id.winnercrown1);
        crown2 = (ImageView) findViewById(R.id.winnercrown2);
        crown1.setVisibility(View.GONE);
        crown2.setVisibility(View.GONE);
        tongitsImage = (ImageView) findViewById(R.id.tongits);
        buttonLinear = (LinearLayout) findViewById(R.id.winnerbuttonlinear);
        exitButton = (Button) findViewById(R.id.winnerexitgamebtn);
        continueButton = (Button) findViewById(R.id.winnercontinuegamebtn);
        // Seat i looks up ids whose names end in i + 1, for example winnerframe1 and winnerframe2.
        // The layout must define each of these names; a missing one yields id 0, a null view and
        // an exception at the next call on it.
        for (int i = 0; i < frames.length; i++) {
            id = getResources().getIdentifier("winnerframe" + (i + 1), "id", getPackageName());
            frames[i] = (FrameLayout) findViewById(id);
            frames[i].setVisibility(View.VISIBLE);
            id = getResources().getIdentifier("winnername" + (i + 1), "id", getPackageName());
            TextView nameText = (TextView) findViewById(id);
            nameTexts[i] = nameText;
            nameTexts[i].setVisibility(View.VISIBLE);
            id = getResources().getIdentifier("winnerimageback" + (i + 1), "id", getPackageName());
            FrameLayout imageBack = (FrameLayout) findViewById(id);
            imageBacks[i] = imageBack;
            imageBacks[i].setVisibility(View.VISIBLE);
            id = getResources().getIdentifier("privatetablebox" + (i + 1), "id", getPackageName());
            ImageView profileImage = (ImageView) findViewById(id);
            profileImages[i] = profileImage;
            profileImages[i].setVisibility(View.VISIBLE);
            id = getResources().getIdentifier("winnerbottomuserprogressring" + (i + 1), "id", getPackageName());
            progressRings[i] = (ImageView) findViewById(id);
            id = getResources().getIdentifier("winnerknock" + (i + 1), "id", getPackageName());
            knockIcons[i] = (ImageView) findViewById(id);
            id = getResources().getIdentifier("winnerchiplinear" + (i + 1), "id", getPackageName());
            LinearLayout chipRow = (LinearLayout) findViewById(id);
            chipLinears[i] = chipRow;
            id = getResources().getIdentifier("winnerchipicon" + (i + 1), "id", getPackageName());
            ImageView chipIcon = (ImageView) findViewById(id);
            chipIcons[i] = chipIcon;
            id = getResources().getIdentifier("winnerchip" + (i + 1), "id", getPackageName());
            TextView chipText = (TextView) findViewById(id);
            chipTexts[i] = chipText;
            chipLinears[i].setVisibility(View.VISIBLE);
            chipIcons[i].setVisibility(View.VISIBLE);
            chipTexts[i].setVisibility(View.VISIBLE);
            id = getResources().getIdentifier("winnercardlinear" + (i + 1), "id", getPackageName());
            LinearLayout cardRow = (LinearLayout) findViewById(id);
            cardLinears[i] = cardRow;
            id = getResources().getIdentifier("winnerpoint" + (i + 1), "id", getPackageName());
            TextView pointText = (TextView) findViewById(id);
            pointTexts[i] = pointText;
            chipTexts[i].setTypeface(gameHelper.typeface);
            pointTexts[i].setTypeface(gameHelper.typeface);
            nameTexts[i].setTypeface(gameHelper.typeface);
            chipTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(30));
            pointTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(30));
            nameTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(24));
        }
        // Card slot ids run from winnercard1 to winnercard6 and from winner1card1 to winner1card6.
        for (int i = 0; i < cardImages.length; i++) {
            id = getResources().getIdentifier("winnercard" + (i + 1), "id", getPackageName());
            ImageView cardImage = (ImageView) findViewById(id);
            cardImages[i] = cardImage;
            id = getResources().getIdentifier("winner1card" + (i + 1), "id", getPackageName());
            ImageView cardBack = (ImageView) findViewById(id);
            cardBackImages[i] = cardBack;
        }

        preparedText = (TextView) findViewById(R.id.winnerprepairedtext);
        preparedText.setVisibility(View.GONE);
        penaltyText = (TextView) findViewById(R.id.winnerpenalty1);
        penaltyText.setVisibility(View.GONE);
        line = (ImageView) findViewById(R.id.winnerline);

        exitButton.setTypeface(gameHelper.typeface, Typeface.BOLD);
        continueButton.setTypeface(gameHelper.typeface, Typeface.BOLD);
        preparedText.setTypeface(gameHelper.typeface);
        penaltyText.setTypeface(gameHelper.typeface);
        exitButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(40));
        preparedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(30));
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(28));
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(24));
        penaltyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDp(30));

        exitButton.setText(getResources().getString(R.string.ExitGame));
        continueButton.setText(getResources().getString(R.string.Continue));

        // All twelve card slots start hidden with no background; showCards later reveals only the
        // ones a hand fills.
        for (int index = 0; index < cardImages.length; index++) {
            cardImages[index].setVisibility(View.GONE);
            cardImages[index].setBackgroundResource(0);
            cardBackImages[index].setVisibility(View.GONE);
            cardBackImages[index].setBackgroundResource(0);
        }

        // Main Layout
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                gameHelper.screenHeight * 900 / 1280, gameHelper.screenWidth * 80 / 720);
        // Heights and vertical margins mostly scale screenWidth against 720, and widths scale
        // screenHeight against 1280.
        mainParams.topMargin = gameHelper.screenWidth * 20 / 720;
        titleText.setLayoutParams(mainParams);

        // Frames
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(
                gameHelper.screenHeight * 450 / 1280, gameHelper.screenWidth * 490 / 720);
        // Both frames share one params object, so a later change to it would move both frames; the
        // same holds for the other shared params below.
        frames[0].setLayoutParams(frameParams);
        frames[1].setLayoutParams(frameParams);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                gameHelper.screenHeight * 80 / 1280, gameHelper.screenHeight * 80 / 1280, Gravity.RIGHT | Gravity.TOP);
        closeParams.rightMargin = gameHelper.screenHeight * 20 / 1280;
        closeParams.topMargin = gameHelper.screenWidth * 20 / 720;
        closeButton.setLayoutParams(closeParams);

        // The line's thickness and margins are 8/850 of an 850/1280 width. With a screenHeight of
        // 1000 that gives 1000 * 850 / 1280 = 664, then 664 * 8 / 850 = 6 px after integer
        // truncation.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(gameHelper.screenHeight * 850 / 1280,
                gameHelper.screenHeight * 850 / 1280 * 8 / 850);
        lineParams.bottomMargin = gameHelper.screenHeight * 850 / 1280 * 8 / 850;
        lineParams.topMargin = gameHelper.screenHeight * 850 / 1280 * 8 / 850;
        line.setLayoutParams(lineParams);

        // The divider is 4/440 of its height wide; with a screenWidth of 720 it is 440 px tall and
        // 4 px wide.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                gameHelper.screenWidth * 440 / 720 * 4 / 440, gameHelper.screenWidth * 440 / 720);
        dividerImageView1.setLayoutParams(dividerParams);

        FrameLayout.LayoutParams profileBackParams = new FrameLayout.LayoutParams(
                gameHelper.screenWidth * 200 / 720, gameHelper.screenWidth * 200 / 720, Gravity.CENTER_HORIZONTAL);
        profileBackParams.topMargin = gameHelper.screenWidth * 50 / 720;
        imageBacks[0].setLayoutParams(profileBackParams);
        imageBacks[1].setLayoutParams(profileBackParams);

        FrameLayout.LayoutParams profileImageParams = new FrameLayout.LayoutParams(
                gameHelper.screenWidth * 190 / 720, gameHelper.screenWidth * 190 / 720, Gravity.CENTER);
        profileImages[0].setLayoutParams(profileImageParams);
        profileImages[1].setLayoutParams(profileImageParams);

        FrameLayout.LayoutParams progressRingParams = new FrameLayout.LayoutParams(
                gameHelper.screenWidth * 187 / 720, gameHelper.screenWidth * 187 / 720, Gravity.CENTER);
        progressRings[0].setLayoutParams(progressRingParams);
        progressRings[1].setLayoutParams(progressRingParams);

        FrameLayout.LayoutParams knockParams = new FrameLayout.LayoutParams(gameHelper.screenWidth * 120 / 720,
                gameHelper.screenWidth * 120 / 720, Gravity.TOP);
        knockParams.topMargin = gameHelper.screenWidth * 2 / 720;
        knockParams.leftMargin = gameHelper.screenWidth * 5 / 720;
        FrameLayout.LayoutParams autoWinParams = new FrameLayout.LayoutParams(gameHelper.screenWidth * 150 / 720,
                gameHelper.screenWidth * 150 / 720 * 70 / 150, Gravity.CENTER_HORIZONTAL);
        autoWinParams.topMargin = gameHelper.screenWidth * 240 / 720;
        // The knock icons use autoWinParams: 150/720 of screenWidth wide, 70/150 of that tall, and
        // centred 240/720 down the frame.
        knockIcons[0].setLayoutParams(autoWinParams);
        knockIcons[1].setLayoutParams(autoWinParams);

        FrameLayout.LayoutParams chipsParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        chipsParams.topMargin = gameHelper.screenWidth * 300 / 720;
        // Each chip row gets its own params, so the knocker's margin change moves only its row.
        chipLinears[0].setLayoutParams(chipsParams);
        chipLinears[1].setLayoutParams(new FrameLayout.LayoutParams(chipsParams));

        FrameLayout.LayoutParams penaltyLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        penaltyLayoutParams.topMargin = gameHelper.screenWidth * 342 / 720;
        penaltyText.setLayoutParams(penaltyLayoutParams);

        FrameLayout.LayoutParams resultParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        pointTexts[0].setLayoutParams(resultParams);
        pointTexts[1].setLayoutParams(resultParams);

        FrameLayout.LayoutParams cardsParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Both card rows share these params and sit 47/720 of screenWidth above the frame bottom,
        // under the point text that is gravity-bottom too.
        cardsParam.bottomMargin = gameHelper.screenWidth * 47 / 720;
        cardLinears[0].setLayoutParams(cardsParam);
        cardLinears[1].setLayoutParams(cardsParam);

        FrameLayout.LayoutParams tongitsParams = new FrameLayout.LayoutParams(gameHelper.screenHeight * 386 / 1280,
                gameHelper.screenHeight * 386 / 1280 * 189 / 386, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        tongitsImage.setLayoutParams(tongitsParams);

        // Cards
        for (int index = 0; index < cardImages.length; index++) {
            // A new params object is made for each index because only the first slot has no left
            // margin. The two slots at the same index share one object.
            LinearLayout.LayoutParams cardsLayoutParams = new LinearLayout.LayoutParams(
                    gameHelper.screenHeight * 47 / 1280, gameHelper.screenHeight * 47 / 1280 * 64 / 47);
            if (index != 0)
                cardsLayoutParams.leftMargin = gameHelper.screenHeight * 4 / 1280;
            cardImages[index].setLayoutParams(cardsLayoutParams);
            cardBackImages[index].setLayoutParams(cardsLayoutParams);
        }

        FrameLayout.LayoutParams crownParams = new FrameLayout.LayoutParams(gameHelper.screenHeight * 80 / 1280,
                gameHelper.screenHeight * 80 / 1280 * 87 / 80, Gravity.LEFT | Gravity.TOP);
        // Negative margins push the crown past the frame's top-left corner, so it overlaps the
        // frame edge.
        crownParams.leftMargin = -(gameHelper.screenHeight * 28 / 1280);
        crownParams.topMargin = -(gameHelper.screenWidth * 14 / 720);
        crown1.setLayoutParams(crownParams);
        crown2.setLayoutParams(crownParams);

        FrameLayout.LayoutParams tagsParam = new FrameLayout.LayoutParams(gameHelper.screenHeight * 80 / 1280,
                gameHelper.screenHeight * 80 / 1280 * 87 / 80, Gravity.RIGHT | Gravity.TOP);
        tagsParam.rightMargin = -(gameHelper.screenHeight * 12 / 1280);
        tagsParam.topMargin = gameHelper.screenWidth * 04 / 720;

        LinearLayout.LayoutParams linearButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        linearButtonParams.topMargin = gameHelper.screenWidth * 30 / 720;
        linearButtonParams.bottomMargin = gameHelper.screenWidth * 10 / 720;
        buttonLinear.setLayoutParams(linearButtonParams);

        // Buttons keep a 200:70 shape; with a screenHeight of 1280 each is 200 by 70 px with 35 px
        // on its inner side.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                gameHelper.screenHeight * 200 / 1280, gameHelper.screenHeight * 200 / 1280 * 70 / 200);
        buttonParams.rightMargin = gameHelper.screenHeight * 35 / 1280;
        exitButton.setLayoutParams(buttonParams);

        LinearLayout.LayoutParams contParams = new LinearLayout.LayoutParams(
                gameHelper.screenHeight * 200 / 1280, gameHelper.screenHeight * 200 / 1280 * 70 / 200);
        contParams.leftMargin = gameHelper.screenHeight * 35 / 1280;
        continueButton.setLayoutParams(contParams);

        LinearLayout.LayoutParams preparedParams = new LinearLayout.LayoutParams(
                gameHelper.screenHeight * 475 / 1280, gameHelper.screenWidth * 64 / 720);
        preparedText.setLayoutParams(preparedParams);

        LinearLayout.LayoutParams linearChipsParams = new LinearLayout.LayoutParams(
                gameHelper.screenHeight * 30 / 1280, gameHelper.screenHeight * 30 / 1280);
        linearChipsParams.rightMargin = gameHelper.screenHeight * 10 / 1280;
        chipIcons[0].setLayoutParams(linearChipsParams);
        chipIcons[1].setLayoutParams(linearChipsParams);

        FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        nameParams.topMargin = gameHelper.screenWidth * 10 / 720;

        nameTexts[0].setLayoutParams(nameParams);
        nameTexts[1].setLayoutParams(nameParams);

        Random rand = new Random();
        tongitsout = false;
        // A missing or malformed "data" extra, or an entry without "w", throws here. The screen
        // then closes with the exit transition instead of showing results.
        try {
            String json = getIntent().getStringExtra("data");
            data = new JSONArray(json);
            data = sortPlayers();
            showResults(data);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
            overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
        }

        Animation triggerAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scalebouncecoinper);
        RotateAnimation rotate = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());

        // The badge pulse waits 1000 ms, then scales the image to 1.05 and back over 300 ms (150
        // ms, repeated once in reverse).
        ObjectAnimator firstPulse = ObjectAnimator.ofPropertyValuesHolder(tongitsImage,
                PropertyValuesHolder.ofFloat("scaleX", 1.05f),
                PropertyValuesHolder.ofFloat("scaleY", 1.05f)
        );
        firstPulse.setDuration(150);
        firstPulse.setStartDelay(1000);
        firstPulse.setRepeatCount(1);
        firstPulse.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator secondPulse = ObjectAnimator.ofPropertyValuesHolder(tongitsImage,
                PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f)
        );
        secondPulse.setDuration(150);
        secondPulse.setStartDelay(10);
        secondPulse.setRepeatCount(1);
        secondPulse.setRepeatMode(ObjectAnimator.REVERSE);

        // The set runs the second pulse after the first; after a 10 ms delay it scales to 1.1 and
        // back over another 300 ms.
        AnimatorSet pulses = new AnimatorSet();
        pulses.play(firstPulse).before(secondPulse);
        pulses.start();
        // The set runs on later animation frames, so this listener is attached before the second
        // pulse starts.
        secondPulse.addListener(new BadgePulseListener(1));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) bundle.containsKey("isknockplaying");
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Decodes the image at path and caps it at roughly IMAGE_MAX_SIZE pixels. Returns null when
     * the file cannot be opened, read or decoded. Example: a 2000x1500 image (3,000,000 px) needs
     * sample size 4 to fit (187,500 px); the code steps back to 3, decodes, then scales to about
     * 632x474 (about 299,568 px).
     */
    public final Bitmap loadBitmap(String path) {
        final int IMAGE_MAX_SIZE = 300000;
        Uri uri = Uri.fromFile(new File(path));
        InputStream stream = null;
        int sampleSize = 1;
        try {
            ContentResolver resolver = getContentResolver();
            stream = resolver.openInputStream(uri);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are
            // decoded.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, bounds);
            // The bounds pass consumes the stream, so it is closed here and a new one is opened
            // for the real decode.
            if (stream != null) {
                stream.close();
            }
            int width = bounds.outWidth;
            int height = bounds.outHeight;
            Bitmap srcBitmap;
            // Find the first sample size at which the pixel count fits within IMAGE_MAX_SIZE
            while (true) {
                // The loop ends at the smallest sample size s for which width * height / s² is at
                // most IMAGE_MAX_SIZE. An image at or under that size leaves s at 1.
                if ((width * height) * (1 / Math.pow(sampleSize, 2)) > IMAGE_MAX_SIZE) {
                    sampleSize++;
                } else {
                    break;
                }
            }
            stream = resolver.openInputStream(uri);
            if (sampleSize > 1) {
                // Stepping back one size keeps the decoded bitmap larger than the target, so the
                // exact pixel budget is reached by scaling down rather than up. BitmapFactory
                // treats inSampleSize as a power of two rounded down, so 3 decodes like 2. The
                // scaling below uses the size actually decoded, so this does not change the
                // result.
                sampleSize--;
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = sampleSize;
                srcBitmap = BitmapFactory.decodeStream(stream, null, bitmapOptions);
                // A failed decode returns null here after closing the stream.
                if (srcBitmap == null) {
                    stream.close();
                    return null;
                }
                int sampledHeight = srcBitmap.getHeight();
                int sampledWidth = srcBitmap.getWidth();
                double aspectRatio = sampledWidth / (double) sampledHeight;

                // Scale down so that the final bitmap holds about IMAGE_MAX_SIZE pixels
                double targetHeight = Math.sqrt(IMAGE_MAX_SIZE / aspectRatio);
                double targetWidth = (targetHeight / sampledHeight) * sampledWidth;
                Bitmap outputBitmap = Bitmap.createScaledBitmap(srcBitmap, (int) targetWidth, (int) targetHeight, true);

                // The sampled bitmap is freed at once, since only the scaled copy is returned.
                srcBitmap.recycle();
                System.gc();
                srcBitmap = outputBitmap;

            } else
                srcBitmap = BitmapFactory.decodeStream(stream);

            if (stream != null)
                stream.close();
            return srcBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Integer scaling against a 1280 reference, for example a screenHeight of 1920 and a size of
     * 30 give 45 px. It reads gameHelper.screenHeight at call time.
     */
    public final int scaleDp(int sizeDp) {
        return gameHelper.screenHeight * sizeDp / 1280;
    }

    public final void showResults(JSONArray entries) {
        TextView[] names = nameTexts;
        TextView[] chips = chipTexts;
        gameHelper.screenWidth = Preference.getSavedHeight();
        NumberFormat numberFormat = gameHelper.numberFormat;
        gameHelper.screenHeight = Preference.getSavedWidth();
        try {
            // An empty array throws here. The outer catch then leaves every seat as laid out, and
            // only the draw check runs.
            JSONObject first = entries.getJSONObject(0);
            // When points is not 0, the text becomes a sum of card values ending in the bold
            // total. For example, cards "a-3" and "b-12" with points 13 give "3 + 10 = <b>13</b>".
            // With zero or one card only the bold total is shown.
            if (first.getInt("points") != 0) {
                String total = "<b>" + first.getString("points") + "</b>";
                StringBuilder breakdown = new StringBuilder();
                if (first.getJSONArray("cards").length() > 1) {
                    for (int i = 0; i < first.getJSONArray("cards").length(); i++) {
                        // Each card's value is the text after its first dash, parsed as an int and
                        // capped at 10.
                        breakdown.append(Math.min(10, Integer.parseInt(first.getJSONArray("cards").getString(i).split("-")[1])));
                        // The last card is followed by " = " and every earlier card by " + ".
                        breakdown.append((i >= first.getJSONArray("cards").length() - 1) ? " = " : " + ");
                    }
                }
                breakdown.append(total);
                try {
                    pointTexts[1].setText(Html.fromHtml(breakdown.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A nonzero "si" on the first entry sets the title to "You Lost" and adds one to the
            // stored "lost" count.
            if (first.getInt("si") != 0) {
                titleText.setText("You Lost");
                long lost = Preference.prefs.getInt("lost", 0) + 1;
                Preference.editor.putInt("lost", (int) lost).apply();

            }
            // The stored loss count is reset to 0 only while the title still reads "You Won".
            if (titleText.getText().toString().trim().equals("You Won")) {
                Preference.editor.putInt("lost", (int) 0).apply();
            }
            names[1].setText(first.getString("un"));
            // A nonzero "si" takes the picture from the resource id in "pp". Otherwise the local
            // user's picture is used and the progress ring is shown.
            if (first.getInt("si") != 0) {
                profileImages[1].setImageResource(first.getInt("pp"));
            } else {
                progressRings[1].setVisibility(View.VISIBLE);
                // A stored pick path is tried first. Without one, the dashboard's profile picture
                // resource is used.
                if (Preference.getPickPath().length() > 0) {
                    try {
                        File picture = new File(Preference.getPickPath());
                        if (picture.exists()) {
                            profileImages[1].setImageBitmap(null);
                            // loadBitmap caps the file's size. On a null result the default
                            // profile drawable is set.
                            Bitmap bitmap = loadBitmap(Preference.getPickPath());
                            profileImages[1].setImageBitmap(bitmap);
                            if (bitmap == null)
                                profileImages[1].setImageResource(R.drawable.menewprofile);
                        } else {
                            // A path whose file is gone is cleared from preferences, so later
                            // screens skip it.
                            Preference.setPickPath("");
                            profileImages[1].setImageResource(R.drawable.menewprofile);
                        }
                    } catch (Exception e) {
                        profileImages[1].setImageResource(R.drawable.menewprofile);
                    }
                } else profileImages[1].setImageResource(Preference.getDashboardProfilePic());
            }
            // The first entry's "rw" is shown as is, formatted with the shared NumberFormat.
            chips[1].setText("" + numberFormat.format(first.getLong("rw")));
            // The crown on the first entry's seat is always shown. The draw check at the end
            // relies on this.
            crown2.setVisibility(View.VISIBLE);
            // A knocker shows the knock icon and its cards, and hides the badge. Its chip row
            // moves down to 325/720 of screenWidth, compared with the default 300/720 (325 px
            // against 300 px at a screenWidth of 720).
            if (first.has("knocker") && first.getBoolean("knocker")) {
                knockIcons[1].setVisibility(View.VISIBLE);
                tongitsImage.setVisibility(View.GONE);
                showCards(cardBackImages, first.getJSONArray("cards"));

                ((FrameLayout.LayoutParams) chipLinears[1].getLayoutParams()).topMargin =
                        gameHelper.screenWidth * 325 / 720;

            } else {
                knockIcons[1].setVisibility(View.GONE);
                // A non-knocker with cards shows the card row and point text. With no cards, the
                // badge image is shown instead.
                if (first.getJSONArray("cards").length() > 0) {
                    tongitsImage.setVisibility(View.GONE);
                    showCards(cardBackImages, first.getJSONArray("cards"));
                    cardLinears[1].setVisibility(View.VISIBLE);
                    pointTexts[1].setVisibility(View.VISIBLE);

                } else {
                    tongitsImage.setVisibility(View.VISIBLE);
                    knockIcons[1].setVisibility(View.GONE);
                    cardLinears[1].setVisibility(View.GONE);
                    pointTexts[1].setVisibility(View.GONE);
                }
            }
            // An autoWin of 1 shows the knock icon with the auto-win background, whatever the
            // knocker branch set.
            if (first.has("autoWin") && first.getInt("autoWin") == 1) {
                knockIcons[1].setVisibility(View.VISIBLE);
                knockIcons[1].setBackgroundResource(R.drawable.smallautowin);
            }
            // TongitsOUT changes the badge background and doubles the loss amount shown for the
            // second entry.
            if (first.has("TongitsOUT") && first.getInt("TongitsOUT") == 1) {
                tongitsout = true;
                tongitsImage.setBackgroundResource(R.drawable.smalltonksout);
            }

            if (entries.length() > 1) {
                JSONObject second = entries.getJSONObject(1);
                if (second.getInt("points") != 0) {
                    String total = "<b>" + second.getString("points") + "</b>";
                    StringBuilder breakdown = new StringBuilder();
                    if (second.getJSONArray("cards").length() > 1) {
                        for (int i = 0; i < second.getJSONArray("cards").length(); i++) {
                            breakdown.append(Math.min(10, Integer.parseInt(second.getJSONArray("cards").getString(i).split("-")[1])));
                            breakdown.append((i >= second.getJSONArray("cards").length() - 1) ? " = " : " + ");
                        }
                    }
                    breakdown.append(total);
                    try {
                        pointTexts[0].setText(Html.fromHtml(breakdown.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                names[0].setText("" + second.getString("un"));
                if (second.getInt("si") != 0) {
                    int imageResource = second.getInt("pp");
                    profileImages[0].setImageResource(imageResource);
                } else {
                    progressRings[0].setVisibility(View.VISIBLE);
                    if (Preference.getPickPath().length() > 0) {
                        try {
                            File picture = new File(Preference.getPickPath());
                            if (picture.exists()) {
                                // This seat decodes the picked file at full size with
                                // Drawable.createFromPath instead of loadBitmap. A null drawable
                                // falls back to the default picture.
                                profileImages[0].setImageDrawable(Drawable.createFromPath(Preference.getPickPath()));
                                if (profileImages[0].getDrawable() == null)
                                    profileImages[0].setImageResource(R.drawable.menewprofile);
                            } else {
                                Preference.setPickPath("");
                                profileImages[0].setImageResource(R.drawable.menewprofile);
                            }
                        } catch (Exception e) {
                            profileImages[0].setImageResource(R.drawable.menewprofile);
                        }
                    } else profileImages[0].setImageResource(Preference.getDashboardProfilePic());
                }
                // Every second entry must carry "w"; without it the outer catch stops filling at
                // this point.
                boolean won = second.getBoolean("w");
                if (!won) {
                    crown1.setVisibility(View.GONE);
                    if (tongitsout) {
                        // Example: tableBoot 500 shows "- 1,000" after a Tongits out and "- 500"
                        // otherwise, formatted by the shared NumberFormat.
                        chips[0].setText("- " +
                                numberFormat.format((gameHelper.tableBoot * 2)));
                    } else {
                        chips[0].setText("- " +
                                numberFormat.format((gameHelper.tableBoot )));
                    }
                    // A loss is shown as a red negative table boot rather than the entry's "rw"
                    // value.
                    chips[0].setTextColor(getResources().getColor(R.color.red));
                } else {
                    crown1.setVisibility(View.VISIBLE);
                    chips[0].setText("" + numberFormat.format(second.getLong("rw")));
                }
                // The penalty text starts hidden and is shown only for a knocker whose "penalty"
                // is at least 100.
                penaltyText.setVisibility(View.GONE);
                if (second.has("knocker") && second.getBoolean("knocker")) {
                    knockIcons[0].setVisibility(View.VISIBLE);
                } else {
                    knockIcons[0].setVisibility(View.GONE);
                    penaltyText.setVisibility(View.GONE);
                }
                if (second.has("penalty") && second.has("knocker") && second.getBoolean("knocker")) {
                    if (second.getLong("penalty") >= 100) {
                        // For example, a knocking second entry with a penalty of 150 shows the
                        // Penalty string followed by "  - 150"; a penalty of 99 leaves it hidden.
                        penaltyText.setText(getResources().getString(R.string.Penalty) + "  - "
                                + numberFormat.format(second.getLong("penalty")));
                        penaltyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    penaltyText.setVisibility(View.GONE);
                }
                // The auto-win icon appears on the second seat only when that entry also won.
                if (won && second.has("autoWin") && second.getInt("autoWin") == 1) {
                    knockIcons[0].setVisibility(View.VISIBLE);
                    knockIcons[0].setBackgroundResource(R.drawable.smallautowin);
                }
                // The second entry's cards always go to cardImages, even when it has none, which
                // leaves all six slots hidden.
                showCards(cardImages, second.getJSONArray("cards"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both crowns are visible only when the second entry has "w" true, and then the title
        // becomes "Draw".
        if (crown1.getVisibility() == View.VISIBLE && crown2.getVisibility() == View.VISIBLE) {
            titleText.setText("Draw");
        }
    }

    /**
     * Hides every slot, then shows one slot per card in order. Cards beyond the slot count (six
     * here) are skipped.
     */
    public final void showCards(ImageView[] slots, JSONArray cards) {
        try {
            for (ImageView slot : slots) {
                slot.setVisibility(View.GONE);
            }
            for (int i = 0; i < cards.length(); i++) {
                try {
                    int cardId = 0;
                    if (i < slots.length) {
                        // A card string such as "a-3" becomes the drawable name "a3". An unknown
                        // name gives id 0, which shows the slot with no background.
                        String name = cards.getString(i).replace("-", "");
                        cardId = getResources().getIdentifier(name, "drawable", getPackageName());
                        slots[i].setVisibility(View.VISIBLE);
                        slots[i].setBackgroundResource(cardId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (rateDialog != null && rateDialog.isShowing())
            rateDialog.dismiss();
        try {
            // Backgrounds are cleared to drop drawable references. The catch covers views that
            // were never found.
            for (int i = 0; i < frames.length; i++) {
                imageBacks[i].setBackgroundResource(0);
                profileImages[i].setBackgroundResource(0);
                knockIcons[i].setBackgroundResource(0);
                chipIcons[i].setBackgroundResource(0);
            }
            dividerImages[0].setBackgroundResource(0);
            crown1.setBackgroundResource(0);
            crown2.setBackgroundResource(0);
            tongitsImage.setBackgroundResource(0);
            exitButton.setBackgroundResource(0);
            continueButton.setBackgroundResource(0);
            preparedText.setBackgroundResource(0);
            backgroundLayout.setBackgroundResource(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Left empty so the back key does nothing; the screen is left only through its buttons.
     */
    @Override
    public final void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        // The continue check uses the shared chip balance against five table boots (the existing
        // example shows the branches).
        if (view == continueButton) {
            SoundManager.playButtonClick();
            continueButton.startAnimation(buttonAnimation);
            long chips = GameHelper.chipBalance;
            // Example: tableBoot 1000 sets the bound at 5000. A chips value of 3000 or 200 sends
            // 8889; 1000 falls in the 500..2499 gap and takes the 1013 branch.
            if (chips < (gameHelper.tableBoot * 5) && (chips >= 2500 || chips < 500)) {
                Message message = new Message();
                message.what = 8889;
                if (PlayingTwoPlayers.gameHandler != null) {
                    PlayingTwoPlayers.gameHandler.sendMessage(message);
                }
                // This branch finishes even when no game handler exists. The 1013 branch finishes
                // only when a handler is there to receive the message.
                instance.finish();
            } else if (PlayingTwoPlayers.gameHandler != null) {
                Message message = new Message();
                message.what = 1013;
                PlayingTwoPlayers.gameHandler.sendMessage(message);
                instance.finish();
            }
            // The exit transition is applied on every continue click, including when the screen
            // stays open because no handler exists.
            overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
        } else if (view == closeButton) {
            SoundManager.playButtonClick();
            closeButton.startAnimation(buttonAnimation);
            finish();
            overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
        } else if (view == exitButton) {
            SoundManager.playButtonClick();
            // CLEAR_TOP brings an existing dashboard to the front and removes screens above it,
            // before code 1165 with arg1 1 and arg2 0 is posted to it.
            Intent intent = new Intent(this, Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Message msg = new Message();
            msg.what = 1165;
            msg.arg1 = 1;
            msg.arg2 = 0;
            if (Dashboard.uiHandler != null) {
                Dashboard.uiHandler.sendMessage(msg);
            }
            finish();
            overridePendingTransition(R.anim.none, R.anim.fromrighttoleft);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Reads the data field, so data must hold the parsed array first. Winners come first in input
     * order, then losers in input order. For example, [loser A, winner B] becomes [B, A]. Any
     * entry without "w" throws JSONException.
     */
    public final JSONArray sortPlayers() throws JSONException {
        JSONArray results = new JSONArray();

        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getBoolean("w")) {
                results.put(data.getJSONObject(i));
            }
        }

        for (int i = 0; i < data.length(); i++) {
            if (!data.getJSONObject(i).getBoolean("w")) {
                results.put(data.getJSONObject(i));
            }
        }

        // The swap needs entries at both index 1 and index 2. isNull is true for an index past the
        // end, so a two-entry array is never reordered here. With three or more entries, a lower
        // third points value moves ahead of the second.
        if ((!results.isNull(1) && !results.isNull(2))
                && (results.getJSONObject(2).getInt("points") <
                results.getJSONObject(1).getInt("points"))) {
            JSONObject cachedResult = results.getJSONObject(1);
            results.put(1, results.getJSONObject(2));
            results.put(2, cachedResult);
        }
        return results;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Press tints the background with a translucent black filter, and release clears
                // it.
                view.getBackground().setColorFilter(Color.parseColor("#30000000"), PorterDuff.Mode.SRC_ATOP);
                break;
            }
            case MotionEvent.ACTION_UP: {
                view.getBackground().clearColorFilter();
                break;
            }
            default:
                // Other actions return without invalidating, so the tint stays as it is until the
                // next release.
                return false;
        }
        view.invalidate();
        // Returning false lets the view's own click handling still run after the tint.
        return false;
    }

}
