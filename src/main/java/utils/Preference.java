/*
 * Application class that sets up app-wide services at startup and gives static access to saved
 * game state. onCreate fills the static prefs, editor and appContext fields, so every static
 * getter and setter, and isNetworkConnected, depends on onCreate having run first. Values live in
 * a private SharedPreferences file, and each setter writes through the one shared editor and
 * commits with apply. formatCount turns counts into short display strings.
 */
package utils;

import androidx.multidex.MultiDex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnozo.tonk.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.NotificationLifecycleCallbacks;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Preference extends Application {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static Context appContext;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
        // files can be loaded once startup code runs.
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        FirebaseAnalytics.getInstance(this);

        appContext = getApplicationContext();
        prefs = getSharedPreferences("myGamePreferences", MODE_PRIVATE);
        editor = prefs.edit();

        DisplayImageOptions options = new DisplayImageOptions.Builder().build();
        ImageLoaderConfiguration.Builder imageLoaderBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        imageLoaderBuilder.defaultDisplayImageOptions(options);

        ImageLoaderConfiguration conf = imageLoaderBuilder.build();
        // The ImageLoader singleton has to be initialized before it loads images. Here it gets a
        // configuration whose default display options are left at their builder defaults.
        ImageLoader.getInstance().init(conf);

        // A failure to register the lifecycle callbacks is logged and does not stop startup.
        try {
            registerActivityLifecycleCallbacks(new NotificationLifecycleCallbacks(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserPictureBase64() {
        return prefs.getString("USER_PICTURE_BASE64", "");
    }

    /**
     * Counts from one million up are divided by 10^6, 10^9 or 10^12 and cut, not rounded, to at
     * most two decimals: 1234567 gives "1.23 M" and 2500000000 gives "2.5 B". Smaller counts are
     * grouped with US separators, so 12345 gives "12,345". Any negative count gives "0".
     */
    public static String formatCount(long count) {
        String[] stringSplit;
        double number;
        String symbol;

        boolean negative = false;
        if (count < 0) {
            count = 0;
            negative = true;
        }
        try {
            if (count >= 1000000000000L) {
                number = ((double) count) / 1000000000000.0;
                symbol = "T";
            } else if (count >= 1000000000) {
                number = ((double) count) / 1000000000.0;
                symbol = " B";
            } else if (count >= 1000000) {
                number = ((double) count) / 1000000.0;
                symbol = " M";
            } else {
                String formattedAmount = String.valueOf(count);
                return negative ? "0" : NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(formattedAmount));
            }

            double finalNumber = number;
            // The decimal string is split at the point and the fraction is kept to two digits.
            // DecimalFormat ###.## is the fallback when no point is found or the substring fails.
            stringSplit = String.valueOf(finalNumber).split("\\.");
            if (stringSplit.length > 1) {
                try {
                    int length = stringSplit[1].length() < 2 ? stringSplit[1].length() : 2;
                    symbol = stringSplit[0] + "." + stringSplit[1].substring(0, length) + symbol;
                } catch (Exception e) {
                    e.printStackTrace();
                    symbol = Double.valueOf(new DecimalFormat("###.##").format(finalNumber)) + symbol;
                }
            } else {
                symbol = Double.valueOf(new DecimalFormat("###.##").format(finalNumber)) + symbol;
            }

            return symbol;

        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure returns the plain digits of count.
            return String.valueOf(count);
        }
    }

    public static void setUserPictureBase64(String base64UserPicture) {
        // apply updates the in-memory values at once and writes to disk in the background, so no
        // write failure reaches the caller.
        editor.putString("USER_PICTURE_BASE64", base64UserPicture).apply();
    }

    public static void setWinCount(int winCount) {
        editor.putInt("WinCount", winCount).apply();
    }

    /**
     * Defaults used when nothing is stored: 10000 chips, 10 coins, the user name Guest and the
     * user id 1000.
     */
    public static long getChips() {
        return prefs.getLong("chips", 10000);
    }

    public static long getCoins() {
        return prefs.getLong("coins", 10);
    }

    public static boolean isMuted() {
        return prefs.getBoolean("Mute", false);
    }

    public static String getUserName() {
        return prefs.getString("un", "Guest");
    }

    public static String getSavedUserId() {
        return prefs.getString("_id", "1000");
    }

    public static String getPickPath() {
        return prefs.getString("pickPathc", "");
    }

    public static int getTypeGame() {
        return prefs.getInt("typeGame", 0);
    }

    public static int getSavedHeight() {
        return prefs.getInt("heightm", 0);
    }

    public static int getDashboardProfilePic() {
        return prefs.getInt("dashboardprofilepic", R.drawable.menewprofile);
    }

    public static int getSavedWidth() {
        return prefs.getInt("widthm", 0);
    }

    /** The rate prompt's condition, as WinnerTwoPlayer tests it: online and two recorded wins. */
    public static boolean canShowRateUs() {
        return isNetworkConnected() && prefs.getInt("WinCount", 0) >= 2;
    }

    public static boolean isNetworkConnected() {

        // Returns true as soon as any network reports CONNECTED. A missing ConnectivityManager or
        // network list gives false.
        final Context context = Preference.appContext;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo[] networkInfoArray = connMgr.getAllNetworkInfo();
            if (networkInfoArray != null) {
                for (NetworkInfo networkInfo : networkInfoArray) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void setChips(long chips) {
        editor.putLong("chips", chips).apply();
    }

    public static void setCoins(long coins) {
        editor.putLong("coins", coins).apply();
    }

    public static void setValueK3(long valueK3) {
        editor.putLong("ValueK3", valueK3).apply();
    }

    public static void setValueNK3(long valueNK3) {
        editor.putLong("ValueNK3", valueNK3).apply();
    }

    public static void setPickPath(String pickPath) {
        editor.putString("pickPathc", pickPath).apply();
    }

    public static void setTypeGame(int typeGame) {
        editor.putInt("typeGame", typeGame).apply();
    }
}
