package app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

import utils.Preference;

/**
 * The players' store: one row per player id with name, image, chips, played and win, all kept as
 * text. Dashboard fills it from the leader.json asset on the first run, and adds the local user.
 */
public final class PlayerDatabase extends SQLiteOpenHelper {
    public static final String[] COLUMNS = {"_id", "name", "image", "chips", "played", "win"};

    public PlayerDatabase(Context context) {
        super(context, "players.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE players (_id TEXT PRIMARY KEY, name TEXT, image TEXT, chips TEXT, played TEXT, win TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // A row with the same _id is replaced.
    public void addEntry(HashMap entry) {
        ContentValues values = new ContentValues();
        for (String column : COLUMNS) {
            Object value = entry.get(column);
            values.put(column, value == null ? null : String.valueOf(value));
        }
        getWritableDatabase().insertWithOnConflict("players", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // The row of that id, or an empty map when there is none.
    public HashMap<String, String> getPlayer(String id) {
        HashMap<String, String> row = new HashMap<>();
        Cursor cursor = getReadableDatabase().query("players", COLUMNS, "_id = ?", new String[]{id}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < COLUMNS.length; i++) {
                    row.put(COLUMNS[i], cursor.getString(i));
                }
            }
        } finally {
            cursor.close();
        }
        return row;
    }

    // Renames the local user's row.
    public void updateUserName(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        getWritableDatabase().update("players", values, "_id = ?", new String[]{Preference.getSavedUserId()});
    }

    // The last argument is true at every call site; what false would mean is not known.
    public void setChips(long chips, String id, boolean flag) {
        ContentValues values = new ContentValues();
        values.put("chips", String.valueOf(chips));
        getWritableDatabase().update("players", values, "_id = ?", new String[]{id});
    }

    public void addChips(long amount, String id, boolean flag) {
        String chips = getPlayer(id).get("chips");
        if (chips != null) {
            setChips(Long.parseLong(chips) + amount, id, flag);
        }
    }
}
