package adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.GameHelper;

import com.selnozo.tonk.R;
import com.selnozo.tonk.Tables;

import java.util.ArrayList;

import model.TableData;

/**
 * One tile per table in the Tables grid, showing the table's boot in compact form. Taps are
 * handled by the grid's item click listener (Tables.onItemClick), so the tile itself is not
 * clickable.
 */
public final class TableListAdapter extends BaseAdapter {
    public final Tables tables;
    public final ArrayList<TableData> items;

    public TableListAdapter(Tables tables, ArrayList<TableData> items) {
        this.tables = tables;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        TextView tile = (TextView) view;
        if (tile == null) {
            tile = new TextView(tables);
            // Sized like the other screens: against a 1280 x 720 design.
            tile.setLayoutParams(new AbsListView.LayoutParams(tables.gameHelper.screenWidth * 300 / 1280,
                    tables.gameHelper.screenHeight * 160 / 720));
            tile.setGravity(Gravity.CENTER);
            tile.setBackgroundResource(R.drawable.tablebox);
            tile.setTextColor(Color.WHITE);
            tile.setTextSize(TypedValue.COMPLEX_UNIT_PX, tables.gameHelper.screenWidth * 40 / 1280);
            tile.setTypeface(GameHelper.typeface);
        }
        tile.setText(tables.gameHelper.formatCompactNumber(items.get(position).amount));
        return tile;
    }
}
