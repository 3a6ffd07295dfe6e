/*
 * Routes Handler messages to one game screen, chosen by a route number fixed at construction.
 * handleMessage casts the stored activity to the type that route expects, then acts on msg.what
 * (msg.arg1 for route 5): showing dashboard dialogs, starting a table from the lobby, resetting a
 * table and re-deriving its boot from half the chip balance, opening a profile, or finishing a
 * screen. Chip and coin balances are shared through GameHelper statics and Preference, which
 * several branches both read and write. The callback always returns false.
 */
package app.tasks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.tonk.BaseAct;
import com.selnozo.tonk.Dashboard;
import com.selnozo.tonk.Dashboard2;
import com.selnozo.tonk.PlayingThreePlayers;
import com.selnozo.tonk.PlayingTwoPlayers;
import com.selnozo.tonk.PrivateTable;
import com.selnozo.tonk.Profile;
import com.selnozo.tonk.R;
import com.selnozo.tonk.ScratchCard;
import com.selnozo.tonk.WinnerThreePlayer;
import com.selnozo.tonk.WinnerTwoPlayer;
import com.selnozo.tonk.Winnertwo;

import app.GameHelper;
import utils.Preference;

// Handles messages for one activity; the route selects which activity type it is.
public final class MessageRouter implements Handler.Callback {
    /**
     * Picks the switch branch in handleMessage. Routes 0 to 7 each have their own case, and any
     * other value falls to the default case, which treats the activity as a Winnertwo.
     */
    public final int route;
    /**
     * Must be an instance of the type cast in the branch the route selects, or the cast in
     * handleMessage throws ClassCastException.
     */
    public final BaseAct activity;

    /**
     * No pairing check is done here, so the caller must give each route the activity type its case
     * expects.
     */
    public MessageRouter(BaseAct activity, int route) {
        this.route = route;
        this.activity = activity;
    }

