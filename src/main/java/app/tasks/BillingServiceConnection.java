/*
 * Links the billing service binding to the Store screen held as the host task's target. On connect
 * it saves the bound billing interface on the Store and turns the Store's package names into a
 * lowercase "ITEM_ID_LIST" bundle. It then posts a ScreenDataRunnable with code 5 and that bundle
 * to the UI thread. On disconnect it clears the interface.
 */
package app.tasks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.selnozo.tonk.Store;

import java.util.ArrayList;

public final class BillingServiceConnection implements ServiceConnection {

    public final ScratchAsyncTask host;

    public BillingServiceConnection(final ScratchAsyncTask host) {
        this.host = host;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        ((Store) host.target).billingService = IInAppBillingService.Stub.asInterface(service);
        // Each name in packageNames is lowercased in array order, so the list has exactly one
        // entry per package name and is empty when the array is empty.
        final var packageSkuList = new ArrayList<String>();
        for (int index = 0; index < ((Store) host.target).packageNames.length; index++) {
            packageSkuList.add(((Store) host.target).packageNames[index].toLowerCase());
        }
        final var querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", packageSkuList);

        ((Store) host.target).runOnUiThread(new ScreenDataRunnable(((Store) host.target), 5, querySkus));
    }

    /**
     * billingService stays null from here until the next onServiceConnected sets it again.
     */
    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        ((Store) host.target).billingService = null;
    }
}
