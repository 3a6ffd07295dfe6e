/*
 * Opens the three-player winner screen once a game ends. Mode 0 reposts itself as mode 1 on the UI
 * thread, and mode 1 stops the game and starts WinnerThreePlayer with the result JSON and a knock
 * flag. winnerPending is cleared at the end whether or not a screen was started.
 */
package app.tasks;

import android.content.Intent;
import android.os.Handler;

import app.GameHelper;

import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.R;
import com.selnozo.tonk.WinnerThreePlayer;

import java.util.Random;

import org.json.JSONArray;

public final class WinnerLaunchRunnable implements Runnable {

    public final int mode;
    public final JSONArray data;
    public final PlayingThreePlayers players;

    public WinnerLaunchRunnable(PlayingThreePlayers game, JSONArray result, int step) {
        mode = step;
        players = game;
        data = result;
    }

    @Override
    public final void run() {
        int step = mode;
        boolean isKnock = true;
        JSONArray result = data;
        PlayingThreePlayers game = players;
        Handler h3;
        switch (step) {
            case 0:

                h3 = PlayingThreePlayers.handler;
                game.runOnUiThread(new WinnerLaunchRunnable(game, result, 1));
                break;
            default:

                h3 = PlayingThreePlayers.handler;
                // The game is marked stopped before the finishing check, so even a closing
                // activity stops running.
                game.setGameRunning(false);
                if (!game.isFinishing()) {
                    GameHelper gameHelper = game.gameHelper;
                    Random random = new Random();
                    // nextInt needs a positive bound, so an empty indices array makes it throw
                    // IllegalArgumentException.
                    int pick = random.nextInt(gameHelper.indices.length);
                    // Both branches start the same activity with the same extras, so pick does not
                    // change what is shown.
                    if (pick != 0) {
                        // isknockplaying is true only when gameType is 0.
                        if (game.gameType != 0) {
                            isKnock = false;
                        }
                        Intent intent = new Intent(game, WinnerThreePlayer.class);
                        intent.putExtra("isknockplaying", isKnock);
                        // The result array is passed as its JSON text, since Intent extras cannot
                        // hold a JSONArray directly.
                        intent.putExtra("data", result.toString());
                        game.startActivity(intent);
                        game.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);

                    } else {

                        if (game.gameType != 0) {
                            isKnock = false;
                        }
                        Intent intent = new Intent(game, WinnerThreePlayer.class);
                        intent.putExtra("isknockplaying", isKnock);
                        intent.putExtra("data", result.toString());
                        game.startActivity(intent);
                        game.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);


                    }
                }
                game.winnerPending = false;
                break;
        }
    }
}
