/*
 * Handles the buttons of a scratch card's out-of-coins dialog, playing the click sound first.
 * Action 0 opens the Store with a slide transition, and any other action just closes the dialog.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;

import com.selnozo.tonk.R;
import com.selnozo.tonk.ScratchCard;
import com.selnozo.tonk.Store;

public final class ScratchCardClickListener implements View.OnClickListener
{
	public final int action;
	public final ScratchCard card;

	public ScratchCardClickListener(ScratchCard card, int action)
	{
		this.action = action;
		this.card = card;
	}

	@Override
	public final void onClick(View view)
	{
		switch (action)
		{
			case 0:
			{
				SoundManager.playButtonClick();
				card.startActivity(new Intent(card.getApplicationContext(), Store.class));
				// Called right after startActivity, this applies the fromrighttoleft animation to
				// that launch.
				card.overridePendingTransition(R.anim.fromrighttoleft, R.anim.none);
				card.outOfCoinsDialog.dismiss();
				break;
			}
			default:
			{
				SoundManager.playButtonClick();
				card.outOfCoinsDialog.dismiss();
			}
		}
	}
}
