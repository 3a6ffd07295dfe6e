/*
 * Feeds a PrivateTable's list of chip amounts into a list view, one row per amount. Each row has a
 * formatted chip label and a button whose click listener carries the row position. Rows are
 * recycled through a holder stored as the view's tag.
 */
package app.tasks;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.GameHelper;

import com.selnozo.tonk.PrivateTable;
import com.selnozo.tonk.R;

public final class PrivateTableAdapter extends BaseAdapter {
    public final PrivateTable table;

    public PrivateTableAdapter(PrivateTable table) {

        this.table = table;
    }

    @Override
    public final int getCount() {
        return table.amounts.size();
    }

    @Override
    public final Object getItem(int i) {
        return table.amounts.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are just positions, so they are not stable when amounts changes.
        return i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        PrivateTable table = this.table;
        PrivateTableRowHolder holder;
        if (view == null) {
            view = table.getLayoutInflater().inflate(R.layout.privatetablelist, viewgroup, false);
            holder = new PrivateTableRowHolder();
            holder.createButton = (Button) view.findViewById(R.id.privatetablecreatebtn);
            holder.chipsText = (TextView) view.findViewById(R.id.privatetablechipsamount);
            TextView createButton = holder.createButton;

            // Text sizes are pixel sizes, scaled for the screen from base values 26 and 35.
            createButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, table.scaleForScreen(26F));
            holder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, table.scaleForScreen(35F));
            holder.createButton.setTypeface(GameHelper.typeface);
            holder.chipsText.setTypeface(GameHelper.typeface);
            // The Choose label is set only when a row is first inflated; recycled rows keep
            // whatever label they were created with.
            if (!table.playNowVisible) {
                holder.createButton.setText(table.getResources().getString(R.string.Choose));
            }
            view.setTag(holder);
        } else {
            holder = (PrivateTableRowHolder) view.getTag();
        }
        TextView chipsText = holder.chipsText;
        GameHelper gameHelper = table.gameHelper;
        // Elements of amounts are unboxed as Long, and any other element type throws
        // ClassCastException.
        String amountText = gameHelper.formatCompactNumber((long) table.amounts.get(position));

        chipsText.setText(amountText);
        // A new listener is set on every bind because a recycled row may now show a different
        // position.
        holder.createButton.setOnClickListener(new PrivateTableSeatClickListener(this, position));
        return view;
    }
}
