package app.tasks;

import android.content.Intent;
import android.os.Handler;

import app.GameHelper;

import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.R;
import com.selnozo.tonk.WinnerThreePlayer;

import java.util.Random;

import org.json.JSONArray;

/**
 * Mode 0 hands off to the UI thread as mode 1. Any other mode ends the game and opens the winner
 * screen with the result data.
 */
public final class WinnerLaunchRunnable implements Runnable {

    public final int mode;
    public final JSONArray data;
    public final PlayingThreePlayers players;

    public WinnerLaunchRunnable(PlayingThreePlayers tPlay, JSONArray wData, int i) {
        mode = i;
        players = tPlay;
        data = wData;
    }

    @Override
    public final void run() {
        int mod = mode;
        boolean isKnock = true;
        JSONArray jArr = data;
        PlayingThreePlayers tPlay = players;
        Handler h3;
        switch (mod) {
            case 0:

                h3 = PlayingThreePlayers.handler;
                tPlay.getClass();
                tPlay.runOnUiThread(new WinnerLaunchRunnable(tPlay, jArr, 1));
                break;
            default:

                h3 = PlayingThreePlayers.handler;
                // The game is marked not running even if the activity is already finishing.
                tPlay.setGameRunning(false);
                if (!tPlay.isFinishing()) {
                    GameHelper gHelper = tPlay.gameHelper;
                    gHelper.getClass();
                    Random random = new Random();
                    // nextInt throws IllegalArgumentException if indices is empty.
                    int ri = random.nextInt(gHelper.indices.length);
                    if (ri != 0) {
                        // isknockplaying is true only when playMode is 0.
                        if (tPlay.gameType != 0) {
                            isKnock = false;
                        }
                        Intent intent = new Intent(tPlay, WinnerThreePlayer.class);
                        intent.putExtra("isknockplaying", isKnock);
                        // The result passes as the JSON array's string form, which the winner
                        // screen has to parse back.
                        intent.putExtra("data", jArr.toString());
                        tPlay.startActivity(intent);
                        tPlay.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);

                    } else {

                        if (tPlay.gameType != 0) {
                            isKnock = false;
                        }
                        Intent intent = new Intent(tPlay, WinnerThreePlayer.class);
                        intent.putExtra("isknockplaying", isKnock);
                        intent.putExtra("data", jArr.toString());
                        tPlay.startActivity(intent);
                        tPlay.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);


                    }
                }
                // Cleared whether or not the winner screen was started.
                tPlay.winnerPending = false;
                break;
        }
    }
}
