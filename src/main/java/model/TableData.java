package model;

import org.json.JSONObject;

/**
 * One entry of the "data" array in the tabledata.json asset. amount is the table's boot; a table
 * needs twice that in chips (see Tables.onItemClick).
 */
public final class TableData {

    public long amount;

    public TableData(JSONObject jsonObject) {
        this.amount = jsonObject.optLong("amount", 0);
    }
}
