// Stand-in for the Play in-app billing v3 sample's queryInventoryAsync worker (renamed e_2, id 6).
// The stand-in store holds no inventory to report, so the query only ends the helper's async
// operation.
package androidx.fragment.app;

import android.os.Handler;

import app.tasks.BillingCallbacks;
import billing.BillingHelper;

import java.util.List;

public final class e_2 implements Runnable {
    public final int j;
    public final BillingHelper k;

    public e_2(BillingHelper helper, boolean querySkuDetails, List moreSkus, BillingCallbacks listener,
            Handler handler, int id) {
        this.j = id;
        this.k = helper;
    }

    @Override
    public final void run() {
        switch (this.j) {
            case 6:
                k.flagEndAsync();
                return;
            default:
                return;
        }
    }
}