    /**
     * Each branch compares msg.what against fixed codes with separate if statements rather than an
     * else chain. A code that no branch knows does nothing, and one message matches at most one
     * block because the codes differ.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // The default label sits between cases 7 and 1. Order does not affect matching, so routes
        // 1, 4 and 5 still reach their own cases and only unknown routes reach default.
        switch (this.route) {
            case 0: {
                Dashboard dashboard = (Dashboard) this.activity;
                // Clears the isFirstTime flag, then runs ScreenTaskRunnable with code 8 after 300
                // ms. The new Handler binds to the looper of the thread handling this message.
                if (msg.what == 23395) {
                    Preference.editor.putBoolean("isFirstTime", false).apply();
                    new Handler().postDelayed(new ScreenTaskRunnable(dashboard, 8), 300L);
                }
                // Code 1065 shows the out-of-coins dialog with the outofcoins string.
                if (msg.what == 1065)
                    dashboard.showOutOfCoinsDialog(dashboard.getResources().getString(R.string.outofcoins));
                int what = msg.what;
                GameHelper gameHelper = dashboard.gameHelper;
                if (what == 1043) {
                    // The claimed amount comes in msg.arg2, an int widened to long, so it cannot
                    // go above Integer.MAX_VALUE.
                    final long claimed = msg.arg2;
                    // Reloads both static balances from preferences, so the store labels show the
                    // stored totals after the claim and not stale values.
                    GameHelper.chipBalance = Preference.getChips();
                    GameHelper.coinBalance = Preference.getCoins();
                    // Values below 1,000,000 are shown in full with the number format, and larger
                    // ones go through formatCompactNumber.
                    dashboard.coinStoreText.setText("" + ((GameHelper.chipBalance < 1000000L)
                            ? dashboard.gameHelper.numberFormat.format(GameHelper.chipBalance)
                            : dashboard.gameHelper.formatCompactNumber(GameHelper.chipBalance)));
                    dashboard.diamondStoreText.setText("" + ((GameHelper.coinBalance < 1000000L)
                            ? dashboard.gameHelper.numberFormat.format(GameHelper.coinBalance)
                            : dashboard.gameHelper.formatCompactNumber(GameHelper.coinBalance)));
                    // The amount is turned into text and parsed back at the message line, so it
                    // reaches numberFormat unchanged. For arg2 = 5000 the message reads the
                    // formatted 5000 followed by " Coins Added".
                    String amount = String.valueOf(claimed);
                    // A new dialog is built on each 1043 message and replaces the claimedDialog
                    // reference. The alert layout must contain every id looked up below, or the
                    // setText calls throw.
                    dashboard.claimedDialog = new Dialog(dashboard, R.style.Theme_Transparent);
                    dashboard.claimedDialog.setContentView(R.layout.alert);
                    ImageView closeButton = (ImageView) dashboard.claimedDialog.findViewById(R.id.btnclose);
                    TextView titleText = (TextView) dashboard.claimedDialog.findViewById(R.id.alertpopuptitle);
                    TextView messageText = (TextView) dashboard.claimedDialog.findViewById(R.id.alertpopupmessage);
                    TextView okButton = (TextView) dashboard.claimedDialog.findViewById(R.id.alertpopupbtn);
                    TextView noButton = (TextView) dashboard.claimedDialog.findViewById(R.id.alertpopupbtn2);
                    okButton.setText(dashboard.getResources().getString(R.string.OK));
                    noButton.setText(dashboard.getResources().getString(R.string.No));
                    // The alert is cut down to one OK button by hiding both the No button and the
                    // close icon.
                    noButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    titleText.setText("Claimed");


                    messageText.setText(dashboard.gameHelper.numberFormat.format(Long.parseLong(amount)) + " Coins Added");

                    // Listener code 9 decides what OK does.
                    okButton.setOnClickListener(new DashboardActionListener(dashboard, 9));
                    // Skips showing the dialog while the activity is finishing, because a dialog
                    // attached to a closing activity's window cannot be shown.
                    if (!dashboard.isFinishing()) {
                        GameHelper.showFullscreenDialog(dashboard.claimedDialog, dashboard);
                    }
                }

                // All three must hold: code 8000, the rateUs flag not yet set (false when the key
                // is missing), and canShowRateUs allowing it.
                if (msg.what == 8000 && !Preference.prefs.getBoolean("rateUs", false) && Preference.canShowRateUs()) {
                    // An earlier rate dialog is dismissed and dropped first, so replacing the
                    // reference does not leave it on screen with nothing pointing at it.
                    Dialog dialog = dashboard.rateDialog;
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dashboard.rateDialog.dismiss();
                        }
                        dashboard.rateDialog = null;
                    }
                    dashboard.rateDialog = new Dialog(dashboard, R.style.Theme_Transparent);
                    // It must be requested before setContentView.
                    dashboard.rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dashboard.rateDialog.setContentView(R.layout.rateus);
                    // getWindow can return null, so the animation is set only when a window
                    // exists.
                    if (dashboard.rateDialog.getWindow() != null) {
                        dashboard.rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    }
                    TextView rateTitle = (TextView) dashboard.rateDialog.findViewById(R.id.rateustitle);
                    // Sizes in pixels scale from a 1280-pixel-wide reference, so a
                    // 1920-pixel screen gives 1920 * 36 / 1280 = 54 px, with integer division.
                    rateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameHelper.screenWidth * 36) / 1280);
                    rateTitle.setTypeface(GameHelper.typeface);
                    TextView rateMessage = (TextView) dashboard.rateDialog.findViewById(R.id.alertpopupmessage);
                    rateMessage.setTypeface(GameHelper.typeface);
                    // Same scaling as the title. On a 1920-pixel-wide screen 1920 * 32 / 1280
                    // gives 48 px.
                    rateMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameHelper.screenWidth * 32) / 1280);
                    Button rateNowButton = (Button) dashboard.rateDialog.findViewById(R.id.ratenowbtn);
                    rateNowButton.setTypeface(GameHelper.typeface);
                    // Both buttons use 24 units, so on a 1920-pixel screen they get 1920 * 24 /
                    // 1280 = 36 px.
                    rateNowButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameHelper.screenWidth * 24) / 1280);
                    Button closeRateButton = (Button) dashboard.rateDialog.findViewById(R.id.close);
                    closeRateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (gameHelper.screenWidth * 24) / 1280);
                    // Close uses listener code 7 and Rate Now uses code 8. DashboardActionListener
                    // tells the two actions apart by these codes.
                    closeRateButton.setOnClickListener(new DashboardActionListener(dashboard, 7));
                    rateNowButton.setOnClickListener(new DashboardActionListener(dashboard, 8));
                    if (!dashboard.isFinishing()) {
                        GameHelper.showFullscreenDialog(dashboard.rateDialog, dashboard);
                    }
                }
                break;
            }
            // Three-player table. Code 1013 starts a new hand after a round, 8889 does the same
            // reset with fewer steps, 147852 closes the table and 1004 opens a profile.
            case 2:
                PlayingThreePlayers threePlayers = (PlayingThreePlayers) this.activity;
                int threeWhat = msg.what;
                if (threeWhat == 1013) {
                    // roundRunning is cleared before the reset, and the deck count is put back to
                    // a full 52 cards.
                    threePlayers.roundRunning = false;
                    threePlayers.resetTable();
                    threePlayers.cardsLeft = 52;
                    threePlayers.updateDeckCount(52);
                    {
                        // Refill opponents that are nearly out of chips
                        if (Integer.parseInt(threePlayers.playerStore.getPlayer(threePlayers.firstOpponent.id).get("chips")) <=
                                1000) {
                            // An opponent at 1000 chips or fewer is set to 200000.
                            // Integer.parseInt throws when the stored "chips" text is not a valid
                            // int.
                            threePlayers.playerStore.setChips(200000L, threePlayers.firstOpponent.id, true);
                        }
                        if (Integer.parseInt(threePlayers.playerStore.getPlayer(threePlayers.secondOpponent.id).get("chips")) <=
                                1000) {
                            threePlayers.playerStore.setChips(200000L, threePlayers.secondOpponent.id, true);
                        }
                    }
                    // Hides the overlay that covers the table between rounds.
                    threePlayers.overlay.setVisibility(View.GONE);
                    // The boot may be at most half the chip balance, using integer division, so a
                    // balance of 7001 gives 3500.
                    long halfCoins = GameHelper.chipBalance / 2;
                    // Table type 1 selects altBootLevels, and any other value selects bootLevels.
                    // The two branches below are otherwise the same.
                    int tableType = Preference.getTypeGame();
                    long currentBoot = threePlayers.boot;
                    if (tableType == 1) {
                        // A boot that already fits within half the balance is reapplied unchanged
                        // in the else branch.
                        if (halfCoins < currentBoot) {
                            // Same rounding as the standard table, but against altBootLevels,
                            // which are used when the table type is 1. When halfCoins is below
                            // altBootLevels[0], no boot is left and the player leaves the table.
                            if (halfCoins < currentBoot && halfCoins >= threePlayers.altBootLevels[0]) {
                                // Lower the boot to the highest level not above half the coins
                                int index = 0;
                                // Needs the levels in ascending order. For levels {500, 1000,
                                // 5000} and halfCoins 3500, index 2 is the first level above 3500,
                                // so halfCoins becomes altBootLevels[1] = 1000. index - 1 cannot
                                // be -1, because halfCoins >= altBootLevels[0] means index 0 never
                                // exceeds it. If every level is at or below halfCoins, the loop
                                // ends with halfCoins unchanged.
                                while (index < threePlayers.altBootLevels.length) {
                                    long level = threePlayers.altBootLevels[index];
                                    if (level == halfCoins) {
                                        halfCoins = level;
                                        break;
                                    } else if (level > halfCoins) {
                                        halfCoins = threePlayers.altBootLevels[index - 1];
                                        break;
                                    }
                                    index++;
                                }
                                // The lowered boot goes into the activity and gameHelper. gameType
                                // 0 stores it with setValueK3 and any other gameType with
                                // setValueNK3.
                                threePlayers.boot = halfCoins;
                                threePlayers.gameHelper.boot = halfCoins;
                                if (threePlayers.gameType == 0)
                                    Preference.setValueK3(halfCoins);
                                else
                                    Preference.setValueNK3(halfCoins);
                                // Applied only after the boot and the stored value are both
                                // updated, so applyBoot sees the lowered amount.
                                threePlayers.applyBoot(threePlayers.boot);
                            } else {
                                // finishGame is static and takes the activity as its argument.
                                PlayingThreePlayers.finishGame(threePlayers);
                            }
                        } else {
                            threePlayers.applyBoot(currentBoot);
                        }
                    } else if (halfCoins < currentBoot) {
                        // Standard table: the same rounding down, against bootLevels.
                        if (halfCoins >= threePlayers.bootLevels[0]) {
                            int index = 0;
                            while (index < threePlayers.bootLevels.length) {
                                long level = threePlayers.bootLevels[index];
                                if (level == halfCoins) {
                                    halfCoins = level;
                                    break;
                                } else if (level > halfCoins) {
                                    halfCoins = threePlayers.bootLevels[index - 1];
                                    break;
                                }
                                index++;
                            }
                            threePlayers.boot = halfCoins;
                            threePlayers.gameHelper.boot = halfCoins;
                            if (threePlayers.gameType == 0)
                                Preference.setValueK3(halfCoins);
                            else
                                Preference.setValueNK3(halfCoins);
                            threePlayers.applyBoot(threePlayers.boot);
                        } else {
                            PlayingThreePlayers.finishGame(threePlayers);
                        }
                    } else {
                        threePlayers.applyBoot(currentBoot);
                    }
                }
                // Closes the table with no enter animation and the activitygoneanimation exit
                // animation.
                if (msg.what == 147852) {
                    threePlayers.finish();
                    threePlayers.overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
                }
                // Code 8889 repeats the 1013 boot logic, but leaves roundRunning, opponent chips
                // and the overlay as they are.
                int threeNextWhat = msg.what;
                if (threeNextWhat == 8889) {
                    threePlayers.resetTable();
                    threePlayers.cardsLeft = 52;
                    threePlayers.updateDeckCount(52);
                    long halfCoins = GameHelper.chipBalance / 2;
                    int tableType = Preference.getTypeGame();
                    long currentBoot = threePlayers.boot;
                    // Every early return below ends the same way as the break would, since nothing
                    // follows this if chain in this case. When halfCoins is below the lowest
                    // level, no boot is applied and the player leaves the table.
                    if (tableType == 1) {
                        // When half the balance covers the current boot, that boot is reapplied
                        // and the method returns at once.
                        if (halfCoins >= currentBoot) {
                            threePlayers.applyBoot(currentBoot);
                            return false;
                        } else if (halfCoins < currentBoot && halfCoins >= threePlayers.altBootLevels[0]) {
                            int index = 0;
                            while (index < threePlayers.altBootLevels.length) {
                                long level = threePlayers.altBootLevels[index];
                                if (level == halfCoins) {
                                    halfCoins = level;
                                    break;
                                } else if (level > halfCoins) {
                                    halfCoins = threePlayers.altBootLevels[index - 1];
                                    break;
                                }
                                index++;
                            }
                            threePlayers.boot = halfCoins;
                            threePlayers.gameHelper.boot = halfCoins;
                            if (threePlayers.gameType == 0)
                                Preference.setValueK3(halfCoins);
                            else
                                Preference.setValueNK3(halfCoins);
                        } else {
                            PlayingThreePlayers.finishGame(threePlayers);
                            return false;
                        }
                    } else if (halfCoins >= currentBoot) {
                        threePlayers.applyBoot(currentBoot);
                        return false;
                    } else if (halfCoins < currentBoot && halfCoins >= threePlayers.bootLevels[0]) {
                        int index = 0;
                        while (index < threePlayers.bootLevels.length) {
                            long level = threePlayers.bootLevels[index];
                            if (level == halfCoins) {
                                halfCoins = level;
                                break;
                            } else if (level > halfCoins) {
                                halfCoins = threePlayers.bootLevels[index - 1];
                                break;
                            }
                            index++;
                        }
                        threePlayers.boot = halfCoins;
                        threePlayers.gameHelper.boot = halfCoins;
                        if (threePlayers.gameType == 0)
                            Preference.setValueK3(halfCoins);
                        else
                            Preference.setValueNK3(halfCoins);
                    } else {
                        PlayingThreePlayers.finishGame(threePlayers);
                        return false;
                    }
                    // Reached only after the boot was lowered in either table branch, so the
                    // rounded boot is applied once here.
                    threePlayers.applyBoot(threePlayers.boot);
                } else if (threeNextWhat == 1004) {
                    Intent profileIntent = new Intent(threePlayers, Profile.class);
                    // msg.obj must be non-null. Its string form is passed to the profile screen as
                    // "uid".
                    profileIntent.putExtra("uid", msg.obj.toString());
                    // The profile screen gets fromplaying = false together with the uid.
                    profileIntent.putExtra("fromplaying", false);
                    threePlayers.startActivity(profileIntent);
                    threePlayers.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                }
                // The break also ends the 1004 case, since nothing follows this if chain in this
                // route.
                break;
            case 3:
                // Two-player table. Same codes and boot rules as the three-player route, but with
                // one opponent, gameMode in place of gameType, and outOfChips in place of
                // finishGame. It also closes on code 1165.
                PlayingTwoPlayers twoPlayers = (PlayingTwoPlayers) this.activity;
                int twoWhat = msg.what;
                if (twoWhat == 1013) {
                    twoPlayers.roundRunning = false;
                    twoPlayers.resetTable();
                    twoPlayers.cardsLeft = 52;
                    twoPlayers.updateDeckCount(52);
                    {


                        // Refill the opponent when nearly out of chips
                        if (Integer.valueOf(twoPlayers.playerStore.getPlayer(twoPlayers.opponent.id).get("chips")).
                                intValue() <=
                                1000) {
                            // An opponent at 1000 chips or fewer is refilled to 200000 before the
                            // next deal.
                            twoPlayers.playerStore.setChips(200000L, twoPlayers.opponent.id, true);
                        }
                    }
                    twoPlayers.overlay.setVisibility(View.GONE);
                    long halfCoins = GameHelper.chipBalance / 2;
                    int tableType = Preference.getTypeGame();
                    long currentBoot = twoPlayers.boot;
                    if (tableType == 1) {
                        if (halfCoins < currentBoot) {
                            if (halfCoins < currentBoot && halfCoins >= twoPlayers.altBootLevels[0]) {
                                int index = 0;
                                while (index < twoPlayers.altBootLevels.length) {
                                    long level = twoPlayers.altBootLevels[index];
                                    if (level == halfCoins) {
                                        halfCoins = level;
                                        break;
                                    } else if (level > halfCoins) {
                                        halfCoins = twoPlayers.altBootLevels[index - 1];
                                        break;
                                    }
                                    index++;
                                }
                                twoPlayers.boot = halfCoins;
                                twoPlayers.gameHelper.boot = halfCoins;
                                // gameMode 0 stores the boot with setValueK3 and any other mode
                                // with setValueNK3.
                                if (twoPlayers.gameMode == 0)
                                    Preference.setValueK3(halfCoins);
                                else
                                    Preference.setValueNK3(halfCoins);
                                twoPlayers.applyBoot(twoPlayers.boot);
                            } else {
                                // Below the lowest boot no hand can be dealt here.
                                twoPlayers.outOfChips();
                            }
                        } else {
                            // Half the balance still covers the current boot, so that boot is
                            // dealt again.
                            twoPlayers.applyBoot(currentBoot);
                        }
                    } else if (halfCoins < currentBoot) {
                        if (halfCoins < currentBoot && halfCoins >= twoPlayers.bootLevels[0]) {
                            int index = 0;
                            while (index < twoPlayers.bootLevels.length) {
                                long level = twoPlayers.bootLevels[index];
                                if (level == halfCoins) {
                                    halfCoins = level;
                                    break;
                                } else if (level > halfCoins) {
                                    halfCoins = twoPlayers.bootLevels[index - 1];
                                    break;
                                }
                                index++;
                            }
                            twoPlayers.boot = halfCoins;
                            twoPlayers.gameHelper.boot = halfCoins;
                            if (twoPlayers.gameMode == 0)
                                Preference.setValueK3(halfCoins);
                            else
                                Preference.setValueNK3(halfCoins);
                            twoPlayers.applyBoot(twoPlayers.boot);
                        } else {
                            // Below the lowest boot no hand can be dealt here.
                            twoPlayers.outOfChips();
                        }
                    } else {
                        twoPlayers.applyBoot(currentBoot);
                    }
                }
                if (msg.what == 147852) {
                    twoPlayers.finish();
                    twoPlayers.overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
                }
                // Unlike the three-player 8889 path, there are no early returns here. Each branch
                // either applies a boot or calls outOfChips, then falls through to the checks
                // below.
                if (msg.what == 8889) {
                    twoPlayers.resetTable();
                    twoPlayers.cardsLeft = 52;
                    twoPlayers.updateDeckCount(52);
                    long halfCoins = GameHelper.chipBalance / 2;
                    int tableType = Preference.getTypeGame();
                    long currentBoot = twoPlayers.boot;
                    if (tableType == 1) {
                        if (halfCoins < currentBoot) {
                            if (halfCoins < currentBoot && halfCoins >= twoPlayers.altBootLevels[0]) {
                                int index = 0;
                                while (index < twoPlayers.altBootLevels.length) {
                                    long level = twoPlayers.altBootLevels[index];
                                    if (level == halfCoins) {
                                        halfCoins = level;
                                        break;
                                    } else if (level > halfCoins) {
                                        halfCoins = twoPlayers.altBootLevels[index - 1];
                                        break;
                                    }
                                    index++;
                                }
                                twoPlayers.boot = halfCoins;
                                twoPlayers.gameHelper.boot = halfCoins;
                                if (twoPlayers.gameMode == 0)
                                    Preference.setValueK3(halfCoins);
                                else
                                    Preference.setValueNK3(halfCoins);
                                twoPlayers.applyBoot(twoPlayers.boot);
                            } else {
                                // Below the lowest boot no hand can be dealt here.
                                twoPlayers.outOfChips();
                            }
                        } else {
                            twoPlayers.applyBoot(currentBoot);
                        }
                    } else if (halfCoins >= currentBoot) {
                        // Standard table where half the balance covers the boot: the boot stays as
                        // it is.
                        twoPlayers.applyBoot(currentBoot);
                    } else if (halfCoins < currentBoot && halfCoins >= twoPlayers.bootLevels[0]) {
                        int index = 0;
                        while (index < twoPlayers.bootLevels.length) {
                            long level = twoPlayers.bootLevels[index];
                            if (level == halfCoins) {
                                halfCoins = level;
                                break;
                            } else if (level > halfCoins) {
                                halfCoins = twoPlayers.bootLevels[index - 1];
                                break;
                            }
                            index++;
                        }
                        twoPlayers.boot = halfCoins;
                        twoPlayers.gameHelper.boot = halfCoins;
                        if (twoPlayers.gameMode == 0)
                            Preference.setValueK3(halfCoins);
                        else
                            Preference.setValueNK3(halfCoins);
                        // Applied right after the rounded value is stored, in the same way as the
                        // 1013 path.
                        twoPlayers.applyBoot(twoPlayers.boot);
                    } else {
                        // Below the lowest boot no hand can be dealt here.
                        twoPlayers.outOfChips();
                    }
                }
                int twoNextWhat = msg.what;
                // Code 1165 finishes this screen. Otherwise only 1004 does anything, opening the
                // profile for msg.obj, which must be non-null.
                if (twoNextWhat != 1165) {
                    if (twoNextWhat == 1004) {
                        Intent profileIntent = new Intent(twoPlayers, Profile.class);
                        profileIntent.putExtra("uid", msg.obj.toString());
                        profileIntent.putExtra("fromplaying", false);
                        twoPlayers.startActivity(profileIntent);
                        twoPlayers.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                    }
                } else
                    twoPlayers.finish();
                break;
            case 6:
                WinnerThreePlayer winnerThreePlayer = (WinnerThreePlayer) this.activity;
                // Code 1036 is the only message this winner screen acts on.
                if (msg.what == 1036)
                    winnerThreePlayer.finish();
                break;
            case 7:
                WinnerTwoPlayer winnerTwoPlayer = (WinnerTwoPlayer) this.activity;
                // Same handling as route 6, for the two-player winner screen.
                if (msg.what == 1036)
                    winnerTwoPlayer.finish();
                break;
            // Any route other than 0 to 7 lands here, so its activity must be a Winnertwo.
            default:
                Winnertwo winnertwo = (Winnertwo) this.activity;
                // Code 1005 closes the screen with the same exit animation the tables use.
                if (msg.what == 1005) {
                    winnertwo.finish();
                    winnertwo.overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
                }
                break;
            // Lobby screen. Code 111111 starts a table using the ValueK keys and knockCoinsText,
            // 22222 uses the ValueNK keys and noKnockCoinsText, and 1030 only finishes the lobby.
            // Any other code, too few chips, or a tableType other than 0 or 2 leaves with break
            // before the finish at the end.
            case 1: {
                Dashboard2 dashboard2 = (Dashboard2) this.activity;
                int what = msg.what;
                // Code 1030 skips every inner branch and goes straight to dashboard2.finish().
                if (what != 1030) {
                    GameHelper gameHelper = dashboard2.gameHelper;
                    if (what != 22222) {
                        if (what != 111111) {
                            break;
                        }
                        // Fewer than 1000 chips shows the out-of-chips dialog, and the break keeps
                        // the lobby open.
                        if (Preference.getChips() < 1000) {
                            dashboard2.showOutOfChipsDialog(dashboard2.getResources().getString(R.string.outofcoins));
                            break;
                        } else {
                            // tableType 0 starts the three-player table and 2 the two-player
                            // table. 1 opens the private table through the button handler, and any
                            // other value does nothing; both of these break without finishing.
                            int mode = dashboard2.tableType;
                            if (mode == 0) {
                                // Falls back to 500 when ValueK3 has never been stored. The
                                // adjusted boot is written both under "boot" and through setValueK3.
                                long boot = dashboard2.clampBootAmount(Preference.prefs.getLong("ValueK3", 500));
                                Preference.editor.putLong("boot", boot).apply();
                                Preference.setValueK3(boot);
                                dashboard2.knockCoinsText.setText(String.valueOf(gameHelper.formatCompactNumber(boot)));
                                // Game type 0 is read back by the table through getTypeGame,
                                // together with the Type extra of 0 sent below.
                                Preference.setTypeGame(0);
                                Intent intent = new Intent(dashboard2.getApplicationContext(), PlayingThreePlayers.class);
                                intent.putExtra("Type", 0);
                                dashboard2.startActivity(intent);
                            } else {
                                if (mode != 2) {
                                    if (mode == 1)
                                        dashboard2.onClick(dashboard2.privateTableBtn);
                                    break;
                                }
                                // Two-player setup: reads ValueK2 (500 when absent), saves the
                                // clamped boot under "boot2", then starts PlayingTwoPlayers.
                                long boot = dashboard2.clampBootAmount(Preference.prefs.getLong("ValueK2", 500));
                                Preference.editor.putLong("boot2", boot).apply();
                                // No apply follows this put, so ValueK2 stays pending in
                                // Preference.editor until a later apply or commit on that editor.
                                Preference.editor.putLong("ValueK2", boot);
                                dashboard2.knockCoinsText.setText(String.valueOf(gameHelper.formatCompactNumber(boot)));
                                Preference.setTypeGame(0);
                                Intent intent = new Intent(dashboard2.getApplicationContext(), PlayingTwoPlayers.class);
                                intent.putExtra("Type", 0);
                                dashboard2.startActivity(intent);
                            }
                        }
                    } else {
                        // Same chip check as the 111111 path, before any boot is read.
                        if (Preference.getChips() < 1000) {
                            dashboard2.showOutOfChipsDialog(dashboard2.getResources().getString(R.string.outofcoins));
                            break;
                        } else {
                            int mode = dashboard2.tableType;
                            if (mode == 0) {
                                // Three-player setup for this code: reads ValueNK3 (500 when
                                // absent), saves the clamped boot as "bootNoKnock", and stores it
                                // through setValueNK3.
                                long boot = dashboard2.clampBootAmount(Preference.prefs.getLong("ValueNK3", 500));
                                Preference.editor.putLong("bootNoKnock", boot).apply();
                                Preference.setValueNK3(boot);
                                dashboard2.noKnockCoinsText.setText(String.valueOf(gameHelper.formatCompactNumber(boot)));
                                // Game type 3 with a Type extra of 1 tells the table which variant
                                // was chosen.
                                Preference.setTypeGame(3);
                                Intent intent = new Intent(dashboard2.getApplicationContext(), PlayingThreePlayers.class);
                                intent.putExtra("Type", 1);
                                dashboard2.startActivity(intent);
                            } else {
                                if (mode != 2) {
                                    if (mode == 1)
                                        dashboard2.onClick(dashboard2.privateTableBtn);
                                    break;
                                }
                                // Two-player setup: reads ValueNK2 (500 when absent) and writes
                                // the clamped boot to "bootNoKnock2", which is applied.
                                long boot = dashboard2.clampBootAmount(Preference.prefs.getLong("ValueNK2", 500));
                                Preference.editor.putLong("bootNoKnock2", boot).apply();
                                // Like ValueK2 above, this put waits in the editor for a later
                                // apply or commit.
                                Preference.editor.putLong("ValueNK2", boot);
                                dashboard2.noKnockCoinsText.setText(String.valueOf(gameHelper.formatCompactNumber(boot)));
                                Preference.setTypeGame(3);
                                Intent intent = new Intent(dashboard2.getApplicationContext(), PlayingTwoPlayers.class);
                                intent.putExtra("Type", 1);
                                dashboard2.startActivity(intent);
                            }
                        }
                    }
                }
                // Reached after a table starts or on code 1030. The lobby closes so the back
                // button does not return to it.
                dashboard2.finish();
                break;
            }
            case 4: {
                PrivateTable privateTable = (PrivateTable) this.activity;
                if (msg.what == 1006) {
                    try {
                        // Only tableType 0 and 2 build an intent, for the three-player and
                        // two-player tables.
                        int mode = privateTable.tableType;

                        Intent intent;
                        if (mode == 0)
                            intent = new Intent(privateTable.getApplicationContext(), PlayingThreePlayers.class);
                        else if (mode == 2)
                            intent = new Intent(privateTable.getApplicationContext(), PlayingTwoPlayers.class);
                        else
                            intent = null;
                        if (intent != null) {
                            // The string form of msg.obj goes to the table as "DATA". A null
                            // msg.obj throws here.
                            intent.putExtra("DATA", msg.obj.toString());
                        }
                        // Any exception from here to finish is printed by the catch and leaves the
                        // private table open.
                        privateTable.startActivity(intent);
                        privateTable.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
                        // The private table closes only after the game screen was started.
                        privateTable.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 5: {
                ScratchCard scratchCard = (ScratchCard) this.activity;
                // This route reads msg.arg1, not msg.what, so the code 1001 has to be sent in
                // arg1.
                if (msg.arg1 == 1001) {
                    // Restart the activity without a transition
                    Intent intent = scratchCard.getIntent();
                    scratchCard.overridePendingTransition(0, 0);
                    // The flag leaves out the start animation. Together with the zero
                    // transitions around finish, this makes the restart look instantaneous. The
                    // same intent is reused, so the relaunched activity gets the original extras.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // finish comes before startActivity. The old instance closes and a new one
                    // starts from the same intent.
                    scratchCard.finish();
                    scratchCard.overridePendingTransition(0, 0);
                    scratchCard.startActivity(intent);
                }
                break;
            }
        }
        // Returning false lets the Handler also run its own handleMessage for the message. The
        // early returns in the three-player 8889 path return false as well.
        return false;
    }
}
