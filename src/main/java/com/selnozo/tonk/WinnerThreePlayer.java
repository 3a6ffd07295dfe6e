/*
 * Shows the end-of-round results for a three-player table and lets the player continue or leave.
 * onCreate sizes every view from the saved screen dimensions, parses the JSON array in the "data"
 * extra, orders it with sortPlayers and passes it to showResults. showResults fills three columns
 * with names, avatars, chip results, crowns, penalties and point lines, and uses showCards for the
 * card images. Sorted entry 0 fills column index 1, entry 1 fills index 2 and entry 2 fills index
 * 0. The continue and exit buttons go through onClick, which posts a message to the game or
 * dashboard handler and closes the screen, while back presses are ignored. The static instance
 * field and the shared GameHelper carry state between this screen and the rest of the app.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import java.util.Random;

import app.tasks.MessageRouter;
import app.tasks.WinnerDialogListener;
import app.tasks.BadgePulseListener;
import app.tasks.SoundManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Preference;

public class WinnerThreePlayer extends BaseAct implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Set to the newest instance in onCreate; onClick finishes the screen through it when continue
	 * is pressed.
	 */
	public static WinnerThreePlayer instance;
	/**
	 * Shared with the rest of the app: this screen reads its screen size, tableBoot and number
	 * format, and writes its screen size and continueClicked.
	 */
	public static final GameHelper gameHelper = GameHelper.getInstance();
	public final AnimationHelper animationHelper = AnimationHelper.getInstance();

	public ImageView tagFirst, tagSecond, tagThird;
	public FrameLayout background;
	public TextView titleText;

	/**
	 * Each per-column array uses index 0 to 2 for the layout ids ending in 1 to 3. showResults
	 * writes sorted entry 2 into index 0, entry 0 into index 1 and entry 1 into index 2.
	 */
	public final FrameLayout[] frames = new FrameLayout[3];
	public final TextView[] nameViews = new TextView[3];
	public final FrameLayout[] imageBacks = new FrameLayout[3];
	public final ImageView[] avatars = new ImageView[3];
	public final ImageView[] progressRings = new ImageView[3];
	public final ImageView[] knockIcons = new ImageView[3];
	public final LinearLayout[] chipLayouts = new LinearLayout[3];
	public final ImageView[] chipIcons = new ImageView[3];
	public final TextView[] chipTexts = new TextView[3];
	public final LinearLayout[] cardLayouts = new LinearLayout[3];

	/**
	 * Six card slots per column. cardImages shows entry 2's cards, firstCards shows entry 0's and
	 * secondCards shows entry 1's; showCards skips any cards past the sixth.
	 */
	public final ImageView[] cardImages = new ImageView[6];
	public final ImageView[] firstCards = new ImageView[6];
	public final ImageView[] secondCards = new ImageView[6];
	public final TextView[] pointTexts = new TextView[3];
	public final ImageView[] dividers = new ImageView[2];
	public ImageView crownFirst, crownSecond, crownThird;
	public ImageView tongitsBadge;
	public LinearLayout buttonLayout;
	public Button exitButton, continueButton;
	public TextView preparedText, penaltyOne, penaltyThree;
	public ImageView lineView;

	public Animation buttonAnimation;
	/**
	 * Set only from entry 0's TongitsOUT flag in showResults and read when the losses of entries 1
	 * and 2 are written, so entry 0 has to be processed first.
	 */
	public boolean tongitsOut;
	/**
	 * Holds the result entries once onCreate has parsed the "data" extra and reordered it with
	 * sortPlayers.
	 */
	public JSONArray players;
	/**
	 * Both dialogs are dismissed in onDestroy so neither outlives the activity.
	 */
	public Dialog rateUsDialog;
	public Dialog alertDialog;

	/**
	 * Decodes the image at the given path, downsampled so that it holds roughly
	 * 300000 pixels at most. Returns null if the file cannot be read or decoded.
	 */
	public final Bitmap decodeSampledBitmap(String pickPath) {
		// The path becomes a file URI so the ContentResolver can open it twice: once to read the
		// bounds and once to decode the pixels.
		Uri imageUri = Uri.fromFile(new File(pickPath));
		int scale = 1;

		try {
			ContentResolver resolver = getContentResolver();
			InputStream stream = resolver.openInputStream(imageUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels. It
			// consumes the stream, which is why the file is opened again below.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, options);
			if (stream != null) {
				stream.close();
			}

			// Finds the smallest integer scale whose square brings the area to 300000 pixels or
			// less. For a 2000 x 1500 image (3,000,000 pixels) the tests give 3,000,000, 750,000,
			// 333,333 and 187,500, so the loop stops at scale 4.
			while ((1.0 / Math.pow(scale, 2.0)) * (options.outWidth * options.outHeight) > 300000.0) {
				scale++;
			}

			stream = resolver.openInputStream(imageUri);
			Bitmap bitmap;
			if (scale > 1) {
				// Stepping back one leaves a subsample larger than the 300000-pixel target, so the
				// exact resize below shrinks the image rather than enlarging it. With scale 4 the
				// decoder is asked for an inSampleSize of 3.
				scale--;
				BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
				decodeOptions.inSampleSize = scale;
				bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
				if (bitmap == null) {
					stream.close();
					return null;
				}
				int height = bitmap.getHeight();
				int width = bitmap.getWidth();
				double aspectRatio = (double) width / (double) height;
				// Solves width times height equal to 300000 at the decoded aspect ratio. For a 4:3
				// image the ratio is 1.333, newHeight is sqrt(225000), about 474.3, and newWidth
				// is 632, roughly 299,600 pixels whatever size was decoded.
				double newHeight = Math.sqrt(300000 / aspectRatio);
				double scaleHeight = newHeight / height;
				int newWidth = (int) (scaleHeight * width);
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, (int) newHeight, true);
				bitmap.recycle();
				bitmap = scaledBitmap;
				System.gc();
			} else {
				// Images already at or below 300000 pixels are decoded at full size with default
				// options.
				bitmap = BitmapFactory.decodeStream(stream);
			}
			if (stream != null) {
				stream.close();
			}
			return bitmap;
		} catch (IOException error) {
			// Unreadable image: fall through and return null
		}

		return null;
	}

	/**
	 * Maps a length given for a 1280-pixel reference onto gameHelper.screenHeight with integer
	 * division. For a screenHeight of 1920, scaleSize(30) gives 45 and scaleSize(22) gives 33.
	 */
	public final int scaleSize(int size) {
		return (gameHelper.screenHeight * size) / 1280;
	}

	/**
	 * Fills the three result columns from the sorted entries. A single try wraps the whole fill,
	 * so the first missing key or bad value stops the remaining columns, while the draw check at
	 * the end still runs.
	 */
	public final void showResults(JSONArray entries) {
		JSONObject third = null;

		try {
			JSONObject first = entries.getJSONObject(0);
			// Builds the point line only for nonzero points. Each card's value after the "-" is
			// capped at 10 and joined by " + ", with " = " after the last, followed by the total
			// in bold. Cards "a-3" and "b-12" with points 13 give "3 + 10 = 13", with 13 in bold;
			// a single card gives the bold total alone.
			if (first.getInt("points") != 0) {
				String points = "<b>" + first.getString("points") + "</b>";
				StringBuilder builder = new StringBuilder();
				if (first.getJSONArray("cards").length() > 1) {
					for (int i = 0; i < first.getJSONArray("cards").length(); i++) {
						builder.append(Math.min(10, Integer.parseInt(first.getJSONArray("cards").getString(i).split("-")[1])));
						builder.append(i >= first.getJSONArray("cards").length() - 1 ? " = " : " + ");
					}
				}

				String text = builder + points;
				try {
					pointTexts[1].setText(Html.fromHtml(text));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			// A nonzero si marks a loss: the title becomes "You Lost" and the stored lost count
			// goes up by one.
			if (first.getInt("si") != 0) {
				titleText.setText("You Lost");
				Preference.editor.putInt("lost", Preference.prefs.getInt("lost", 0) + 1).apply();
			}

			// Runs after the si check, so once the title has been changed to "You Lost" the count
			// is not reset; it is zeroed only while the title still reads "You Won".
			if (titleText.getText().toString().trim().equals("You Won")) {
				Preference.editor.putInt("lost", 0).apply();
			}

			nameViews[1].setText(first.getString("un"));

			// With a nonzero si, pp is used as a drawable resource id. With si zero, the avatar
			// comes from the stored pick path, falling back to menewprofile, or from the dashboard
			// picture when no path is stored.
			if (first.getInt("si") != 0) {
				avatars[1].setImageResource(first.getInt("pp"));
			} else {
				progressRings[1].setVisibility(View.VISIBLE);
				// A stored path whose file no longer exists is cleared, so later checks go
				// straight to the dashboard picture.
				if (Preference.getPickPath().length() > 0) {
					try {
						if (new File(Preference.getPickPath()).exists()) {

							avatars[1].setImageBitmap(null);

							// Only this column downsamples through decodeSampledBitmap. A null
							// result, from an unreadable or undecodable file, falls back to the
							// default picture.
							Bitmap bitmap = decodeSampledBitmap(Preference.getPickPath());

							avatars[1].setImageBitmap(bitmap);
							if (bitmap == null) {
								avatars[1].setImageResource(R.drawable.menewprofile);
							}

						} else {
							Preference.setPickPath("");
							avatars[1].setImageResource(R.drawable.menewprofile);
						}
					} catch (Exception e) {
						avatars[1].setImageResource(R.drawable.menewprofile);
					}
				} else {
					avatars[1].setImageResource(Preference.getDashboardProfilePic());
				}
			}

			// Entry 0 always shows its rw amount through the shared number format, together with
			// the crown at index 1.
			chipTexts[1].setText(gameHelper.numberFormat.format(first.getLong("rw")));
			crownSecond.setVisibility(View.VISIBLE);
			// Column 1's chip row has its own LayoutParams from onCreate, so the 325/720 top
			// margin set for a knocker moves only that row.
			if (first.has("knocker") && first.getBoolean("knocker")) {
				knockIcons[1].setVisibility(View.VISIBLE);
				tongitsBadge.setVisibility(View.GONE);
				showCards(firstCards, first.getJSONArray("cards"));
				((FrameLayout.LayoutParams) chipLayouts[1].getLayoutParams()).topMargin = gameHelper.screenWidth * 325 / 720;
			} else {
				knockIcons[1].setVisibility(View.GONE);
				// A non-knocker with cards shows them together with the point line. With no cards,
				// the tongits badge replaces the card row and the points.
				if (first.getJSONArray("cards").length() > 0) {
					tongitsBadge.setVisibility(View.GONE);
					showCards(firstCards, first.getJSONArray("cards"));
					cardLayouts[1].setVisibility(View.VISIBLE);
					pointTexts[1].setVisibility(View.VISIBLE);
				} else {
					tongitsBadge.setVisibility(View.VISIBLE);
					knockIcons[1].setVisibility(View.GONE);
					cardLayouts[1].setVisibility(View.GONE);
					pointTexts[1].setVisibility(View.GONE);
				}
			}

			// autoWin switches the knock icon to the auto-win image and shows it even when the
			// entry did not knock.
			if (first.has("autoWin") && first.getInt("autoWin") == 1) {
				knockIcons[1].setVisibility(View.VISIBLE);
				knockIcons[1].setBackgroundResource(R.drawable.smallautowin);
			}

			// Must run before entries 1 and 2 are handled, because their losses double when this
			// flag is set.
			if (first.has("TongitsOUT") && first.getInt("TongitsOUT") == 1) {
				tongitsOut = true;
				tongitsBadge.setBackgroundResource(R.drawable.smalltonksout);
			}

			// Entries 1 and 2 are optional. With fewer entries, their columns keep the state
			// onCreate left them in.
			if(entries.length() > 1) {


				JSONObject second = entries.getJSONObject(1);

				if (second.getInt("points") != 0) {

					String points = "<b>" + second.getString("points") + "</b>";
					StringBuilder builder = new StringBuilder();
					if (second.getJSONArray("cards").length() > 1) {
						for (int i = 0; i < second.getJSONArray("cards").length(); i++) {
							builder.append(Math.min(10, Integer.parseInt(second.getJSONArray("cards").getString(i).split("-")[1])));
							builder.append(i >= second.getJSONArray("cards").length() - 1 ? " = " : " + ");
						}
					}

					String text = builder + points;
					try {
						pointTexts[2].setText(Html.fromHtml(text));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}



				nameViews[2].setText(second.getString("un"));

				if (second.getInt("si") != 0) {
					avatars[2].setImageResource(second.getInt("pp"));
				} else {
					progressRings[2].setVisibility(View.VISIBLE);

					if (Preference.getPickPath().length() > 0) {
						try {
							if (new File(Preference.getPickPath()).exists()) {
								Drawable picture = Drawable.createFromPath(Preference.getPickPath());
								avatars[2].setImageDrawable(picture);
								if (picture == null) {
									avatars[2].setImageResource(R.drawable.menewprofile);
								}
							} else {
								Preference.setPickPath("");
								avatars[2].setImageResource(R.drawable.menewprofile);
							}
						} catch (Exception e) {
							avatars[2].setImageResource(R.drawable.menewprofile);
						}
					} else {
						avatars[2].setImageResource(Preference.getDashboardProfilePic());
					}
				}

				// A winning entry gets the crown at index 2 and its rw amount. A losing one shows
				// minus the table boot in red.
				if (second.getBoolean("w")) {
					crownThird.setVisibility(View.VISIBLE);
					String won = gameHelper.numberFormat.format(second.getLong("rw"));
					chipTexts[2].setText(won);
				} else {
					crownThird.setVisibility(View.GONE);
					if (tongitsOut) {
						// With tongitsOut the loss shown is twice gameHelper.tableBoot. For example, a
						// tableBoot of 500 shows "- " followed by 1000 formatted.
						chipTexts[2].setText("- " + gameHelper.numberFormat.format(gameHelper.tableBoot * 2L));
					} else {
						chipTexts[2].setText("- " + gameHelper.numberFormat.format(gameHelper.tableBoot));
					}

					chipTexts[2].setTextColor(getResources().getColor(R.color.red));
				}

				// By the end of this block, penaltyThree is visible exactly when the entry has a
				// penalty key, whatever the knocker branch set before.
				penaltyThree.setVisibility(View.GONE);
				if (second.has("knocker") && second.getBoolean("knocker")) {
					knockIcons[2].setVisibility(View.VISIBLE);
				} else {
					knockIcons[2].setVisibility(View.GONE);
					penaltyThree.setVisibility(View.GONE);
				}

				if (second.has("penalty")) {
					penaltyThree.setVisibility(View.VISIBLE);
					penaltyThree.setText(getResources().getString(R.string.Penalty) + "  - " + gameHelper.numberFormat.format(second.getLong("penalty")));
					penaltyThree.setVisibility(View.VISIBLE);
				} else {
					penaltyThree.setVisibility(View.GONE);
				}

				// Unlike entry 0, the auto-win icon here also requires w to be true.
				if (second.getBoolean("w") && second.has("autoWin") && second.getInt("autoWin") == 1) {
					knockIcons[2].setVisibility(View.VISIBLE);
					knockIcons[2].setBackgroundResource(R.drawable.smallautowin);
				}

				// An empty card list leaves every slot of this row hidden, because showCards hides
				// all slots first.
				showCards(secondCards, second.getJSONArray("cards"));

			}


			if (entries.length() > 2) {

				third = entries.getJSONObject(2);
				// Entry 2 repeats the entry 1 steps against column index 0 and crownFirst.
				if (third.getInt("points") != 0) {

					String points = "<b>" + third.getString("points") + "</b>";
					StringBuilder builder = new StringBuilder();
					if (third.getJSONArray("cards").length() > 1) {
						for (int i = 0; i < third.getJSONArray("cards").length(); i++) {
							builder.append(Math.min(10, Integer.parseInt(third.getJSONArray("cards").getString(i).split("-")[1])));
							builder.append(i >= third.getJSONArray("cards").length() - 1 ? " = " : " + ");
						}
					}

					String text = builder + points;
					try {
						pointTexts[0].setText(Html.fromHtml(text));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


				nameViews[0].setText(third.getString("un"));
				if (third.getInt("si") != 0) {
					avatars[0].setImageResource(third.getInt("pp"));
				} else {
					progressRings[0].setVisibility(View.VISIBLE);

					if (Preference.getPickPath().length() > 0) {
						try {
							if (new File(Preference.getPickPath()).exists()) {
								Drawable picture = Drawable.createFromPath(Preference.getPickPath());
								avatars[0].setImageDrawable(picture);
								if (picture == null) {
									avatars[0].setImageResource(R.drawable.menewprofile);
								}
							} else {
								Preference.setPickPath("");
								avatars[0].setImageResource(R.drawable.menewprofile);
							}
						} catch (Exception e) {
							avatars[0].setImageResource(R.drawable.menewprofile);
						}
					} else {
						avatars[0].setImageResource(Preference.getDashboardProfilePic());
					}
				}

				if (third.getBoolean("w")) {
					crownFirst.setVisibility(View.VISIBLE);
					String won = gameHelper.numberFormat.format(third.getLong("rw"));
					chipTexts[0].setText(won);
				} else {
					crownFirst.setVisibility(View.GONE);
					if (tongitsOut) {
						chipTexts[0].setText("- " + gameHelper.numberFormat.format(gameHelper.tableBoot * 2L));
					} else {
						chipTexts[0].setText("- " + gameHelper.numberFormat.format(gameHelper.tableBoot));
					}

					chipTexts[0].setTextColor(getResources().getColor(R.color.red));
				}

				penaltyOne.setVisibility(View.GONE);
				if (third.has("knocker") && third.getBoolean("knocker")) {
					knockIcons[0].setVisibility(View.VISIBLE);
				} else {

					penaltyOne.setVisibility(View.GONE);
					knockIcons[0].setVisibility(View.GONE);
				}

				// Here the penalty line also needs the knocker flag and appears only for amounts
				// of 100 or more. A smaller penalty leaves it hidden, as set a few lines above.
				if (third.has("penalty") && third.has("knocker") && third.getBoolean("knocker")) {
					if (third.getLong("penalty") >= 100) {
						penaltyOne.setText(getResources().getString(R.string.Penalty) + "  - " + gameHelper.numberFormat.format(third.getLong("penalty")));
						penaltyOne.setVisibility(View.VISIBLE);
					}
				} else {
					penaltyOne.setVisibility(View.GONE);
				}

				if (third.getBoolean("w") && third.has("autoWin") && third.getInt("autoWin") == 1) {
					knockIcons[0].setVisibility(View.VISIBLE);
					knockIcons[0].setBackgroundResource(R.drawable.smallautowin);
				}

				// Entry 2's cards go into cardImages, the row in column index 0.
				showCards(cardImages, third.getJSONArray("cards"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// crownSecond is shown once entry 0 has been read, so the title becomes Draw when entries
		// 1 and 2 are both winners as well.
		if (crownFirst.getVisibility() == View.VISIBLE && crownSecond.getVisibility() == View.VISIBLE && crownThird.getVisibility() == View.VISIBLE) {
			titleText.setText("Draw");
		}
	}

	/**
	 * Hides every slot first so cards from a previous fill never linger, then shows one slot per
	 * card in order. Card "a-3" maps to the drawable named "a3". A name with no drawable gets
	 * identifier 0, which leaves that slot visible with no background. Cards past the slot count
	 * are skipped, and a failure on one card does not stop the others.
	 */
	public final void showCards(ImageView[] slots, JSONArray cards) {
		try {
			for (ImageView slot : slots) {
				slot.setVisibility(View.GONE);
			}
			for (int i = 0; i < cards.length(); i++) {
				if (i < slots.length) {
					try {
						String name = cards.getString(i).replace("-", "");
						int identifier = getResources().getIdentifier(name, "drawable", getPackageName());
						slots[i].setVisibility(View.VISIBLE);
						slots[i].setBackgroundResource(identifier);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Winners first, then the others; the two last entries are ordered by points
	public final JSONArray sortPlayers() throws JSONException {
		// Two passes keep each group in its input order. For A (lost, 20 points), B (won) and C
		// (lost, 5 points), the passes give B, A, C, and the swap below gives B, C, A.
		JSONArray sorted = new JSONArray();
		for (int i = 0; i < players.length(); i++) {
			if (players.getJSONObject(i).getBoolean("w")) {
				sorted.put(players.getJSONObject(i));
			}
		}


		for (int i = 0; i < players.length(); i++) {
			if (!players.getJSONObject(i).getBoolean("w")) {
				sorted.put(players.getJSONObject(i));
			}
		}


		// isNull is true for an index past the end, so with fewer than three entries no swap
		// happens. The swap compares points only, so when two entries won, the second winner can
		// move behind a loser. An entry without a w key throws to onCreate.
		if (!(sorted.isNull(1) || sorted.isNull(2))) {
			if (sorted.getJSONObject(2).getInt("points") < sorted.getJSONObject(1).getInt("points")) {
				JSONObject swapped = sorted.getJSONObject(1);
				sorted.put(1, sorted.getJSONObject(2));
				sorted.put(2, swapped);
			}
		}
		return sorted;
	}

	/**
	 * Back does nothing, so the screen closes only through the buttons or the failure path in
	 * onCreate.
	 */
	@Override
	public final void onBackPressed() {
	}

	/**
	 * Handles the continue and exit buttons; other views fall through with no effect.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		Message msg;

		if (v == continueButton) {

			SoundManager.playButtonClick();
			continueButton.startAnimation(buttonAnimation);

			long chips = GameHelper.chipBalance;
			// Worked example with tableBoot 1000: values below 5000 that are at least 2500 or below
			// 500 take the first branch. A value of 1000 takes the second.
			if (chips < gameHelper.tableBoot * 5L && (chips >= 2500L || chips < 500L)) {
				// The first branch sets continueClicked and finishes even when the game handler is
				// missing. The second sends 1013 and finishes only when the handler exists,
				// otherwise the screen stays open.
				gameHelper.continueClicked = true;
				msg = new Message();
				msg.what = 8889;
				if (PlayingThreePlayers.gameHandler != null) {
					PlayingThreePlayers.gameHandler.sendMessage(msg);
				}
				instance.finish();
			} else if (PlayingThreePlayers.gameHandler != null) {
				msg = new Message();
				msg.what = 1013;
				PlayingThreePlayers.gameHandler.sendMessage(msg);
				instance.finish();
			}
			// Runs on both branches, replacing the default transition with activitygoneanimation.
			overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
		} else if (v == exitButton) {

			SoundManager.playButtonClick();

			intent = new Intent(this, Dashboard.class);
			// CLEAR_TOP removes the activities above an existing Dashboard.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			// After the dashboard is started, message 1165 with arg1 1 and arg2 0 goes to its
			// handler if one is registered. This screen then finishes with the fromrighttoleft
			// transition.
			msg = new Message();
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

	/**
	 * Builds and sizes the results screen, fills it from the "data" extra, starts the badge pulse
	 * and may show one of two rating dialogs.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.AppFullScreenTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winner);
		instance = this;

		// A blank Message, with what equal to 0, is sent to the dashboard handler as soon as this
		// screen is created.
		if (Dashboard.uiHandler != null) {
			Message msg = new Message();
			Dashboard.uiHandler.sendMessage(msg);
		}


		// The rate-us dialog appears only when online, not yet rated and WinCount is exactly 2.
		// The count is set back to 0 first, so another prompt waits until the count reaches 2
		// again.
		if (Preference.isNetworkConnected() && !Preference.prefs.getBoolean("rateUs", false) && Preference.prefs.getInt("WinCount", 0) == 2) {
			Preference.setWinCount(0);
			if (Preference.isNetworkConnected()) {
				if (rateUsDialog != null) {
					if (rateUsDialog.isShowing()) {
						rateUsDialog.dismiss();
					}
					rateUsDialog = null;
				}
				rateUsDialog = new Dialog(this, R.style.Theme_Transparent);
				// It must be requested before setContentView.
				rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				rateUsDialog.setContentView(R.layout.rateus);
				if (rateUsDialog.getWindow() != null) {
					rateUsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				}
				TextView rateTitle = (TextView) rateUsDialog.findViewById(R.id.rateustitle);
				// Unit 0 in setTextSize means pixels, scaled from the 1280 reference on
				// gameHelper.screenHeight. For example, 36 becomes 54 on a screenHeight of 1920.
				rateTitle.setTextSize(0, (float) ((gameHelper.screenHeight * 36) / 1280));
				rateTitle.setTypeface(GameHelper.typeface);
				TextView rateMessage = (TextView) rateUsDialog.findViewById(R.id.alertpopupmessage);
				rateMessage.setTypeface(GameHelper.typeface);
				rateMessage.setTextSize(0, (float) ((gameHelper.screenHeight * 32) / 1280));
				Button rateNow = (Button) rateUsDialog.findViewById(R.id.ratenowbtn);
				rateNow.setTypeface(GameHelper.typeface);
				rateNow.setTextSize(0, (float) ((gameHelper.screenHeight * 24) / 1280));
				Button close = (Button) rateUsDialog.findViewById(R.id.close);
				close.setTextSize(0, (float) ((gameHelper.screenHeight * 24) / 1280));
				// The close and rate-now buttons get WinnerDialogListener codes 2 and 3; the alert
				// dialog further down uses codes 0 and 1.
				close.setOnClickListener(new WinnerDialogListener(this, 2));
				rateNow.setOnClickListener(new WinnerDialogListener(this, 3));
				if (!isFinishing()) {
					GameHelper.showFullscreenDialog(rateUsDialog, this);
				}
			}
		}

		SoundManager.getInstance(getApplicationContext());
		buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonclick);


		// screenWidth takes the saved height and screenHeight the saved width. Every size computed
		// below depends on this pairing.
		gameHelper.screenWidth = Preference.getSavedHeight();
		gameHelper.screenHeight = Preference.getSavedWidth();

		new Handler(new MessageRouter(this, 6));

		tagFirst = (ImageView) findViewById(R.id.winnertag1);
		tagSecond = (ImageView) findViewById(R.id.winnertag2);
		tagThird = (ImageView) findViewById(R.id.winnertag3);
		tagFirst.setVisibility(View.GONE);
		tagSecond.setVisibility(View.GONE);
		tagThird.setVisibility(View.GONE);
		background = (FrameLayout) findViewById(R.id.winnerbackground);
		LinearLayout mainLinear = (LinearLayout) findViewById(R.id.winnermainlinear);
		titleText = (TextView) findViewById(R.id.winnertitle);
		titleText.setTypeface(GameHelper.typeface);
		// Views are looked up by name with suffix i + 1, so index 0 reads winnerframe1,
		// privatetablebox1 and so on. A name missing from the layout gives null, and the calls on
		// it would throw.
		for (int i = 0; i < frames.length; i++) {
			frames[i] = (FrameLayout) findViewById(getResources().getIdentifier("winnerframe" + (i + 1), "id", getPackageName()));
			frames[i].setVisibility(View.VISIBLE);
			nameViews[i] = (TextView) findViewById(getResources().getIdentifier("winnername" + (i + 1), "id", getPackageName()));
			nameViews[i].setVisibility(View.VISIBLE);
			imageBacks[i] = (FrameLayout) findViewById(getResources().getIdentifier("winnerimageback" + (i + 1), "id", getPackageName()));
			imageBacks[i].setVisibility(View.VISIBLE);
			avatars[i] = (ImageView) findViewById(getResources().getIdentifier("privatetablebox" + (i + 1), "id", getPackageName()));
			avatars[i].setVisibility(View.VISIBLE);
			progressRings[i] = (ImageView) findViewById(getResources().getIdentifier("winnerbottomuserprogressring" + (i + 1), "id", getPackageName()));
			knockIcons[i] = (ImageView) findViewById(getResources().getIdentifier("winnerknock" + (i + 1), "id", getPackageName()));
			chipLayouts[i] = (LinearLayout) findViewById(getResources().getIdentifier("winnerchiplinear" + (i + 1), "id", getPackageName()));
			chipIcons[i] = (ImageView) findViewById(getResources().getIdentifier("winnerchipicon" + (i + 1), "id", getPackageName()));
			chipTexts[i] = (TextView) findViewById(getResources().getIdentifier("winnerchip" + (i + 1), "id", getPackageName()));
			chipLayouts[i].setVisibility(View.VISIBLE);
			chipIcons[i].setVisibility(View.VISIBLE);
			chipTexts[i].setVisibility(View.VISIBLE);
			cardLayouts[i] = (LinearLayout) findViewById(getResources().getIdentifier("winnercardlinear" + (i + 1), "id", getPackageName()));
			pointTexts[i] = (TextView) findViewById(getResources().getIdentifier("winnerpoint" + (i + 1), "id", getPackageName()));
			chipTexts[i].setTypeface(GameHelper.typeface);
			pointTexts[i].setTypeface(GameHelper.typeface);
			nameViews[i].setTypeface(GameHelper.typeface);
			chipTexts[i].setTextSize(0, (float) scaleSize(30));
			pointTexts[i].setTextSize(0, (float) scaleSize(22));
			nameViews[i].setTextSize(0, (float) scaleSize(24));
		}
		// The card slots are named winnercard1 to 6, winner1card1 to 6 and winner2card1 to 6.
		for (int j = 0; j < cardImages.length; j++) {
			cardImages[j] = (ImageView) findViewById(getResources().getIdentifier("winnercard" + (j + 1), "id", getPackageName()));
			firstCards[j] = (ImageView) findViewById(getResources().getIdentifier("winner1card" + (j + 1), "id", getPackageName()));
			secondCards[j] = (ImageView) findViewById(getResources().getIdentifier("winner2card" + (j + 1), "id", getPackageName()));
		}
		dividers[0] = (ImageView) findViewById(R.id.winnerdivider1);
		dividers[1] = (ImageView) findViewById(R.id.winnerdivider2);
		crownFirst = (ImageView) findViewById(R.id.winnercrown1);
		crownSecond = (ImageView) findViewById(R.id.winnercrown2);
		crownThird = (ImageView) findViewById(R.id.winnercrown3);
		crownFirst.setVisibility(View.GONE);
		crownSecond.setVisibility(View.GONE);
		crownThird.setVisibility(View.GONE);
		tongitsBadge = (ImageView) findViewById(R.id.tongits);
		buttonLayout = (LinearLayout) findViewById(R.id.winnerbuttonlinear);
		exitButton = (Button) findViewById(R.id.winnerexitgamebtn);
		continueButton = (Button) findViewById(R.id.winnercontinuegamebtn);
		preparedText = (TextView) findViewById(R.id.winnerprepairedtext);
		preparedText.setVisibility(View.GONE);
		penaltyOne = (TextView) findViewById(R.id.winnerpenalty1);
		penaltyThree = (TextView) findViewById(R.id.winnerpenalty3);
		penaltyOne.setVisibility(View.GONE);
		penaltyThree.setVisibility(View.GONE);
		lineView = (ImageView) findViewById(R.id.winnerline);

		exitButton.setTypeface(GameHelper.typeface, Typeface.BOLD);
		continueButton.setTypeface(GameHelper.typeface, Typeface.BOLD);
		preparedText.setTypeface(GameHelper.typeface);
		penaltyOne.setTypeface(GameHelper.typeface);
		penaltyThree.setTypeface(GameHelper.typeface);

		exitButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);


		titleText.setTextSize(0, (float) scaleSize(40));
		preparedText.setTextSize(0, (float) scaleSize(30));
		continueButton.setTextSize(0, (float) scaleSize(28));
		exitButton.setTextSize(0, (float) scaleSize(24));
		penaltyOne.setTextSize(0, (float) scaleSize(30));
		penaltyThree.setTextSize(0, (float) scaleSize(30));
		exitButton.setText(getResources().getString(R.string.ExitGame));
		continueButton.setText(getResources().getString(R.string.Continue));
		// Every card slot starts hidden with no background until showCards fills it.
		for (int i = 0; i < cardImages.length; i++) {
			cardImages[i].setVisibility(View.GONE);
			cardImages[i].setBackgroundResource(0);
			firstCards[i].setVisibility(View.GONE);
			firstCards[i].setBackgroundResource(0);
			secondCards[i].setVisibility(View.GONE);
			secondCards[i].setBackgroundResource(0);
		}


		int w, h;
		LinearLayout.LayoutParams titleParams;
		LinearLayout.LayoutParams params;


		// The LayoutParams constructors take width first, so h is a width and w a height here. The
		// title is 900/1280 of screenHeight wide and 80/720 of screenWidth tall, which is 900 by
		// 80 pixels at 1280 by 720.
		h = gameHelper.screenHeight * 900 / 1280;
		w = gameHelper.screenWidth * 80 / 720;
		titleParams = new LinearLayout.LayoutParams(h, w);
		titleParams.topMargin = gameHelper.screenWidth * 20 / 720;
		titleText.setLayoutParams(titleParams);


		// The three frames share one params object, so changing it resizes all of them.
		h = (gameHelper.screenHeight * 360) / 1280;
		w = (gameHelper.screenWidth * 490) / 720;
		params = new LinearLayout.LayoutParams(h, w);
		frames[0].setLayoutParams(params);
		frames[1].setLayoutParams(params);
		frames[2].setLayoutParams(params);


		// -2 is WRAP_CONTENT. The margins of -2 pull the line two pixels into its neighbours above
		// and below.
		params = new LinearLayout.LayoutParams(-2, -2);
		params.bottomMargin = -2;
		params.topMargin = -2;
		lineView.setLayoutParams(params);


		// Each divider is 440/720 of screenWidth tall and 4/440 of that wide, which is 4 by 440
		// pixels when screenWidth is 720.
		h = gameHelper.screenWidth * 440 / 720;
		w = h * 4 / 440;
		params = new LinearLayout.LayoutParams(w, h);
		dividers[0].setLayoutParams(params);
		dividers[1].setLayoutParams(params);


		h = gameHelper.screenWidth * 200 / 720;
		// One params object is shared, so all three backs move together.
		FrameLayout.LayoutParams imageBackParams = new FrameLayout.LayoutParams(h, h, Gravity.CENTER_HORIZONTAL);
		imageBackParams.topMargin = gameHelper.screenWidth * 50 / 720;
		imageBacks[0].setLayoutParams(imageBackParams);
		imageBacks[1].setLayoutParams(imageBackParams);
		imageBacks[2].setLayoutParams(imageBackParams);


		// The avatar at 190/720 and the ring at 187/720 of screenWidth both sit centred inside the
		// 200/720 image back.
		h = gameHelper.screenWidth * 190 / 720;
		FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(h, h, Gravity.CENTER);
		avatars[0].setLayoutParams(avatarParams);
		avatars[1].setLayoutParams(avatarParams);
		avatars[2].setLayoutParams(avatarParams);


		h = gameHelper.screenWidth * 187 / 720;
		FrameLayout.LayoutParams ringParams = new FrameLayout.LayoutParams(h, h, Gravity.CENTER);
		progressRings[0].setLayoutParams(ringParams);
		progressRings[1].setLayoutParams(ringParams);
		progressRings[2].setLayoutParams(ringParams);


		h = gameHelper.screenWidth * 2 / 720;
		w = gameHelper.screenWidth * 120 / 720;
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(w, w, Gravity.TOP);
		iconParams.topMargin = h;
		iconParams.leftMargin = gameHelper.screenWidth * 5 / 720;


		// The knock icon is 150/720 of screenWidth wide and 70/182 of that tall, which is 150 by
		// 57 pixels at a width of 720. All three icons share this object.
		h = gameHelper.screenWidth * 150 / 720;
		w = h * 70 / 182;
		FrameLayout.LayoutParams knockParams = new FrameLayout.LayoutParams(h, w, Gravity.CENTER_HORIZONTAL);
		knockParams.topMargin = gameHelper.screenWidth * 240 / 720;
		knockIcons[0].setLayoutParams(knockParams);
		knockIcons[1].setLayoutParams(knockParams);
		knockIcons[2].setLayoutParams(knockParams);


		FrameLayout.LayoutParams chipRowParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// 312/720 is the default chip row position. A knocker in column 1 changes it to 325/720
		// for that row alone.
		chipRowParams.topMargin = gameHelper.screenWidth * 312 / 720;
		chipLayouts[0].setLayoutParams(chipRowParams);
		chipLayouts[1].setLayoutParams(new FrameLayout.LayoutParams(chipRowParams));
		chipLayouts[2].setLayoutParams(chipRowParams);


		// The penalty lines sit at 342/720 of screenWidth, 30/720 below the chip rows, and both
		// share one params object.
		FrameLayout.LayoutParams penaltyParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		penaltyParams.topMargin = gameHelper.screenWidth * 342 / 720;
		penaltyOne.setLayoutParams(penaltyParams);
		penaltyThree.setLayoutParams(penaltyParams);


		FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		pointTexts[0].setLayoutParams(pointParams);
		pointTexts[1].setLayoutParams(pointParams);
		pointTexts[2].setLayoutParams(pointParams);


		FrameLayout.LayoutParams cardRowParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		cardRowParams.bottomMargin = gameHelper.screenWidth * 47 / 720;
		cardLayouts[0].setLayoutParams(cardRowParams);
		cardLayouts[1].setLayoutParams(cardRowParams);
		cardLayouts[2].setLayoutParams(cardRowParams);


		// The badge is 386/1280 of screenHeight wide and 189/386 of that tall, which is 386 by 189
		// pixels at 1280.
		h = gameHelper.screenHeight * 386 / 1280;
		w = h * 189 / 386;
		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(h, w, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		tongitsBadge.setLayoutParams(badgeParams);


		// Each card is 47 by 64 pixels at a screenHeight of 1280. Slots at the same index in the
		// three rows share one new params object, and only the first slot has no left margin.
		h = gameHelper.screenHeight * 47 / 1280;
		w = h * 64 / 47;
		for (int i = 0; i < cardImages.length; i++) {
			params = new LinearLayout.LayoutParams(h, w);
			if (i != 0) {
				params.leftMargin = gameHelper.screenHeight * 4 / 1280;
			}
			cardImages[i].setLayoutParams(params);
			firstCards[i].setLayoutParams(params);
			secondCards[i].setLayoutParams(params);
		}


		// The negative margins push the crowns past the frame's top-left corner, by 28 pixels left
		// and 14 up at 1280 by 720.
		h = gameHelper.screenHeight * 80 / 1280;
		w = h * 87 / 80;
		FrameLayout.LayoutParams crownParams = new FrameLayout.LayoutParams(h, w, Gravity.TOP | Gravity.START);
		crownParams.leftMargin = (-(gameHelper.screenHeight * 28) / 1280);
		crownParams.topMargin = (-(gameHelper.screenWidth * 14) / 720);
		crownFirst.setLayoutParams(crownParams);
		crownSecond.setLayoutParams(crownParams);
		crownThird.setLayoutParams(crownParams);


		h = gameHelper.screenHeight * 80 / 1280;
		w = h * 87 / 80;
		FrameLayout.LayoutParams tagParams = new FrameLayout.LayoutParams(h, w, Gravity.TOP | Gravity.END);
		tagParams.rightMargin = (-(gameHelper.screenHeight * 12) / 1280);
		tagParams.topMargin = (gameHelper.screenWidth * 4) / 720;


		LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-2, -2);
		buttonRowParams.topMargin = (gameHelper.screenWidth * 30) / 720;
		buttonRowParams.bottomMargin = (gameHelper.screenWidth * 10) / 720;
		buttonLayout.setLayoutParams(buttonRowParams);


		// Both buttons are 200 by 70 pixels at 1280, and their facing 35-pixel margins leave 70
		// pixels between them.
		h = gameHelper.screenHeight * 200 / 1280;
		w = h * 70 / 200;
		LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(h, w);
		exitParams.rightMargin = gameHelper.screenHeight * 35 / 1280;
		exitButton.setLayoutParams(exitParams);
		LinearLayout.LayoutParams continueParams = new LinearLayout.LayoutParams(h, w);
		continueParams.leftMargin = (gameHelper.screenHeight * 35) / 1280;
		continueButton.setLayoutParams(continueParams);


		h = gameHelper.screenHeight * 475 / 1280;
		w = gameHelper.screenWidth * 64 / 720;
		LinearLayout.LayoutParams preparedParams = new LinearLayout.LayoutParams(h, w);
		preparedText.setLayoutParams(preparedParams);


		// The chip icon is a 30-pixel square with a 10-pixel gap before the amount at a
		// screenHeight of 1280.
		int chipIconSize = gameHelper.screenHeight * 30 / 1280;
		LinearLayout.LayoutParams chipIconParams = new LinearLayout.LayoutParams(chipIconSize, chipIconSize);
		chipIconParams.rightMargin = (gameHelper.screenHeight * 10 / 1280);
		chipIcons[0].setLayoutParams(chipIconParams);
		chipIcons[1].setLayoutParams(chipIconParams);
		chipIcons[2].setLayoutParams(chipIconParams);


		FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL);
		nameParams.topMargin = gameHelper.screenWidth * 10 / 720;
		nameViews[0].setLayoutParams(nameParams);
		nameViews[1].setLayoutParams(nameParams);
		nameViews[2].setLayoutParams(nameParams);


		Preference.getChips();

		Random rand = new Random();
		// Cleared before showResults, which sets it again only from entry 0's flag.
		tongitsOut = false;
		// Missing or unparsable data, or an entry without w, finishes the screen. finish does not
		// stop this method, so the animation and dialog setup below still runs.
		try {
			String json = getIntent().getStringExtra("data");
			players = new JSONArray(json);
			players = sortPlayers();
			showResults(players);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
		}

		Animation tongitsAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scalebounceanim);
		// The badge pulse waits 1000 ms, scales to 1.05 and back in 300 ms (one 150 ms reverse
		// repeat), then secondPulse waits 10 ms and scales to 1.1 and back. The sequence ends
		// about 1610 ms after start.
		ObjectAnimator firstPulse = ObjectAnimator.ofPropertyValuesHolder(tongitsBadge, PropertyValuesHolder.ofFloat("scaleX", 1.05f), PropertyValuesHolder.ofFloat("scaleY", 1.05f));
		firstPulse.setDuration(150);
		firstPulse.setStartDelay(1000);


		firstPulse.setRepeatCount(1);
		firstPulse.setRepeatMode(ObjectAnimator.REVERSE);


		ObjectAnimator secondPulse = ObjectAnimator.ofPropertyValuesHolder(tongitsBadge, PropertyValuesHolder.ofFloat("scaleX", 1.1f), PropertyValuesHolder.ofFloat("scaleY", 1.1f));
		secondPulse.setDuration(150);
		secondPulse.setStartDelay(10);


		secondPulse.setRepeatCount(1);
		secondPulse.setRepeatMode(ObjectAnimator.REVERSE);

		AnimatorSet pulses = new AnimatorSet();
		pulses.play(firstPulse).before(secondPulse);
		pulses.start();
		// Attached after start but before secondPulse begins, since firstPulse holds it back for at
		// least 1000 ms.
		secondPulse.addListener(new BadgePulseListener(0));
		if (getIntent().getExtras() != null) {
			getIntent().getExtras().containsKey("isknockplaying");
		}
		// The rateusbtn extra opens a separate rating alert that shows only the close icon and the
		// Submit button; Later is hidden.
		if (getIntent().getBooleanExtra("rateusbtn", false)) {

			if (alertDialog != null && alertDialog.isShowing()) {

				alertDialog.dismiss();
			}
			alertDialog = new Dialog(this, R.style.Theme_Transparent);
			alertDialog.setContentView(R.layout.alert);
			TextView title = (TextView) alertDialog.findViewById(R.id.alertpopuptitle);
			TextView message = (TextView) alertDialog.findViewById(R.id.alertpopupmessage);
			TextView submitButton = (TextView) alertDialog.findViewById(R.id.alertpopupbtn);
			TextView laterButton = (TextView) alertDialog.findViewById(R.id.alertpopupbtn2);
			ImageView closeButton = (ImageView) alertDialog.findViewById(R.id.btnclose);
			closeButton.setVisibility(View.VISIBLE);
			submitButton.setText("Submit");
			submitButton.setBackgroundResource(R.drawable.yesbtn);
			laterButton.setText(getResources().getString(R.string.Later));
			laterButton.setVisibility(View.GONE);
			String text = "If you love our app, please take a moment to rate it in the Play Store.";

			message.setText(text);
			title.setText("Rate our App");

			closeButton.setOnClickListener(new WinnerDialogListener(this, 0));
			submitButton.setOnClickListener(new WinnerDialogListener(this, 1));
			// isFinishing is already true when the data failure path above has called finish, so
			// the dialog is not shown then.
			if (!isFinishing()) {
				GameHelper.showFullscreenDialog(alertDialog, this);
			}
		}
	}

	/**
	 * Dismisses any open dialog so none outlives the activity window, then clears the backgrounds
	 * of the main views. Any error while clearing is printed and ignored.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (rateUsDialog != null && rateUsDialog.isShowing()) {
			rateUsDialog.dismiss();
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		try {
			for (int i = 0; i < frames.length; i++) {
				imageBacks[i].setBackgroundResource(0);
				avatars[i].setBackgroundResource(0);
				knockIcons[i].setBackgroundResource(0);
				chipIcons[i].setBackgroundResource(0);
			}
			dividers[0].setBackgroundResource(0);
			dividers[1].setBackgroundResource(0);
			crownFirst.setBackgroundResource(0);
			crownSecond.setBackgroundResource(0);
			crownThird.setBackgroundResource(0);
			tongitsBadge.setBackgroundResource(0);
			exitButton.setBackgroundResource(0);
			continueButton.setBackgroundResource(0);
			preparedText.setBackgroundResource(0);
			background.setBackgroundResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onPause through onStop only call the superclass.
	 */
	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onRestart() {
		super.onRestart();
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

	/**
	 * Gives a pressed look: on down, the view's background gets a translucent black overlay drawn
	 * over it, and on up the overlay is removed. Returning false in every case leaves the event to
	 * the view's own handling, such as clicks.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			// Other actions are left unhandled.
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(Color.parseColor("#30000000"), PorterDuff.Mode.SRC_ATOP);
				break;
			case MotionEvent.ACTION_UP:
				v.getBackground().clearColorFilter();
				break;
			default:
				return false;
		}
		v.invalidate();
		return false;
	}
}
