// Stand-in for the Play in-app billing v3 sample's Purchase: the purchase JSON with its product id.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String itemType;
    public final String json;
    public final String sku;

    public Purchase(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        this.json = json;
        this.sku = new JSONObject(json).getString("productId");
    }
}
