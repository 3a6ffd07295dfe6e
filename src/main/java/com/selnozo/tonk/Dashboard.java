/*
 * Runs the main menu screen of a game. It shows the player's chip and coin balances, name and
 * picture, and sends each button press to a game mode, a store, the profile, feedback, rating or
 * the Google Play Games leaderboard. onCreate signs in to Google in one of two ways. It uses the
 * stored account directly when that account's scopes cover the request. Otherwise it builds a
 * saved or silent sign-in result that is handed to DashboardSignInCallback. Once an account is
 * set, it submits the chip count as a leaderboard score. onActivityResult reads the result of an
 * interactive sign-in, and the leaderboard button in onClick needs signedInAccount to be set.
 * Preferences carry daily counters, first-run flags and the encoded profile picture from one start
 * to the next. onCreate must run before onResume, because it finds the views and creates the
 * static uiHandler that onResume uses.
 */
package com.selnozo.tonk;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import com.google.android.gms.auth.api.signin.internal.SignInCommon;
import com.google.android.gms.auth.api.signin.internal.SilentSignInCall;
import com.google.android.gms.auth.api.signin.internal.Storage;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.PlayerDatabase;
import app.AnimationHelper;
import app.GameHelper;

import app.tasks.DashboardActionListener;
import app.tasks.DashboardSignInCallback;
import app.tasks.GameTask;
import app.tasks.MessageRouter;
import app.tasks.ScratchAsyncTask;
import app.tasks.SoundManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;

import util.SdkStarter;
import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ImmediateResult;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;
import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.gms.common.internal.ResultBridge;

import com.google.android.gms.common.logging.Logger;

import com.google.android.gms.common.internal.PendingResultUtil.ResultConverter;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Games.GamesOptions;

import com.google.android.gms.games.LeaderboardsClient;

import com.google.android.gms.games.internal.LeaderboardIntentCall;

import com.google.android.gms.games.internal.ScoreSubmission;

import com.google.android.gms.games.internal.FailureLogger;

import loader.Loader;
import loader.LoaderOptions;
import loader.LoaderSetup;
import loader.LoaderSetupBuilder;

import support.ContextInstaller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.internal.Objects;

import utils.CircularImageView;
import utils.Preference;

/**
 * The suppressed lint check covers the many setText calls below that build their text by
 * concatenating with "" rather than from resources.
 */
@SuppressLint({"SetTextI18n"})
public class Dashboard extends BaseAct implements View.OnClickListener {
    // Shared helper fetched once, when the class loads, in the static block below.
    public static final AnimationHelper animationHelper;
    // Static, so one handler serves whichever Dashboard was created last. onCreate replaces it
    // with a handler routed through MessageRouter route 0, onBackPressed sends it an empty
    // message, and onResume posts a GameTask to it after two seconds.
    public static Handler uiHandler;
    public final String logTag = this.getClass().getSimpleName();
    // Singleton shared with other screens; it holds the static chip and coin balances, the number
    // formatting, the outOfCoinsOnResume flag and the current activity.
    public final GameHelper gameHelper = GameHelper.getInstance();
    public Dialog claimedDialog;
    public ImageView leaderboardButton;
    public ImageView feedbackButton;
    public TextView coinStoreText;
    public TextView diamondStoreText;
    public TextView versionText;
    public ImageView twoPlayersButton;
    public ImageView threePlayersButton;
    public TextView usernameText;
    public CircularImageView profilePic;
    public TextView signInEmailText;
    // Time of the last accepted click in elapsedRealtime milliseconds; onClick drops any click
    // that comes less than 1000 ms after it.
    public long lastClickTime;
    public Animation buttonClickAnim;
    public SoundManager soundManager;
    // Empty until onCreate reads the package's versionName, which is then written into
    // versionText.
    public String versionName = "";
    // Configured in onCreate to move 40 pixels down and back every 500 ms, repeating without end.
    public TranslateAnimation translateAnim;
    // Static, so loadLeaderboard can reach it without an instance; onCreate replaces it on every
    // create.
    public static PlayerDatabase playerStore;

    public GoogleSignInAccount signedInAccount; // This will be the Google account used for signing in after this completes successfully.

    // Each dialog field holds the last dialog built into it. onDestroy dismisses claimedDialog,
    // quitDialog, infoDialog and outOfCoinsDialog when they are still showing.
    public Dialog quitDialog;
    public Dialog infoDialog;
    public Dialog outOfCoinsDialog;
    public Dialog rateDialog;

    static {
        new HashMap<>();
        animationHelper = AnimationHelper.getInstance();
    }

    public Dashboard() {
        new JSONArray();
        new JSONObject();
        new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");
        NumberFormat.getInstance(Locale.US);
    }

