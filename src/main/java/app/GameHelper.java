/*
 * Holds process-wide game state in one lazily created instance plus static fields: screen size,
 * boot and bet amounts, balances, JSON data and formatters. Other classes read and write these
 * public fields directly. A zero screen size makes NotificationLifecycleCallbacks restart the app
 * at Dashboard. The methods scale sizes designed for a 1280-pixel-tall screen, shorten chip counts
 * to text, and show dialogs in the activity's system UI mode.
 */
package app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.WindowManager;

import com.selnozo.tonk.BaseAct;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameHelper {

    public static GameHelper instance;
    public int screenHeight, screenWidth;
    public long noKnockBoot;
    public BaseAct activity;
    public boolean outOfCoinsOnResume = false;
    public int dayOfMonth;
    public JSONArray dataArray = new JSONArray();
    public JSONObject dataObject = new JSONObject();
    public boolean paused = false;
    public long knockBoot;
    /**
     * The US locale keeps comma grouping whatever the device locale is, so 999999 prints as
     * "999,999".
     */
    public final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    public long tableBoot = 0;

    public final int[] indices = {0, 1, 2};
    public long duration;

    public long boot, tableAmount, betAmount;
    public boolean continueClicked;
    public Activity currentActivity;
    public static long totalChips, currentChips;
    public DecimalFormat chipFormat;

    public GameHelper() {
        chipFormat = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");
    }

    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    /**
     * Maps a length laid out for a 1280-pixel height to the real height, so y = 100 at 1920 gives
     * 150.0. A height of 0 is written back as 1280, which returns y unchanged.
     */
    public final float scaleFloatToScreen(float y) {
        if (screenHeight == 0) {
            screenHeight = 1280;
        }
        return ((screenHeight * y) / 1280f);
    }

    /**
     * Does the same mapping in int arithmetic without the zero fallback, so it gives 0 until
     * screenHeight is set. Division truncates, so 101 at 1920 gives 151.
     */
    public final int scaleIntToScreen(int y) {
        return ((screenHeight * y) / 1280);
    }

    // Formats large numbers with a T, B or M suffix; smaller ones with grouping separators
    public final String formatCompactNumber(long number) {

        String str = "";
        try {
            String postFix = "";
            double finalNumber = 0;
            double reducer = 0;

            // Values of a million or more are divided by 1e12, 1e9 or 1e6. Anything smaller, every
            // negative value included, goes to the grouped US format.
            if (number >= 1000000000000L) {
                finalNumber = number;
                reducer = 1e12;
                postFix = "T";
            } else if (number >= 1000000000) {
                finalNumber = number;
                reducer = 1e9;
                postFix = "B";
            } else if (number >= 1000000) {
                finalNumber = number;
                reducer = 1e6;
                postFix = "M";
            } else {
                try {
                    return numberFormat.format(number);
                } catch (Exception e) {
                    e.printStackTrace();
                    return String.valueOf(number);
                }
            }
            try {
                double ratio = (finalNumber / reducer) * 10;
                // A whole quotient prints as a double with ".0", so 2000000 gives a ratio of 20
                // and "2.0M". Otherwise the quotient is cut to two decimals, so 1234567 gives
                // "1.23M".
                if ((ratio % 10) == 0) {
                    double finalRatio = ratio / 10;
                    str = finalRatio + postFix;
                } else {
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    // Forcing '.' lets Double.parseDouble read the formatted text even when the
                    // default locale uses a comma.
                    symbols.setDecimalSeparator('.');
                    DecimalFormat decimalFormat = new DecimalFormat("###.##");
                    decimalFormat.setDecimalFormatSymbols(symbols);
                    String ss = decimalFormat.format(finalNumber / reducer);
                    str = Double.parseDouble(ss) + postFix;
                }
            } catch (Exception e) {
                e.printStackTrace();
                str = String.valueOf(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = String.valueOf(number);
        }
        return str;
    }

    public static Typeface typeface;
    public static long coinBalance, chipBalance;

    public static void showFullscreenDialog(final Dialog dialog, Context mContext) {
        // When the dialog has no window, it is not shown at all.
        if (dialog.getWindow() == null) {

        } else {
            // The dialog is shown unfocusable, then the activity's system UI visibility is copied
            // onto it, and then input focus is allowed again. mContext must be an Activity, or the
            // cast throws.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(((Activity) mContext)
                    .getWindow()
                    .getDecorView()
                    .getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
