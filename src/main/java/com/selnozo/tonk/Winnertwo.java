/*
 * Shows the results of a finished hand for up to three players in side-by-side columns, then lets
 * the user continue or go back to Dashboard. onCreate looks up every view, sizes it from
 * gameHelper's screen size, parses the intent's "data" extra as a JSON array, reorders it with
 * sortPlayers and hands it to showResults. Entry 0 fills the middle column and entry 1 the right
 * one; a third entry reveals the left frame with its crown, tag, penalty and cards. The side
 * frames stay hidden unless those entries exist. The shared tongitsout flag is set from entry 0
 * before the side entries use it to price a loss.
 */
package com.selnozo.tonk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import app.GameHelper;

import util.IdNames;

import java.util.Random;

import app.tasks.MessageRouter;
import app.tasks.SoundManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Winnertwo extends BaseAct implements OnClickListener {

	public static final int ZERO = 0;
	/**
	 * Singleton read for screen size, numberFormat and tableBoot; the typeface is read statically
	 * from GameHelper.
	 */
	public final GameHelper gameHelper = GameHelper.getInstance();
	public Button closeButton, continueButton, exitButton;
	public Animation clickAnimation;
	public TextView titleText;
	public TextView preparedText;
	/**
	 * frames[0] is shown only for a third entry and frames[2] only for a second, while frames[1]
	 * stays visible from onCreate on.
	 */
	public final FrameLayout[] frames = new FrameLayout[3];

	public final TextView[] username = new TextView[3];
	public final FrameLayout[] imageback = new FrameLayout[3];
	public final ImageView[] imagebox = new ImageView[3];
	public final ImageView[] knock = new ImageView[3];
	public final LinearLayout[] chiplinear = new LinearLayout[3];
	public final ImageView[] chipIcon = new ImageView[3];
	public final TextView[] chiptext = new TextView[3];

	public final LinearLayout[] cardlinear = new LinearLayout[3];
	/**
	 * Six card slots per column: card1 is filled from the third entry, card2 from the first and
	 * card3 from the second; showCards fills one array per call.
	 */
	public final ImageView[] card1 = new ImageView[6];
	public final ImageView[] card2 = new ImageView[6];
	public final ImageView[] card3 = new ImageView[6];
	public final TextView[] point = new TextView[3];

	/**
	 * divider[0] appears only with the third entry and divider[1] only with the second.
	 */
	public final ImageView[] divider = new ImageView[2];
	public ImageView winnerCrown1, winnerCrown2, winnerCrown3, line;
	public LinearLayout buttonLayout;
	public FrameLayout background;

	public ImageView tongits;
	/**
	 * Only the side entries have penalty text: penalty1 for the third entry and penalty3 for the
	 * second.
	 */
	public TextView penalty1, penalty3;
	/**
	 * Reset to false in onCreate and set by showResults when entry 0 has TongitsOUT == 1; while
	 * true, a losing side entry shows twice the table boot.
	 */
	public boolean tongitsout;
	/**
	 * Holds the parsed intent array until sortPlayers reads it, then the sorted array.
	 */
	public JSONArray players;
	/**
	 * Marker images shown for an entry whose uid equals the literal string serverIp: tag2 for
	 * entry 0, tag3 for entry 1, tag1 for entry 2.
	 */
	public ImageView tag1, tag2, tag3;

	/**
	 * Scales a size given for a 1280-unit axis by screenHeight, multiplying before dividing so
	 * integer division loses less; screenHeight 1920 and value 25 give 48000 / 1280 = 37 after
	 * truncation.
	 */
	public final int scaleWidth(int value) {
		return gameHelper.screenHeight * value / 1280;
	}

	/**
	 * Entry 0 must be handled before the side entries because it sets tongitsout, which their loss
	 * text reads. Any JSON error, such as a missing un, points, cards or w key, or a bad card
	 * string, jumps to the outer catch and leaves every later view as onCreate set it.
	 */
	public final void showResults(JSONArray data) {
		// xLine (1) indexes the middle column's views and yLine (2) the right column's.
		final int xLine = 1;
		final int yLine = 2;

		try {
			JSONObject middle = data.getJSONObject(0);

			int points = middle.getInt("points");

			// A zero points value leaves the point text untouched; otherwise it becomes the card
			// ranks joined by + and = followed by the total in bold.
			if (points != 0) {
				if (middle.getString("uid").equals("serverIp")) {
					tag2.setVisibility(View.VISIBLE);
				}
				String pointsOfWinner = "<b>" + middle.getString("points")
						+ "</b>";

				String pointOfCards = "";
				// The rank breakdown is built only for two or more cards. Each card string is
				// split on - and its second part parsed as an int, so a string with no - or a
				// non-numeric rank throws and ends showResults. Example: cards s-3, s-5, s-10 with
				// points 18 give 3 + 5 + 10 = <b>18</b>; a single card gives just <b>18</b>.
				if (middle.getJSONArray("cards").length() > 1) {
					for (int i = 0; i < middle.getJSONArray("cards").length(); i++) {
						String[] parts = middle.getJSONArray("cards")
								.getString(i).split("-");
						int rank = Integer.parseInt(parts[1]);
						if (i >= middle.getJSONArray("cards").length() - 1) {
							pointOfCards = pointOfCards + rank + " = ";
						} else {
							pointOfCards = pointOfCards + rank + " + ";
						}

					}
				}

				String pointStr = pointOfCards + pointsOfWinner;

				try {
					// Html.fromHtml renders the b tags as bold; a failure here is only logged and
					// the rest of the column is still filled.
					point[xLine].setText(Html.fromHtml(pointStr));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			username[xLine].setText("" + middle.getString("un"));
			String pp = "";
			if (middle.has("pp2")) {

				pp = middle.getString("pp2");

			}
			// The middle crown is shown without reading w; sortPlayers puts winners first, so
			// entry 0 is a winner whenever any entry has w true.
			winnerCrown2.setVisibility(View.VISIBLE);
			// A knocker gets the knock badge, its cards and a lower chip row, and the tongits
			// image is hidden; the card row and point visibility stay as they were.
			if(middle.has("knocker") && middle.getBoolean("knocker")){
				knock[xLine].setVisibility(View.VISIBLE);
				tongits.setVisibility(View.GONE);
				showCards(card2, middle.getJSONArray("cards"));

				// The middle chip row has its own LayoutParams from onCreate, so this moves only
				// that row. With screenWidth 720 the top margin goes from 312 to 325.
				FrameLayout.LayoutParams middleChipParams = (FrameLayout.LayoutParams) chiplinear[xLine]
						.getLayoutParams();

				// Editing the params object in place needs no setLayoutParams call because
				// showResults runs from onCreate, before the first layout pass reads it.
				int marginTop =( gameHelper.screenWidth *325/720);
				middleChipParams.topMargin = marginTop;
			}else{
				knock[xLine].setVisibility(View.GONE);

				// Without a knocker, an empty cards array shows the tongits image in place of the
				// card row and point text; any cards show both instead.
				if (middle.getJSONArray("cards").length() > 0) {
					tongits.setVisibility(View.GONE);
					showCards(card2, middle.getJSONArray("cards"));
					cardlinear[xLine].setVisibility(View.VISIBLE);
					point[xLine].setVisibility(View.VISIBLE);

				} else {
					tongits.setVisibility(View.VISIBLE);
					cardlinear[xLine].setVisibility(View.GONE);
					point[xLine].setVisibility(View.GONE);
				}
			}

			
			// autoWin == 1 reuses the knock badge with the autowin image, overriding the
			// visibility chosen just above; here w is not checked.
			if (middle.has("autoWin")) {
				if (middle.getInt("autoWin") == 1) {
					knock[xLine].setVisibility(View.VISIBLE);
					knock[xLine]
							.setBackgroundResource(R.drawable.autowin);
				}
			}
			// Only entry 0 can set tongitsout, and it happens before the side entries below
			// compute their loss text.
			if (middle.has("TongitsOUT")) {
				if (middle.getInt("TongitsOUT") == 1) {
					tongitsout = true;
					tongits.setBackgroundResource(R.drawable.tonksouttext);
				}
			}

			// A second entry reveals the right frame and divider that onCreate hid.
			if (data.length() > 1) {
				frames[2].setVisibility(View.VISIBLE);
				divider[1].setVisibility(View.VISIBLE);
				JSONObject right = data.getJSONObject(1);

				if (right.getString("uid").equals("serverIp")) {
					tag3.setVisibility(View.VISIBLE);
				}

				// Same rank breakdown as for entry 0, written to the right column's point text.
				int rpoints = right.getInt("points");
				if (rpoints != 0) {

					String rpointOfWinner = "<b>"
							+ right.getString("points") + "</b>";

					String rpointOfCards = "";
					if (right.getJSONArray("cards").length() > 1) {
						for (int i = 0; i < right.getJSONArray("cards")
								.length(); i++) {
							String[] parts = right.getJSONArray("cards")
									.getString(i).split("-");
							int rank = Integer.parseInt(parts[1]);
							if (i >= right.getJSONArray("cards").length() - 1) {
								rpointOfCards = rpointOfCards + rank + " = ";
							} else {
								rpointOfCards = rpointOfCards + rank + " + ";
							}

						}
					}

					String rpointStr = rpointOfCards + rpointOfWinner;
					try {
						point[yLine].setText(Html.fromHtml(rpointStr));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				username[yLine].setText("" + right.getString("un"));
				// getBoolean throws when w is missing, ending showResults. A winner's chip text is
				// optLong("rw"), so a missing rw shows a formatted 0; a loser's amount is set
				// below in red.
				boolean rightWon = right.getBoolean("w");
				if (rightWon) {
					winnerCrown3.setVisibility(View.VISIBLE);
					chiptext[yLine].setText(""
							+ gameHelper.numberFormat.format(right
									.optLong("rw")));
				} else {
					winnerCrown3.setVisibility(View.GONE);
					
				// A loser shows gameHelper.tableBoot, doubled when entry 0 had TongitsOUT == 1. With
				// tableBoot 500 this shows "- " followed by 1000 formatted by numberFormat.
				if(tongitsout){
					// Multiplying by 2L makes the product a long even when tableBoot is an int, so
					// doubling cannot overflow int.
					long doubledBoot = gameHelper.tableBoot * 2L;
					chiptext[yLine].setText("- "
							+ gameHelper.numberFormat.format(doubledBoot));	
				
				}else{
					chiptext[yLine].setText("- "
							+ gameHelper.numberFormat.format(gameHelper.tableBoot));	
				}
					chiptext[yLine].setTextColor(getResources().getColor(
							R.color.red));
				}

				
				// For this entry the penalty text depends only on whether a penalty key exists,
				// whatever the knocker value.
				penalty3.setVisibility(View.GONE);
				if(right.has("knocker") && right.getBoolean("knocker")){
					knock[2].setVisibility(View.VISIBLE);
				}else{
					knock[2].setVisibility(View.GONE);	
					penalty3.setVisibility(View.GONE);
				}
				
				// Example: penalty 250 gives the Penalty string, two spaces, - and 250 as
				// formatted by numberFormat.
				if (right.has("penalty")) {
					penalty3.setVisibility(View.VISIBLE);
					penalty3
							.setText(getResources().getString(
									R.string.Penalty)
									+ "  - "
									+ gameHelper.numberFormat
											.format(right
													.getLong("penalty")));
				}else{
					penalty3.setVisibility(View.GONE);
				}
				// autoWin affects a side entry only when it also won.
				if (rightWon && right.has("autoWin")) {
					if (right.getInt("autoWin") == 1) {
						knock[2].setVisibility(View.VISIBLE);
						knock[2]
								.setBackgroundResource(R.drawable.autowin);
					}
				}
				
			// Runs for every second entry, even with an empty cards array, which just leaves all
			// card3 slots hidden.
			showCards(card3, right.getJSONArray("cards"));
			}
			// A third entry reveals frames[0] and divider[0].
			if (data.length() > 2) {
				frames[0].setVisibility(View.VISIBLE);
				divider[0].setVisibility(View.VISIBLE);
				JSONObject left = data.getJSONObject(2);

				if (left.getString("uid").equals("serverIp")) {
					tag1.setVisibility(View.VISIBLE);
				}

				int lpoints = left.getInt("points");
				if (lpoints != 0) {

					String lpointOfWinner = "<b>"
							+ left.getString("points") + "</b>";

					String lpointOfCards = "";
					if (left.getJSONArray("cards").length() > 1) {
						for (int i = 0; i < left.getJSONArray("cards")
								.length(); i++) {
							String[] parts = left.getJSONArray("cards")
									.getString(i).split("-");
							int rank = Integer.parseInt(parts[1]);
							if (i >= left.getJSONArray("cards").length() - 1) {
								lpointOfCards = lpointOfCards + rank + " = ";
							} else {
								lpointOfCards = lpointOfCards + rank + " + ";
							}

						}
					}

					String lpointStr = lpointOfCards + lpointOfWinner;
					try {
						point[yLine - 1].setText(Html.fromHtml(lpointStr));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				username[yLine - 1].setText("" + left.getString("un"));

				String pp1 = "";
				if (left.has("pp2")) {

					pp1 = left.getString("pp2");
				}

				// As for the second entry, a missing w throws and a missing rw shows 0.
				boolean leftWon = left.getBoolean("w");

				if (leftWon) {
					winnerCrown1.setVisibility(View.VISIBLE);
					chiptext[yLine - 1].setText(""
							+ gameHelper.numberFormat.format(left
									.optLong("rw")));

				} else {
					winnerCrown1.setVisibility(View.GONE);
					if(tongitsout){
					long doubledBoot = gameHelper.tableBoot * 2L;
					chiptext[yLine - 1].setText("- "
							+ gameHelper.numberFormat.format(doubledBoot));	
				
				}else{
					chiptext[yLine - 1].setText("- "
							+ gameHelper.numberFormat.format(gameHelper.tableBoot));	
				}
					chiptext[yLine - 1].setTextColor(getResources().getColor(
							R.color.red));
				}

				// Penalty text starts hidden for the third entry and is revealed only by the
				// checks below.
				penalty1.setVisibility(View.GONE);
				if (left.has("knocker") && left.getBoolean("knocker")) {
					knock[yLine - 1].setVisibility(View.VISIBLE);
				}else{
					penalty1.setVisibility(View.GONE);
					knock[yLine - 1].setVisibility(View.GONE);	
				}
				
				
				
				// The third entry's penalty needs a penalty key, knocker true and a value of at
				// least 100; a knocker with penalty 50 keeps it hidden, while 150 shows the
				// Penalty string followed by - 150.
				if (left.has("penalty") && left.has("knocker") &&left.getBoolean("knocker")) {
					
					if (left.getLong("penalty") >= 100) {
						penalty1.setText(getResources().getString(
								R.string.Penalty)
								+ "  - "
								+ gameHelper.numberFormat.format(left
										.getLong("penalty")));

						penalty1.setVisibility(View.VISIBLE);
					}
				}else{
					penalty1.setVisibility(View.GONE);
					
				}
				// autoWin affects this entry only when it also won.
				if (leftWon && left.has("autoWin")) {
					if (left.getInt("autoWin") == 1) {
						knock[yLine - 1].setVisibility(View.VISIBLE);
						knock[yLine - 1]
								.setBackgroundResource(R.drawable.autowin);
					}
				}
				showCards(card1, left.getJSONArray("cards"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each card string with every - removed is looked up as a drawable name, so s-7 becomes s7.
	 * getIdentifier returns 0 for an unknown name, and setBackgroundResource(0) then leaves the
	 * slot visible with no image. A failure on one card is logged and the next card is still
	 * tried.
	 */
	public final void showCards(ImageView[] slots, JSONArray cards) {
		try {

			// Every slot is hidden first so cards from an earlier call do not linger. At most
			// slots.length (6) cards are shown and the rest are ignored.
			for (ImageView slot : slots) {
				slot.setVisibility(View.GONE);
			}

			for (int i = 0; i < cards.length(); i++) {

				int cardNum = i;
				if (cardNum < slots.length) {
					try {

						String name = cards.getString(i).replace("-", "");
						int cardId = getResources().getIdentifier(name,
								"drawable", getPackageName());
						slots[cardNum].setVisibility(View.VISIBLE);
						slots[cardNum].setBackgroundResource(cardId);

					} catch (Exception e) {

						e.printStackTrace();
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Winners first, then the rest; entries 1 and 2 are then ordered by points.
	public final JSONArray sortPlayers() throws JSONException {
		// Two passes keep input order inside each group: first every entry with w true, then every
		// entry with w false. A missing w throws JSONException up to onCreate, which closes the
		// screen.
		JSONArray sorted = new JSONArray();
		for (int i = 0; i < players.length(); i++) {
			JSONObject player = players.getJSONObject(i);
			if(player.getBoolean("w")){
				sorted.put(player);	
			}
		}
	
		
		for (int i = 0; i < players.length(); i++) {
			JSONObject player = players.getJSONObject(i);
			if(player.getBoolean("w")){
			}else{
				sorted.put(player);
			}
				
		}
		
		// isNull is true for an index past the end, so fewer than three entries skip the reorder.
		// Otherwise entries 1 and 2 swap when entry 2 has fewer points, and entry 0 is never
		// moved. Example: A(w, 10), B(30), C(12) sort to A, B, C, then 12 < 30 swaps them to A, C,
		// B; equal points keep the order.
		if(sorted.isNull(1) || (sorted.isNull(2))){
		}else{
			int lastPoints = sorted.getJSONObject(2).getInt("points");
			int middlePoints = sorted.getJSONObject(1).getInt("points");
			if(lastPoints>=middlePoints){
			}else{
				JSONObject swapped;
				swapped = sorted.getJSONObject(1);
				// put with an index replaces the element there, so these two puts exchange entries
				// 1 and 2, with swapped holding the old entry 1.
				sorted.put(1, sorted.getJSONObject(2));
				sorted.put(2, swapped);
			}
		}
		
		
		return sorted;
	}

	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the full-screen style
		// is in place when the layout is inflated.
		setTheme(R.style.AppFullScreenTheme);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.winner);

		new Handler(new MessageRouter(this, 8));

		tag1 = (ImageView) findViewById(R.id.winnertag1);
		tag2 = (ImageView) findViewById(R.id.winnertag2);
		tag3 = (ImageView) findViewById(R.id.winnertag3);
		
		// Tags stay hidden until showResults finds an entry whose uid is serverIp.
		tag1.setVisibility(View.GONE);
		tag2.setVisibility(View.GONE);
		tag3.setVisibility(View.GONE);
		
			
		
		background = (FrameLayout) findViewById(R.id.winnerbackground);

		LinearLayout mainLinear = (LinearLayout) findViewById(R.id.winnermainlinear);

		titleText = (TextView) findViewById(R.id.winnertitle);
		titleText.setTypeface(GameHelper.typeface);

		closeButton = (Button) findViewById(R.id.close);

		// Ids are built from a prefix and the column number 1 to 3, so the layout must define each
		// such id; getIdentifier gives 0 for a missing name, findViewById then returns null and
		// the next call on the view throws.
		for (int i = 0; i < frames.length; i++) {
			frames[i] = (FrameLayout) findViewById(getResources()
					.getIdentifier("frame" + (i + 1), "id", getPackageName()));
			frames[i].setVisibility(View.VISIBLE);
			username[i] = (TextView) findViewById(getResources()
					.getIdentifier(IdNames.concat("dashboardusername", i + 1), "id",
							getPackageName()));
			username[i].setVisibility(View.VISIBLE);
			imageback[i] = (FrameLayout) findViewById(getResources()
					.getIdentifier(IdNames.concat("winnerimageback", i + 1), "id",
							getPackageName()));
			imageback[i].setVisibility(View.VISIBLE);
			imagebox[i] = (ImageView) findViewById(getResources()
					.getIdentifier(IdNames.concat("privatetablebox1", i + 1), "id",
							getPackageName()));
			imagebox[i].setVisibility(View.VISIBLE);

			knock[i] = (ImageView) findViewById(getResources().getIdentifier(
					IdNames.concat("winnerknock", i + 1), "id", getPackageName()));
			chiplinear[i] = (LinearLayout) findViewById(getResources()
					.getIdentifier(IdNames.concat("winnerchiplinear", i + 1), "id",
							getPackageName()));
			chipIcon[i] = (ImageView) findViewById(getResources().getIdentifier(
					IdNames.concat("winnerchipicon", i + 1), "id", getPackageName()));
			chiptext[i] = (TextView) findViewById(getResources().getIdentifier(
					IdNames.concat("winnerchip", i + 1), "id", getPackageName()));
			chiplinear[i].setVisibility(View.VISIBLE);
			chipIcon[i].setVisibility(View.VISIBLE);
			chiptext[i].setVisibility(View.VISIBLE);
			cardlinear[i] = (LinearLayout) findViewById(getResources()
					.getIdentifier(IdNames.concat("winnercardlinear", i + 1), "id",
							getPackageName()));

			point[i] = (TextView) findViewById(getResources().getIdentifier(
					IdNames.concat("point", i + 1), "id", getPackageName()));

			chiptext[i].setTypeface((GameHelper.typeface));
			point[i].setTypeface((GameHelper.typeface));
			username[i].setTypeface((GameHelper.typeface));
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so these sizes are raw pixels from scaleWidth;
			// screenHeight 1280 gives 25, 24 and 24 px.
			chiptext[i].setTextSize(0, scaleWidth(25));
			point[i].setTextSize(0, scaleWidth(24));
			username[i].setTextSize(0, scaleWidth(24));

		}
		
		// card1 ids are built by plain string concatenation, while card2 and card3 go through
		// IdNames.concat.
		for (int i = 0; i < card1.length; i++) {
			card1[i] = (ImageView) findViewById(getResources().getIdentifier(
					"card1_" + (i + 1), "id", getPackageName()));
			card2[i] = (ImageView) findViewById(getResources().getIdentifier(
					IdNames.concat("card2_", i + 1), "id", getPackageName()));
			card3[i] = (ImageView) findViewById(getResources().getIdentifier(
					IdNames.concat("card3_", i + 1), "id", getPackageName()));
		}

		divider[0] = (ImageView) findViewById(R.id.winnerdivider1);
		divider[1] = (ImageView) findViewById(R.id.winnerdivider2);
		// The loop made every frame visible; the side frames and both dividers are hidden again
		// and only showResults reveals them, when a second or third entry exists.
		frames[0].setVisibility(View.GONE);
		frames[2].setVisibility(View.GONE);
		divider[0].setVisibility(View.GONE);
		divider[1].setVisibility(View.GONE);
		
		  winnerCrown1
		  =(ImageView)findViewById(R.id.winnercrown1);
		  winnerCrown2
		  =(ImageView)findViewById(R.id.winnercrown2);
		  winnerCrown3
		  =(ImageView)findViewById(R.id.winnercrown3);
		  
		  // Crowns start hidden; showResults shows the middle one for entry 0 and a side one only
		  // for a side entry with w true.
		  winnerCrown1.setVisibility(View.GONE);
		  winnerCrown2.setVisibility(View.GONE);
		  winnerCrown3.setVisibility(View.GONE);
		 

		tongits = (ImageView) findViewById(R.id.tongits);
		tongits.setVisibility(View.GONE);
		
		buttonLayout = (LinearLayout) findViewById(R.id.winnerbuttonlinear);
		exitButton = (Button) findViewById(R.id.winnerexitgamebtn);
		exitButton.setVisibility(View.VISIBLE);

		continueButton = (Button) findViewById(R.id.winnercontinuegamebtn);
		preparedText = (TextView) findViewById(R.id.winnerprepairedtext);
		// INVISIBLE rather than GONE keeps the text's space in the button row.
		preparedText.setVisibility(View.INVISIBLE);
		
		
		  penalty1
		  =(TextView)findViewById(R.id.winnerpenalty1);
		   penalty3
		  =(TextView)findViewById(R.id.winnerpenalty3);
		penalty1.setVisibility(View.GONE);
		penalty3.setVisibility(View.GONE);

		line = (ImageView) findViewById(R.id.winnerline);

		exitButton.setTypeface(GameHelper.typeface);
		continueButton.setTypeface(GameHelper.typeface);
		preparedText.setTypeface(GameHelper.typeface);
		penalty1.setTypeface(GameHelper.typeface);
			penalty3.setTypeface(GameHelper.typeface);

		// Only the exit and continue buttons are given this activity as click listener.
		exitButton.setOnClickListener(this);

		continueButton.setOnClickListener(this);

		titleText.setTextSize(0, scaleWidth(40));
		preparedText.setTextSize(0, scaleWidth(30));
		continueButton.setTextSize(0, scaleWidth(28));
		
		
		exitButton.setTextSize(0, scaleWidth(24));
		penalty1.setTextSize(0, scaleWidth(24));
		penalty3.setTextSize(0, scaleWidth(24));

		exitButton.setText(getResources().getString(R.string.ExitGame));
		continueButton.setText(getResources().getString(R.string.Continue));

		// Card slots start hidden with no background; showCards reveals and fills them.
		for (int i = 0; i < card1.length; i++) {
			card1[i].setVisibility(View.GONE);
			card1[i].setBackgroundResource(0);
			card2[i].setVisibility(View.GONE);
			card2[i].setBackgroundResource(0);
			card3[i].setVisibility(View.GONE);
			card3[i].setBackgroundResource(0);
		}
		

		LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// With screenWidth 720 the title sits 20 px below the top; with 1080 it sits 30 px below.
		mainParams.topMargin = ( gameHelper.screenWidth *20)/720;
		titleText.setLayoutParams(mainParams);

		// Widths scale from screenHeight over 1280 and heights from screenWidth over 720. This one
		// params object is shared by all three frames, as are the knock, imageback, imagebox,
		// point and cardlinear params below, so changing one field changes all three.
		LayoutParams frameparams =  new LayoutParams(( gameHelper.screenHeight *325)/1280, (gameHelper.screenWidth *490)/720);
		

		frames[0].setLayoutParams(frameparams);
		frames[1].setLayoutParams(frameparams);
		frames[2].setLayoutParams(frameparams);
		// The close button is a square of 80 units scaled by screenHeight, pinned top-right with
		// 20-unit margins from each axis.
		int closeSize = (gameHelper.screenHeight *80)/1280;
		
		FrameLayout.LayoutParams closeParams =  new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.RIGHT);
		int rightmargin = ( gameHelper.screenHeight *20)/1280;
		int topmargin1 = (gameHelper.screenWidth *20)/720;
		closeParams.rightMargin = rightmargin;
		closeParams.topMargin = topmargin1;
		closeButton.setLayoutParams(closeParams);

		LayoutParams lineparams =  new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Negative margins of 2 px pull the line toward the views above and below it.
		lineparams.bottomMargin = -2;
		lineparams.topMargin = -2;
		line.setLayoutParams(lineparams);
		
		// The divider keeps a 4:440 width-to-height ratio: screenWidth 720 gives 440 px high and 4
		// px wide.
		int dividerHeight = (gameHelper.screenWidth * 440) / 720;
		LayoutParams dividerPar =  new LayoutParams((dividerHeight * 4) / 440, dividerHeight);
		divider[0].setLayoutParams(dividerPar);
		divider[1].setLayoutParams(dividerPar);
		
		// A square of 200 units, both sides scaled by screenWidth, 50 units below the frame top;
		// the one params object is shared by all three columns.
		FrameLayout.LayoutParams imagebackpar =  new FrameLayout.LayoutParams((gameHelper.screenWidth *200)/720, (gameHelper.screenWidth *200)/720, Gravity.CENTER_HORIZONTAL);
		 int marginTop = ( gameHelper.screenWidth *50)/720;
		imagebackpar.topMargin = marginTop;
		imageback[0].setLayoutParams(imagebackpar);
		imageback[1].setLayoutParams(imagebackpar);
		imageback[2].setLayoutParams(imagebackpar);
		
		
		// The inner box is 190 units square and centered, so with screenWidth 720 it sits 5 px
		// inside the 200 px back image on each side.
		FrameLayout.LayoutParams imageboxpar =  new FrameLayout.LayoutParams((gameHelper.screenWidth *190)/720, (gameHelper.screenWidth *190)/720, Gravity.CENTER);
		
		imagebox[0].setLayoutParams(imageboxpar);
		imagebox[1].setLayoutParams(imageboxpar);
		imagebox[2].setLayoutParams(imageboxpar);
		
		int topmargin3 =( gameHelper.screenWidth *2)/720;
		int iconSize = ( gameHelper.screenWidth *120)/720;
		
		FrameLayout.LayoutParams iconparams =  new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.TOP);
		iconparams.topMargin = topmargin3;
		iconparams.leftMargin = ( gameHelper.screenWidth *5)/720;
		
		// The knock badge keeps a 182:146 ratio; screenWidth 720 gives 182 by 146 px, placed 165
		// units from the top.
		int knockwidth = (gameHelper.screenWidth *182)/720;
		int knockheight = (knockwidth *146)/182;
		FrameLayout.LayoutParams knockparams =  new FrameLayout.LayoutParams(knockwidth, knockheight, Gravity.CENTER_HORIZONTAL);
		int topmargin4 = (gameHelper.screenWidth *165)/720;
		knockparams.topMargin = topmargin4;
		
		knock[0].setLayoutParams(knockparams);
		knock[1].setLayoutParams(knockparams);
		knock[2].setLayoutParams(knockparams);

		
		FrameLayout.LayoutParams chiplinearpar =  new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		int topmargin5 = (gameHelper.screenWidth *312)/720;
		chiplinearpar.topMargin = topmargin5;
		
		chiplinear[0].setLayoutParams(chiplinearpar);
		// The copy constructor gives the middle row a separate params object, so showResults can
		// lower its topMargin for a knocker while rows 0 and 2 keep sharing chiplinearpar.
		chiplinear[1].setLayoutParams(new FrameLayout.LayoutParams(chiplinearpar));
		chiplinear[2].setLayoutParams(chiplinearpar);
		
				
		// Both penalty texts share one params object placed 351 units down, just below the chip
		// rows at 312.
		FrameLayout.LayoutParams penaltypar =  new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		int topmargin6 = (gameHelper.screenWidth *351)/720;
		penaltypar.topMargin = topmargin6;
		
		penalty1.setLayoutParams(penaltypar);
		penalty3.setLayoutParams(penaltypar);
		
		FrameLayout.LayoutParams pointpar =  new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		
		
		point[0].setLayoutParams(pointpar);
		point[1].setLayoutParams(pointpar);
		point[2].setLayoutParams(pointpar);
		
		FrameLayout.LayoutParams cardlinearpar =  new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Card rows sit 40 units above the frame bottom, where the point text is anchored.
		cardlinearpar.bottomMargin = (gameHelper.screenWidth *40)/720;
		
		cardlinear[0].setLayoutParams(cardlinearpar);
		cardlinear[1].setLayoutParams(cardlinearpar);
		cardlinear[2].setLayoutParams(cardlinearpar);
	
		// The tongits image keeps a 386:189 ratio; screenHeight 1280 gives 386 by 189 px.
		int tonkwidth1 = (gameHelper.screenHeight *386)/1280;
		int tonkheight1 = (tonkwidth1 *189)/386;
		FrameLayout.LayoutParams tongitsparams =  new FrameLayout.LayoutParams(tonkwidth1, tonkheight1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		tongits.setLayoutParams(tongitsparams);
		
		
		// Each card is 47 units wide scaled by screenHeight with a 47:64 ratio, so 47 by 64 px at
		// 1280. One params object per slot index is shared by the three rows, and only the first
		// slot has no left margin.
		int cardwidth = (gameHelper.screenHeight *47)/1280;
		int cardheight = (cardwidth *64)/47;
		for (int i = 0; i < card1.length; i++) {
			LinearLayout.LayoutParams cardpar =  new LinearLayout.LayoutParams(cardwidth, cardheight);
			if(i!=0){
				cardpar.leftMargin = (gameHelper.screenHeight *4)/1280;	
			}
			card1[i].setLayoutParams(cardpar);
			card2[i].setLayoutParams(cardpar);
			card3[i].setLayoutParams(cardpar);
		}
		
		// The crown keeps an 80:87 ratio, and its negative margins push it 28 and 14 units past
		// the frame's top-left corner.
		int crown = (gameHelper.screenHeight*80)/1280;
		int crownheight=(crown*87)/80;
		FrameLayout.LayoutParams crownparam =  new FrameLayout.LayoutParams(crown, crownheight, Gravity.TOP | Gravity.LEFT);
		crownparam.leftMargin = -((gameHelper.screenHeight*28) / 1280);
		crownparam.topMargin = -((gameHelper.screenWidth*14) / 720);
		
		winnerCrown1.setLayoutParams(crownparam);
		winnerCrown2.setLayoutParams(crownparam);
		winnerCrown3.setLayoutParams(crownparam);
		
		// -2 is LayoutParams.WRAP_CONTENT for both sides; top and bottom margins are 10 units
		// scaled by screenWidth.
		LinearLayout.LayoutParams buttonRowParams =  new LinearLayout.LayoutParams(-2,-2);
		buttonRowParams.bottomMargin = buttonRowParams.topMargin = ( gameHelper.screenWidth *10)/720;
		buttonLayout.setLayoutParams(buttonRowParams);

		// Both buttons are 200 units wide with a 200:70 ratio, so 200 by 70 px at screenHeight
		// 1280.
		int exitbuttonwidth = (gameHelper.screenHeight *200)/1280;
		int exitbuttonheight =( exitbuttonwidth *70)/200;
		LinearLayout.LayoutParams exitparams =  new LinearLayout.LayoutParams(exitbuttonwidth, exitbuttonheight);
		exitButton.setLayoutParams(exitparams);

		LinearLayout.LayoutParams continueparams =  new LinearLayout.LayoutParams(exitbuttonwidth, exitbuttonheight);
		// Continue gets a 25-unit left margin to separate it from the exit button.
		int leftmargin = (gameHelper.screenHeight *25)/1280;
		continueparams.leftMargin = leftmargin;
		continueButton.setLayoutParams(continueparams);

		int prepairedwidth = (gameHelper.screenHeight *475)/1280;
		int prepairedheight = (gameHelper.screenWidth *64)/720;
		LinearLayout.LayoutParams prepairedparams =  new LinearLayout.LayoutParams(prepairedwidth, prepairedheight);
		preparedText.setLayoutParams(prepairedparams);
		
		// The chip icon is a square of 25 units scaled by screenHeight, with a 10-unit right
		// margin before the chip text.
		int chipiconwidth = (gameHelper.screenHeight *25)/1280;
		
		LinearLayout.LayoutParams chipiconparams =  new LinearLayout.LayoutParams(chipiconwidth, chipiconwidth);
		int rightmargin1 = gameHelper.screenHeight*10/1280;
		chipiconparams.rightMargin=rightmargin1;
		chipIcon[0].setLayoutParams(chipiconparams);
		chipIcon[1].setLayoutParams(chipiconparams);
		chipIcon[2].setLayoutParams(chipiconparams);
		
		
		FrameLayout.LayoutParams usernameparam =  new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		// The same top margin later positions the tags.
		int topmargin =( gameHelper.screenWidth *10)/720;
		usernameparam.topMargin = topmargin;
		username[0].setLayoutParams(usernameparam);
		username[1].setLayoutParams(usernameparam);
		username[2].setLayoutParams(usernameparam);
		
		
		int tagSize = gameHelper.scaleIntToScreen(110);
		FrameLayout.LayoutParams tagParams= new FrameLayout.LayoutParams(tagSize, tagSize);
		tagParams.topMargin = topmargin;
		tagParams.leftMargin = gameHelper.scaleIntToScreen(10);
				
		tag1.setLayoutParams(tagParams);
		tag2.setLayoutParams(tagParams);
		tag3.setLayoutParams(tagParams);

		clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.buttonclick);

		new Random();

		// Reset before showResults, which is the only place that sets it.
		tongitsout=false;
		// SoundManager is obtained with the application context before any click handler plays a
		// sound.
		SoundManager.getInstance(getApplicationContext());
		
		try {
		
			// showResults catches its own errors, so only parsing and sorting failures reach this
			// catch; the screen then closes at once with the fade-out transition.
			String json = getIntent().getStringExtra("data");
			players = new JSONArray(json);
			JSONArray playerData = sortPlayers(); 
			players = playerData;
			showResults(playerData);

		} catch (Exception e) {
			e.printStackTrace();

			finish();
			overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
			
		}
	}

	// Back navigation is disabled on this screen.
	@Override
	public final void onBackPressed() {
	}

	/**
	 * Continue and close play the click sound and finish with the fade-out transition; exit opens
	 * Dashboard and notifies it.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.winnercontinuegamebtn: {
			SoundManager.playButtonClick();
			continueButton.startAnimation(clickAnimation);
			finish();
			overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
		
		}

			break;

		case R.id.close:
			SoundManager.playButtonClick();
			closeButton.startAnimation(clickAnimation);
			finish();
			overridePendingTransition(R.anim.none, R.anim.activitygoneanimation);
		    	break;

		case R.id.winnerexitgamebtn: {
			SoundManager.playButtonClick();
			
			Intent intent = new Intent(Winnertwo.this, Dashboard.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing Dashboard in the task is brought forward
			// and the activities above it are closed instead of a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
    		Message m = new Message();
    		m.what = 1165;
    		m.arg1=1;
    		m.arg2=0;
    		// The message is sent only when Dashboard has a handler set; otherwise only the
    		// activity switch happens.
    		if(Dashboard.uiHandler != null ){
    			Dashboard.uiHandler.sendMessage(m);
    		}
        finish();
            	overridePendingTransition(R.anim.none,R.anim.fromrighttoleft);
		}
			break;

		default:
			break;
		}
		}

	@Override
	public final void onDestroy() {
		// Each listed view has its background set to resource 0, which removes it; a failure is
		// logged so destruction still completes.
		super.onDestroy();
		try {

			for (int i = 0; i < frames.length; i++) {
				imageback[i].setBackgroundResource(0);
				imagebox[i].setBackgroundResource(0);
				knock[i].setBackgroundResource(0);
				chipIcon[i].setBackgroundResource(0);
			}
			
			
			
			divider[0].setBackgroundResource(0);
			divider[1].setBackgroundResource(0);

			winnerCrown1.setBackgroundResource(0);
			winnerCrown2.setBackgroundResource(0);

			tongits.setBackgroundResource(0);

			exitButton.setBackgroundResource(0);
			continueButton.setBackgroundResource(0);
			preparedText.setBackgroundResource(0);

			background.setBackgroundResource(0);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onStart, onResume and onStop only forward to the superclass.
	 */
	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

}
