// Stand-in for the ServiceConnection inside the Play in-app billing v3 sample's IabHelper.startSetup
// (renamed BillingServiceConnection). The bound service is not used: once connected, setup is done
// and reported as successful.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.tasks.BillingCallbacks;

import com.android.vending.billing.IInAppBillingService;

public class BillingServiceConnection implements ServiceConnection {
    public final BillingHelper helper;
    public final BillingCallbacks listener;

    public BillingServiceConnection(BillingHelper helper, BillingCallbacks listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (helper.disposed) {
            return;
        }
        helper.logDebug("Billing service connected.");
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        helper.setupDone = true;
        if (listener != null) {
            listener.onSetupFinished(new BillingResult("Setup successful.", 0));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.logDebug("Billing service disconnected.");
        helper.service = null;
    }
}