    // Returns the drawable's own bitmap when it is a BitmapDrawable that has one; otherwise it
    // draws the drawable into a new ARGB_8888 bitmap of its intrinsic size. A drawable without a
    // positive intrinsic width and height, such as a ColorDrawable reporting -1, gets a 1 by 1
    // bitmap. Any exception is printed and the bitmap made so far is returned, so a null drawable
    // yields null because the size check throws before any bitmap exists.
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                if (bitmapDrawable.getBitmap() != null) {
                    return bitmapDrawable.getBitmap();
                }
            }

            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            // Setting the bounds to the whole canvas stretches the drawable to fill the bitmap,
            // including in the 1 by 1 case.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }
    // Builds a fresh out-of-coins dialog from the shared alert layout on each call and stores it
    // in outOfCoinsDialog, replacing any earlier reference. The text passed in becomes the
    // message. The number given to DashboardActionListener picks each button's action: 3 for the
    // buy button, 4 for the hidden second button and 5 for close.
    public final void showOutOfCoinsDialog(final String outofchipstext) {
        this.outOfCoinsDialog = new Dialog(this, R.style.Theme_Transparent);
        this.outOfCoinsDialog.setContentView(R.layout.alert);
        ImageView closeButton = this.outOfCoinsDialog.findViewById(R.id.btnclose);
        TextView title = this.outOfCoinsDialog.findViewById(R.id.alertpopuptitle);
        TextView message = this.outOfCoinsDialog.findViewById(R.id.alertpopupmessage);
        TextView okayButton = this.outOfCoinsDialog.findViewById(R.id.alertpopupbtn);
        TextView hintButton = this.outOfCoinsDialog.findViewById(R.id.alertpopupbtn2);
        // Only the buy button is visible; the second button still gets its text and listener,
        // which have no effect while it is gone.
        hintButton.setVisibility(View.GONE);
        okayButton.setText(this.getResources().getString(R.string.BuyChips));
        hintButton.setText("Free Coins");
        title.setText("Out of Coins");
        message.setText(outofchipstext);
        okayButton.setOnClickListener(new DashboardActionListener(this, 3));

        hintButton.setOnClickListener(new DashboardActionListener(this, 4));

        // Skipping the show while the activity is finishing keeps the dialog from being attached
        // to a window that is being torn down.
        if (!this.isFinishing()) {
            gameHelper.showFullscreenDialog(this.outOfCoinsDialog, this);
        }

        closeButton.setOnClickListener(new DashboardActionListener(this, 5));
    }

    // Reads the bundled leader.json asset, a JSON array of player objects, and adds one row per
    // object to playerStore, then one row for the local player built from preferences. Each object
    // must supply string values for _id, un, pp, chip, HP and HW, which are stored under _id,
    // name, image, chips, played and win. playerStore must already exist, so this depends on
    // onCreate having run.
    public static void loadLeaderboard(Dashboard dashboard) {

        try {
            String json = null;

            try {
                InputStream is = dashboard.getAssets().open("leader.json");
                // The buffer is sized from available() and filled by one read, and the bytes are
                // then decoded as UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A parse error or a missing key throws into the outer catch: rows already added stay,
            // and the local player's row is skipped. For example, if the third object lacks HW,
            // the first two rows are kept and nothing more is added.
            JSONArray entries = new JSONArray(json);

            int i;
            for (i = 0; i < entries.length(); ++i) {
                HashMap entry = new HashMap();

                entry.put("_id", entries.getJSONObject(i).getString("_id"));
                entry.put("name", entries.getJSONObject(i).getString("un"));
                entry.put("image", entries.getJSONObject(i).getString("pp"));
                entry.put("chips", entries.getJSONObject(i).getString("chip"));
                entry.put("played", entries.getJSONObject(i).getString("HP"));
                entry.put("win", entries.getJSONObject(i).getString("HW"));
                playerStore.addEntry(entry);
            }

            HashMap userEntry = new HashMap();
            // The local row stores the dashboard picture's resource id and the chip count as
            // strings, with zero games played and won.
            String pp = String.valueOf(Preference.getDashboardProfilePic());
            userEntry.put("_id", Preference.getSavedUserId());
            userEntry.put("name", Preference.getUserName());
            userEntry.put("image", pp);
            userEntry.put("chips", "" + Preference.getChips());
            userEntry.put("played", "0");
            userEntry.put("win", "0");
            playerStore.addEntry(userEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Encodes the bitmap as PNG, then as Base64 with DEFAULT flags, and decodes that string back
    // to check the size. A result taller or wider than 100 pixels is scaled to exactly 100 by 100,
    // re-compressed and encoded with NO_WRAP, so it has no line breaks. Smaller images return the
    // first DEFAULT encoding, which may contain line breaks. The 256 by 256 bitmaps built in
    // onCreate therefore come back as 100 by 100 images. PNG is lossless, so the quality arguments
    // 90 and 50 do not change the output.
    public final String encodeProfileImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
        byte[] byteArray = baos.toByteArray();
        String base64Image = Base64.encodeToString(byteArray, Base64.DEFAULT);
        byte[] decodedBytes = Base64.decode(base64Image.getBytes(), Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        Bitmap decoded = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length, options);
        // The single | evaluates both comparisons and gives the same result as || here: a 120 by
        // 80 image is scaled, an 80 by 80 one is not.
        if (decoded.getHeight() > 100 | decoded.getWidth() > 100) {
            decoded = Bitmap.createScaledBitmap(decoded, 100, 100, false);
            ByteArrayOutputStream compressedStream = new ByteArrayOutputStream();
            decoded.compress(Bitmap.CompressFormat.PNG, 50, compressedStream);
            byte[] compressedBytes = compressedStream.toByteArray();
            System.gc();
            base64Image = Base64.encodeToString(compressedBytes, Base64.NO_WRAP);
        }

        return base64Image;
    }

    // Shows each balance with the helper's numberFormat below one million and with
    // formatCompactNumber from one million up, so 999,999 uses the first and 1,000,000 the second.
    // It reads the static GameHelper balances, which onResume reloads from preferences.
    public final void updateCoinDisplays() {
        this.coinStoreText.setText("" + (GameHelper.chipBalance < 1000000L ? this.gameHelper.numberFormat.format(GameHelper.chipBalance) : this.gameHelper.formatCompactNumber(GameHelper.chipBalance)));
        this.diamondStoreText.setText("" + (GameHelper.coinBalance < 1000000L ? this.gameHelper.numberFormat.format(GameHelper.coinBalance) : this.gameHelper.formatCompactNumber(GameHelper.coinBalance)));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for 5000 are read as sign-in results from the googleSignInStatus and
        // googleSignInAccount extras; 9004 is only logged, and any other code is ignored.
        if (requestCode == 5000) {
            Logger signInLog = SignInCommon.log;

            GoogleSignInResult signInAccountTask;
            // A missing intent is treated as a failure with Status.RESULT_INTERNAL_ERROR.
            if (data == null) {
                Status status = Status.RESULT_INTERNAL_ERROR;
                signInAccountTask = new GoogleSignInResult(null, status);
            } else {
                Status status = data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount googleSignInAccount = data.getParcelableExtra("googleSignInAccount");
                // A returned account counts as success with Status.RESULT_SUCCESS, whatever status extra came
                // with it.
                if (googleSignInAccount != null) {
                    status = Status.RESULT_SUCCESS;
                    signInAccountTask = new GoogleSignInResult(googleSignInAccount, status);
                } else {
                    // With no account and no status extra, the outcome defaults to Status.RESULT_INTERNAL_ERROR.
                    if (status == null) {
                        Status status2 = Status.RESULT_INTERNAL_ERROR;
                        status = status2;
                    }

                    signInAccountTask = new GoogleSignInResult(null, status);
                }
            }

            // Every path above leaves a non-null Status in the result, so reading statusCode here
            // cannot hit a null.
            Status signInStatus = signInAccountTask.status;
            // Success means a statusCode of zero or below. Even a successful status with a null
            // account becomes a failed task.
            boolean isSuccess = signInStatus.statusCode <= 0;
            Task signInResultTask;
            if (isSuccess) {
                GoogleSignInAccount signInAccount = signInAccountTask.account;
                if (signInAccount != null) {
                    signInResultTask = Tasks.forResult(signInAccount);
                } else {
                    Status signInAccountException = signInAccountTask.status;
                    Exception signInException = ApiExceptionUtil.fromStatus(signInAccountException);
                    signInResultTask = Tasks.forException(signInException);
                }
            } else {
                Status signInAccountException = signInAccountTask.status;
                Exception signInException = ApiExceptionUtil.fromStatus(signInAccountException);
                signInResultTask = Tasks.forException(signInException);
            }

            try {
                // getResult on a failed task throws ApiException. In that case the email text
                // is cleared and the message is shown, falling back to signin_other_error when the
                // message is null or empty.
                GoogleSignInAccount account = (GoogleSignInAccount) signInResultTask.getResult();
                // The leaderboard button in onClick checks this field together with a saved
                // default account.
                this.signedInAccount = account;
                this.signInEmailText.setText(account.email);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }
                this.signInEmailText.setText("");
                // The OK button has no listener, so pressing it only closes the dialog.
                new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
            }
        } else if (requestCode == 9004) {
            Log.e(logTag, "onActivityResult: leader board ui request ");
        }
    }

    // Back does not call super, so it never closes the screen by itself. Instead it shows a quit
    // dialog whose Yes and No buttons are handled by DashboardActionListener with 0 and 1. Before
    // that, if the handler exists, an empty Message whose what is 0 goes through uiHandler to
    // MessageRouter route 0.
    @Override
    public final void onBackPressed() {
        if (uiHandler != null) {
            Message msg = new Message();
            uiHandler.sendMessage(msg);
        }

        this.quitDialog = new Dialog(this, R.style.Theme_Transparent);
        this.quitDialog.setContentView(R.layout.alert);
        TextView title = this.quitDialog.findViewById(R.id.alertpopuptitle);
        TextView message = this.quitDialog.findViewById(R.id.alertpopupmessage);
        ImageView closeButton = this.quitDialog.findViewById(R.id.btnclose);
        TextView yesButton = this.quitDialog.findViewById(R.id.alertpopupbtn);
        TextView noButton = this.quitDialog.findViewById(R.id.alertpopupbtn2);
        // INVISIBLE hides the close button but keeps its space in the layout, unlike GONE.
        closeButton.setVisibility(View.INVISIBLE);
        yesButton.setText(this.getResources().getString(R.string.Yes));
        noButton.setText(this.getResources().getString(R.string.No));
        // The check is on the language code, so English gets the Exitgame11 title and any other
        // language gets the generic Message title.
        if (!Locale.getDefault().getLanguage().contains("en")) {
            title.setText(R.string.Message);
        } else {
            title.setText(this.getResources().getString(R.string.Exitgame11));
        }
        message.setText(this.getResources().getString(R.string.Are_you_sure_you_want_to_quit));
        yesButton.setOnClickListener(new DashboardActionListener(this, 0));
        noButton.setOnClickListener(new DashboardActionListener(this, 1));
        if (!this.isFinishing()) {
            gameHelper.showFullscreenDialog(this.quitDialog, this);
        }
    }

    // Handles every dashboard button by view id. Clicks are debounced with lastClickTime: after a
    // click accepted at 5000 ms, one at 5600 ms is dropped (600 < 1000) and does not move the
    // mark, so one at 6100 ms is accepted (1100).
    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000L) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        this.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);

        Intent intent;
        switch (v.getId()) {

            case R.id.leaderboardbtn:
                SoundManager.playButtonClick();
                // The client is built from signedInAccount, so the branch also waits until sign-in
                // has set it; a saved account still signing in silently leaves it null.
                if (Storage
                        .getInstance(this)
                        .getSavedDefaultGoogleSignInAccount() != null && signedInAccount != null) {
                    // Builds a leaderboards client for signedInAccount and asks it for the high
                    // score leaderboard's UI intent. Success is handled on the main thread by
                    // DashboardSignInCallback and failure by FailureLogger; without both accounts,
                    // only a log line is written.
                    Log.d("TUT", "getting leaderboard client");
                    GoogleSignInAccount googleSignInAccount = signedInAccount;

                    Scope scope = Games.SCOPE_GAMES_LITE;
                    if (googleSignInAccount == null) {
                        throw new NullPointerException("GoogleSignInAccount must not be null");
                    }
                    GamesOptions.Builder builder = new GamesOptions.Builder(0);
                    builder.account = googleSignInAccount;
                    builder.flags = 1052947;
                    GamesOptions gamesOptions = builder.build();
                    GoogleApi leaderboardsClient =
                            new LeaderboardsClient(
                                    this,
                                    gamesOptions);
                    String leaderboardId = getString(R.string.leaderboard_high_score);
                    TaskApiCall.Builder call = new TaskApiCall.Builder();
                    call.body = new LeaderboardIntentCall(leaderboardId);
                    call.methodKey = 6631;
                    Task task = leaderboardsClient.execute(0, call.build());

                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DashboardSignInCallback(this));
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FailureLogger(0));
                } else {
                    Log.e("TUT", "no last sign in. Not getting leaderboard client.");
                }
                break;
            case R.id.dashboardtwoplayersbtn:
                // Both game-mode buttons need at least 1000 chips: with 1000 they open Dashboard2,
                // with 999 the out-of-coins dialog shows instead. The opentype extra is 2 for this
                // button and 0 for the three-player button.
                if (Preference.getChips() >= 1000L) {
                    SoundManager.playButtonClick();
                    this.twoPlayersButton.startAnimation(this.buttonClickAnim);
                    intent = new Intent(this.getApplicationContext(), Dashboard2.class);
                    intent.putExtra("opentype", 2);
                    this.startActivity(intent);
                    this.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                } else {
                    this.showOutOfCoinsDialog(this.getResources().getString(R.string.outofcoins));
                }
                break;
            case R.id.dashboardthreeplayersbtn:

                Log.d("TAG", "The interstitial ad wasn't ready yet.");

                if (Preference.getChips() >= 1000L) {
                    SoundManager.playButtonClick();
                    this.threePlayersButton.startAnimation(this.buttonClickAnim);
                    intent = new Intent(this.getApplicationContext(), Dashboard2.class);
                    intent.putExtra("opentype", 0);
                    this.startActivity(intent);
                    this.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                } else {
                    this.showOutOfCoinsDialog(this.getResources().getString(R.string.outofcoins));
                }
                break;
            // The coin text opens Store and the diamond text opens ConvertChipsToDiamond; each
            // first plays the click animation on the pressed view.
            case R.id.dashboardcoinstore:
                SoundManager.playButtonClick();
                this.coinStoreText.startAnimation(this.buttonClickAnim);
                intent = new Intent(this.getApplicationContext(), Store.class);
                this.startActivity(intent);
                this.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                break;
            case R.id.dashboardcoinstore1:
                SoundManager.playButtonClick();
                this.diamondStoreText.startAnimation(this.buttonClickAnim);
                intent = new Intent(this.getApplicationContext(), ConvertChipsToDiamond.class);
                this.startActivity(intent);
                this.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                break;
            case R.id.dashboardusername:
            case R.id.dashboardprofilepic:
                SoundManager.playButtonClick();
                // The profile screen receives the saved user id and two flags, open and
                // fromplaying, both true.
                Intent profileIntent = new Intent(this.getApplication(), Profile.class);
                profileIntent.putExtra("uid", Preference.getSavedUserId());
                profileIntent.putExtra("open", true);
                profileIntent.putExtra("fromplaying", true);
                this.startActivity(profileIntent);
                this.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                break;
            case R.id.dashboardfeedbackbtn:
                // Listener 2 plays the click and opens the feedback mail.
                new DashboardActionListener(this, 2).onClick(v);
                break;
            case R.id.dashboardrateusbtn:
                SoundManager.playButtonClick();

                try {
                    // If starting the market: URI throws, for example because no app handles that
                    // scheme, the same store page is opened as a web address instead.
                    Uri marketUri = Uri.parse("market://details?id=YOUR_APP_ID");
                    intent = new Intent("android.intent.action.VIEW", marketUri);
                    this.startActivity(intent);
                } catch (Exception e) {
                    Uri marketUri = Uri.parse("http://play.google.com/store/apps/details?id=YOUR_APP_ID");
                    intent = new Intent("android.intent.action.VIEW", marketUri);
                    this.startActivity(intent);
                }
                break;
            case R.id.minigamesbtn:

                // This case has no break and falls into default, which only breaks.
                SoundManager.playButtonClick();
                intent = new Intent(this.getApplicationContext(), MiniGames.class);
                this.startActivity(intent);
            default:
                break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dashboard);

        FirebaseAnalytics.getInstance(this);
        SdkStarter.start(this);

        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // Acquiring with a timeout makes the system release this partial wake lock after five
            // minutes.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");

            wakeLock.acquire(5 * 60 * 1000L /*5 minutes*/);
        }

        Calendar calendar = Calendar.getInstance();
        gameHelper.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.get(Calendar.DAY_OF_YEAR);
        int currentDate = gameHelper.dayOfMonth;
        // The day of the last start, kept for the daily reset further down.
        int lastDate = Preference.prefs.getInt("DATE", 0);
        Preference.editor.putInt("DATE", currentDate).apply();
        // On the first run, ADSCOUNTER is set to the day three days ahead, counted in whole days
        // since 1970 so that month ends don't wrap it, and SHOWAD starts false.
        if (Preference.prefs.getInt("FIRST_TIME", 0) == 0) {
            Preference.prefs.edit().putInt("FIRST_TIME", 1).apply();
            calendar.add(Calendar.DATE, 3);
            int adsDay = (int) (calendar.getTimeInMillis() / 86400000L);
            Preference.prefs.edit().putInt("ADSCOUNTER", adsDay).apply();
            Preference.prefs.edit().putBoolean("SHOWAD", false).apply();
        }
        // For example, a first run on day 20000 since 1970 stores ADSCOUNTER 20003, so the check
        // below first passes on day 20004.
        int adscounter = Preference.prefs.getInt("ADSCOUNTER", 0);
        // SHOWAD turns true from the fourth day after the first run on. Nothing here sets it back
        // to false.
        if (System.currentTimeMillis() / 86400000L > adscounter) {
            Preference.prefs.edit().putBoolean("SHOWAD", true).apply();
        }

        // Build the sign-in options from the games defaults
        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        new HashSet<>();
        new HashMap<>();
        Preconditions.checkNotNull(signInOptions);
        // The scope set is copied, so the defaults object is left unchanged; the other fields are
        // read out so the options can be rebuilt.
        HashSet requestedScopes = new HashSet<>(signInOptions.scopes);

        boolean serverAuthCodeRequested = signInOptions.serverAuthCodeRequested;
        boolean forceCodeForRefreshToken = signInOptions.forceCodeForRefreshToken;
        boolean idTokenRequested = signInOptions.idTokenRequested;
        String serverClientId = signInOptions.serverClientId;
        Account account = signInOptions.account;
        String hostedDomain = signInOptions.hostedDomain;
        HashMap extensions = GoogleSignInOptions.mapExtensions(signInOptions.extensions);
        String logSessionId = signInOptions.logSessionId;
        requestedScopes.add(GoogleSignInOptions.SCOPE_EMAIL);
        // SCOPE_GAMES_LITE is dropped only when SCOPE_GAMES is also present. If SCOPE_GAMES is
        // absent, SCOPE_GAMES_LITE stays in the set.
        if (requestedScopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {
            Scope scopeWithIdTokenCreationExtension = GoogleSignInOptions.SCOPE_GAMES_LITE;
            if (requestedScopes.contains(scopeWithIdTokenCreationExtension)) {
                requestedScopes.remove(scopeWithIdTokenCreationExtension);
            }
        }

        // SCOPE_EMAIL was added just above, so the set is never empty here. SCOPE_OPEN_ID is therefore added
        // whenever idTokenRequested is set, whatever the account.
        if (idTokenRequested && (account == null || !requestedScopes.isEmpty())) {
            requestedScopes.add(GoogleSignInOptions.SCOPE_OPEN_ID);
        }

        // The rebuilt options carry the games defaults' fields over, except the scope list, which
        // now includes the email scope and, when idTokenRequested is set, openid.
        GoogleSignInOptions optionsWithEmail = new GoogleSignInOptions(3, new ArrayList(requestedScopes), account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);

        // Use the stored account when it already holds all requested scopes; otherwise try a silent sign-in
        GoogleSignInAccount savedAccount = Storage.getInstance(this).getSavedDefaultGoogleSignInAccount();
        ArrayList optionScopes = optionsWithEmail.scopes;
        Scope[] arrayOfScope = (Scope[]) optionScopes.toArray(new Scope[optionScopes.size()]);
        boolean hasPermissions;
        if (savedAccount == null) {
            hasPermissions = false;
        } else {
            HashSet requiredScopes = new HashSet<>();
            Collections.addAll(requiredScopes, arrayOfScope);
            List grantedScopes = savedAccount.grantedScopes;
            // Comparing as sets ignores order and duplicates. A saved account granted every
            // requested scope, plus any others, passes; one missing the email scope falls to the
            // silent sign-in branch.
            hasPermissions = new HashSet<>(grantedScopes).containsAll(requiredScopes);
        }

        if (hasPermissions) {
            try {
                ArrayList permittedScopes = optionsWithEmail.scopes;
                Log.e(this.logTag, "signInSilently: has permission " + Arrays.toString((Scope[]) permittedScopes.toArray(new Scope[permittedScopes.size()])));
                Log.e(this.logTag, "signInSilently: Sign In Success 1111111111111 ");
                // Within onCreate's own code, only this branch sets signedInAccount; the other
                // branch reports later through DashboardSignInCallback. Further down, where the
                // view is looked up, the email is written again if the account is set.
                this.signedInAccount = savedAccount;
                this.signInEmailText.setText(savedAccount.email);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Carries out a silent sign-in step by step on a GoogleSignInClient built from the
            // rebuilt options, reading its connection, context and options directly.
            GoogleSignInClient signInClient = new GoogleSignInClient(this, optionsWithEmail);
            GoogleApiClient connection = signInClient.connection;
            Context clientContext = signInClient.context;
            GoogleSignInOptions clientOptions = (GoogleSignInOptions) signInClient.apiOptions;
            // Sign-in mode 3 skips the silent attempt; in that mode the result is an immediate
            // failure unless a saved result qualifies.
            boolean noSilentSignIn = signInClient.signInMode() == 3;
            Logger signInLog = SignInCommon.log;
            signInLog.d("silentSignIn()");
            signInLog.d("getEligibleSavedSignInResult()");
            Preconditions.checkNotNull(clientOptions);
            Storage store = Storage.getInstance(clientContext);
            GoogleSignInOptions savedOptions;
            // The saved options are read while holding the store's monitor.
            synchronized (store) {
                savedOptions = store.savedOptions;
            }

            // A stored result is reused only for the same account, covering scopes and a token that is not about to expire
            GoogleSignInResult savedResult = null;
            if (savedOptions != null) {
                Account savedOptionsAccount = savedOptions.account;
                Account requestedAccount = clientOptions.account;
                // The saved options match only when the account is the same (two nulls count as
                // equal), the requested options have serverAuthCodeRequested unset, and, if the request sets
                // idTokenRequested, the saved options also set it and carry an equal serverClientId.
                if ((savedOptionsAccount == null ? requestedAccount == null : savedOptionsAccount.equals(requestedAccount))
                        && !clientOptions.serverAuthCodeRequested
                        && (!clientOptions.idTokenRequested || savedOptions.idTokenRequested && Objects.equal(clientOptions.serverClientId, savedOptions.serverClientId))) {
                    HashSet savedScopes = new HashSet<>(new ArrayList<>(savedOptions.scopes));
                    if (savedScopes.containsAll(new HashSet<>(new ArrayList<>(clientOptions.scopes)))) {
                        GoogleSignInAccount storedAccount = Storage.getInstance(clientContext).getSavedDefaultGoogleSignInAccount();
                        // A saved result is reused only while the current time in seconds is more
                        // than 300 seconds before the stored account's expirationTimeSecs. For example, with
                        // expirationTimeSecs = 10000 the result is reused at 9650 (9650 < 9700) but not from 9700
                        // on, so a silent call is made instead.
                        if (storedAccount != null && System.currentTimeMillis() / 1000L < storedAccount.expirationTimeSecs - 300L) {
                            savedResult = new GoogleSignInResult(storedAccount, Status.RESULT_SUCCESS);
                        }
                    }
                }
            }

            OptionalPendingResultImpl pendingSignIn;
            // Each of the three outcomes becomes an OptionalPendingResultImpl. A saved result, or
            // a failure with status code 4, is set at once on an ImmediateResult; otherwise a
            // SilentSignInCall is queued on the connection's dispatcher.
            if (savedResult != null) {
                signInLog.d("Eligible saved sign in result found");
                BasePendingResult result = new ImmediateResult(connection, 1);
                result.setResult(savedResult);
                pendingSignIn = new OptionalPendingResultImpl(result);
            } else if (noSilentSignIn) {
                Status status = new Status(null, 4);
                GoogleSignInResult failedResult = new GoogleSignInResult(null, status);
                BasePendingResult result = new ImmediateResult(connection, 1);
                result.setResult(failedResult);
                pendingSignIn = new OptionalPendingResultImpl(result);
            } else {
                signInLog.d("trySilentSignIn()");
                SilentSignInCall silentCall = new SilentSignInCall(connection, clientContext, clientOptions);
                connection.dispatcher.enqueue(0, silentCall);
                pendingSignIn = new OptionalPendingResultImpl(silentCall);
            }
            // The status listener links the pending result to taskSource through the client's
            // resultMapper. Because the completion listener is registered with the activity, it is
            // removed when the activity stops, so a result arriving after that does not reach
            // DashboardSignInCallback.
            ResultConverter resultMapper = GoogleSignInClient.resultMapper;
            TaskCompletionSource taskSource = new TaskCompletionSource();
            pendingSignIn.addStatusListener(new ResultBridge(pendingSignIn, taskSource, resultMapper));
            taskSource.task.addOnCompleteListener(this, new DashboardSignInCallback(this));
        }

        // Each onCreate submits the current chip count as the high score once signedInAccount is
        // set, the same rule as for the leaderboard button.
        if (Storage.getInstance(this)
                .getSavedDefaultGoogleSignInAccount() != null && this.signedInAccount != null) {
            // The score goes out with execute(1, ...) and no listeners, so its outcome is not
            // observed here; the leaderboard button uses execute(0, ...).
            Log.d("TUT", "getting leaderboard client");
            GoogleSignInAccount googleSignInAccount = this.signedInAccount;
            long finalScore = Preference.getChips();
            Scope scope = Games.SCOPE_GAMES_LITE;
            if (googleSignInAccount == null) {
                throw new NullPointerException("GoogleSignInAccount must not be null");
            }
            GamesOptions.Builder builder = new GamesOptions.Builder(0);
            builder.account = googleSignInAccount;
            builder.flags = 1052947;
            GamesOptions gamesOptions = builder.build();

            GoogleApi leaderboardsClient =
                    new LeaderboardsClient(
                            this,
                            gamesOptions);
            String leaderboardId = getString(R.string.leaderboard_high_score);
            // Submit the chip count to the high score leaderboard
            TaskApiCall.Builder call = new TaskApiCall.Builder();
            call.body = new ScoreSubmission(leaderboardId, finalScore);
            call.methodKey = 6637;
            leaderboardsClient.execute(1, call.build());

        } else {
            Log.e("TUT", "no last sign in. Not getting leaderboard client.");
        }

        this.soundManager = SoundManager.getInstance(this.getApplicationContext());

        this.gameHelper.screenWidth = Preference.getSavedHeight();
        this.gameHelper.screenHeight = Preference.getSavedWidth();

        ((ImageView) this.findViewById(R.id.dashboardrateusbtn)).setOnClickListener(this);
        ((ImageView) this.findViewById(R.id.minigamesbtn)).setOnClickListener(this);
        usernameText = this.findViewById(R.id.dashboardusername);


        usernameText.setOnClickListener(this);
        threePlayersButton = this.findViewById(R.id.dashboardthreeplayersbtn);
        twoPlayersButton = this.findViewById(R.id.dashboardtwoplayersbtn);
        profilePic = this.findViewById(R.id.dashboardprofilepic);
        coinStoreText = this.findViewById(R.id.dashboardcoinstore);
        diamondStoreText = this.findViewById(R.id.dashboardcoinstore1);
        versionText = this.findViewById(R.id.dashboardversion);
        signInEmailText = this.findViewById(R.id.signInEmail);
        if (this.signedInAccount != null) {
            signInEmailText.setText(this.signedInAccount.email);
        }
        versionText.setText("" + versionName);
        feedbackButton = this.findViewById(R.id.dashboardfeedbackbtn);
        leaderboardButton = this.findViewById(R.id.leaderboardbtn);
        this.usernameText.setTypeface(GameHelper.typeface, Typeface.BOLD);
        this.coinStoreText.setTypeface(GameHelper.typeface, Typeface.BOLD);
        this.diamondStoreText.setTypeface(GameHelper.typeface, Typeface.BOLD);
        this.threePlayersButton.setEnabled(true);
        this.twoPlayersButton.setEnabled(true);
        profilePic.setOnClickListener(this);

        // The handler is built on the main thread, so it uses the main looper. It must exist
        // before onResume, which posts to it.
        uiHandler = new Handler(new MessageRouter(this, 0));

        threePlayersButton.setOnClickListener(this);
        twoPlayersButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        leaderboardButton.setOnClickListener(this);
        coinStoreText.setOnClickListener(this);
        diamondStoreText.setOnClickListener(this);
        // The displays refresh before the clamps below, so a negative stored chip count is then
        // replaced in the text by "0" and saved as 0.
        this.updateCoinDisplays();
        if (Preference.getChips() < 0L) {
            coinStoreText.setText("0");
            Preference.setChips(0L);
        }

        if (Preference.getCoins() < 0L) {
            diamondStoreText.setText("0");
            Preference.setCoins(0L);
        }

        Context appContext = this.getApplicationContext();
        // playerStore is static and is replaced here on every create. loadLeaderboard adds its
        // rows to whichever instance is current.
        playerStore = new PlayerDatabase(appContext);

        this.gameHelper.outOfCoinsOnResume = false;
        if (Preference.prefs.getBoolean("isFirstTime", true)) {
            // On the first start, the literal "_id" is stored as the user id, ScratchAsyncTask
            // route 0 runs, and PickPath is cleared. The cleared PickPath sends the picture code
            // below into its default-picture branch on that start.
            Preference.editor.putString("_id", "_id").apply();
            (new ScratchAsyncTask(this, 0)).execute(new String[0]);
            // Route 0's 23395 clears isFirstTime, so this block runs on the first start only.
            uiHandler.sendEmptyMessage(23395);
            Preference.setPickPath("");

            File dataDirectory = Environment.getExternalStorageDirectory();
            File sdCard = dataDirectory.getAbsoluteFile();
            // The child path "" resolves to the storage root itself, and any temp_photo.jpg left
            // there is deleted.
            File directory = new File(sdCard, "");
            directory.mkdir();
            sdCard = directory.getAbsoluteFile();
            File profilePicFile = new File(sdCard, "temp_photo.jpg");
            if (profilePicFile.exists()) {
                profilePicFile.delete();
            }
        }

        this.soundManager = SoundManager.getInstance(this.getApplicationContext());
        this.buttonClickAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.buttonclick);

        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            this.versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;

        translateAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, 40.0f);
        this.translateAnim.setDuration(500L);
        this.translateAnim.setRepeatCount(Animation.INFINITE);
        this.translateAnim.setRepeatMode(Animation.REVERSE);
        this.translateAnim.setFillAfter(false);
        usernameText.setText("" + Preference.getUserName());
        Preference.prefs.getInt("Get_DB_Collect_Count", 0);
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Only the day of the month is compared. A previous start on the 14th and this one on the
        // 15th reset playing_bonus_collect_count to 0, while two starts on the same day keep it.
        if (dayOfMonth != lastDate) {
            Preference.editor.putInt("DATE", dayOfMonth).apply();
            Preference.editor.putInt("DATE", dayOfMonth).apply();
            Preference.editor.putInt("playing_bonus_collect_count", 0).apply();
        }

        // DB_DATE is 0 only before its first write, and a day of the month is 1 to 31, so this
        // runs once and sets SetDBcollected to true.
        if (Preference.prefs.getInt("DB_DATE", 0) == 0) {
            Preference.editor.putInt("DB_DATE", dayOfMonth).apply();
            Preference.editor.putBoolean("SetDBcollected", true).apply();
        }

        long ldate = System.currentTimeMillis();
        Preference.editor.putLong("ldate", ldate).apply();
        // The stored picture is cleared before the branches below, which fill it whenever it reads
        // back empty.
        Preference.setUserPictureBase64("");

        GameHelper helper = this.gameHelper;
        // With a picked path whose file exists, that image is loaded, scaled to 256 by 256 and
        // encoded, and the encoding shrinks it again to 100 by 100. A missing file uses the
        // menewprofile drawable instead.
        if (Preference.getPickPath().length() > 0) {
            if (Preference.getUserPictureBase64().equals("")) {
                try {
                    Bitmap bitmap;
                    File file = new File(Preference.getPickPath());
                    if (file.exists()) {
                        bitmap = drawableToBitmap(Drawable.createFromPath(Preference.getPickPath()));
                        bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
                        Preference.setUserPictureBase64(encodeProfileImage(bitmap));
                    } else {
                        if (Preference.getUserPictureBase64().equals("")) {
                            bitmap = drawableToBitmap(helper.activity.getResources().getDrawable(R.drawable.menewprofile));
                            bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
                            Preference.setUserPictureBase64(encodeProfileImage(bitmap));
                        }
                    }
                } catch (Exception e) {

                    // A picture that can't be read falls back to the default one.
                    if (Preference.getUserPictureBase64().equals("")) {

                        Bitmap bitmap = drawableToBitmap(helper.activity.getResources().getDrawable(R.drawable.menewprofile));
                        bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
                        Preference.setUserPictureBase64(encodeProfileImage(bitmap));
                    }
                }
            }
        } else {
            try {
                if (Preference.getUserPictureBase64().equals("")) {
                    Bitmap bitmap = drawableToBitmap(this.getResources().getDrawable(R.drawable.menewprofile));
                    bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
                    Preference.setUserPictureBase64(encodeProfileImage(bitmap));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.versionText.setText("" + this.versionName);

        // On every create, the Loader singleton is set up with a copy of fresh default options, an
        // i4_2 cache built with 1, and enabled set to true.
        LoaderOptions defaultOptions = new LoaderOptions();
        LoaderOptions loaderOptions = new LoaderOptions(defaultOptions);
        Context loaderContext = this.getApplicationContext();
        LoaderSetupBuilder loaderSetupBuilder = new LoaderSetupBuilder(loaderContext);
        loaderSetupBuilder.defaultOptions = loaderOptions;
        loaderSetupBuilder.cache = new i4_2(1);
        loaderSetupBuilder.enabled = true;
        LoaderSetup loaderSetup = loaderSetupBuilder.build();
        Loader loader = Loader.getInstance();
        loader.init(loaderSetup);

        AnimationUtils scaleBounceAnimation = new AnimationUtils();
        Animation scaleBounceAnimation2 = AnimationUtils.loadAnimation(this, R.anim.scalebounceanim);
        scaleBounceAnimation2.setInterpolator(new LinearInterpolator());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // soundPool is static, so releasing it here affects every user of SoundManager in the
            // process. It is set to null so later checks skip it, and the instance is dropped so
            // the next getInstance builds and loads a new pool.
            if (SoundManager.soundPool != null) {
                SoundManager.soundPool.release();
                SoundManager.soundPool = null;
                SoundManager.instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dismissing any dialog still showing keeps its window from outliving the destroyed
        // activity.
        try {
            if (this.claimedDialog != null && this.claimedDialog.isShowing()) {
                this.claimedDialog.dismiss();
            }

            if (this.quitDialog != null && this.quitDialog.isShowing()) {
                this.quitDialog.dismiss();
            }

            if (this.infoDialog != null && this.infoDialog.isShowing()) {
                this.infoDialog.dismiss();
            }

            if (this.outOfCoinsDialog != null && this.outOfCoinsDialog.isShowing()) {
                this.outOfCoinsDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // ContextInstaller receives the activity only after super has attached the base context.
        ContextInstaller.install(this);
    }

    @Override
    public final void finish() {
        super.finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Negative balances are clamped to 0 before being reloaded at the end, so the display
        // never shows less than zero; for example, stored coins of -10 become 0 before coinBalance
        // is read.
        if (Preference.getChips() < 0L) {
            coinStoreText.setText("0");
            Preference.setChips(0L);
        }

        if (Preference.getCoins() < 0L) {
            diamondStoreText.setText("0");
            Preference.setCoins(0L);
        }

        GameHelper helper = this.gameHelper;
        // outOfCoinsOnResume is reset in onCreate. When set, the out-of-coins dialog shows once on resume
        // and the flag is cleared.
        if (helper.outOfCoinsOnResume) {
            this.showOutOfCoinsDialog(this.getResources().getString(R.string.outofcoins));
            helper.outOfCoinsOnResume = false;
        }

        // From each resume on, gameHelper.activity points at this dashboard for other code that
        // uses the helper.
        helper.activity = this;
        this.twoPlayersButton.clearAnimation();
        this.threePlayersButton.clearAnimation();
        this.usernameText.setText(Preference.getUserName());
        Handler handler = uiHandler;
        // GameTask 0 runs on uiHandler two seconds after each resume; uiHandler must already
        // exist, which onCreate ensures.
        Runnable run = new GameTask(0);
        handler.postDelayed(run, 2000L);
        usernameText.setText("" + Preference.getUserName());
        Drawable drawable;
        if (Preference.getPickPath().length() > 0 && (drawable = Drawable.createFromPath(Preference.getPickPath())) != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap myLogo = bitmapDrawable.getBitmap();
        } else {
            Bitmap myLogo = BitmapFactory.decodeResource(this.getResources(), R.drawable.menewprofile);
        }

        Drawable profileDrawable;
        // The picked image is shown when its path decodes to a drawable; otherwise the resource id
        // saved for the dashboard picture is used.
        if (Preference.getPickPath().length() > 0 && (profileDrawable = Drawable.createFromPath(Preference.getPickPath())) != null) {
            this.profilePic.setImageDrawable(profileDrawable);
        } else {
            this.profilePic.setImageResource(Preference.getDashboardProfilePic());
        }

        // Balances are reloaded from preferences into the static GameHelper fields that
        // updateCoinDisplays reads.
        GameHelper.chipBalance = Preference.getChips();
        GameHelper.coinBalance = Preference.getCoins();
        this.updateCoinDisplays();
    }
}
