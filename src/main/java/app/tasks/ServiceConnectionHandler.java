/*
 * Routes Handler messages to one of three targets fixed at construction. For a Store, message 44
 * starts a purchase of the pack indexed by arg1. For a GmsClientSupervisor, message 0 drops a
 * service entry with no remaining connections and message 1 treats a pending connection as timed
 * out. Those two cases lock connectionStates across the whole lookup and change. Any other type
 * handles snackbar timeouts under the manager's lock.
 */
package app.tasks;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnozo.tonk.Store;
import com.google.android.gms.common.internal.GmsClientSupervisor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.ServiceConnectionState;
import com.google.android.gms.common.internal.ServiceKey;
import com.google.android.material.snackbar.SnackbarManager;
import com.google.android.material.snackbar.SnackbarManager.SnackbarRecord;

/**
 * Handler callback that reads target according to type: 0 as Store, 1 as GmsClientSupervisor,
 * anything else as SnackbarManager. A mismatched pair fails with ClassCastException on the first
 * message.
 */
public final class ServiceConnectionHandler implements Handler.Callback {
    public final int type;
    public final Object target;

    /**
     * Type 1 makes this instance handle only supervisor messages 0 and 1.
     */
    public ServiceConnectionHandler(GmsClientSupervisor serviceSupervisor) {
        type = 1;
        target = serviceSupervisor;
    }

    /**
     * Only message 0, the timeout, is handled. The snackbar is cancelled with code 2 only while it is still the
     * manager's current or next snackbar. A stale message is still reported as handled.
     */
    private boolean handleSnackbarTimeout(Message message) {
        if (message.what != 0) {
            return false;
        }
        SnackbarRecord snackbarRecord = (SnackbarRecord) message.obj;
        SnackbarManager snackbarManager = (SnackbarManager) target;
        synchronized (snackbarManager.lock) {
            if (snackbarManager.currentSnackbar == snackbarRecord || snackbarManager.nextSnackbar == snackbarRecord) {
                snackbarManager.cancelSnackbarLocked(snackbarRecord, 2);
            }
        }
        return true;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 0:
                Store store = (Store) this.target;
                // arg1 indexes packageNames; arg1 = 2 launches packageNames[2]. A null helper or
                // listener, or an empty name, skips the launch. An out-of-range index throws, and
                // the exception is printed.
                if (message.what == 44) {
                    try {
                        int index = message.arg1;
                        if (store.billingHelper != null && store.purchaseListener != null && store.packageNames[index].length() > 0) {
                            store.billingHelper.launchPurchase(store, store.packageNames[index], store.purchaseListener);
                        }
                        // The Store case returns false on every path, so the message is always
                        // reported as unhandled.
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            case 1:
                switch (message.what) {
                    case 1:
                        synchronized (((GmsClientSupervisor) this.target).connectionStates) {
                            ServiceKey serviceKey = (ServiceKey) message.obj;
                            ServiceConnectionState serviceConnectionState = (ServiceConnectionState) ((GmsClientSupervisor) this.target).connectionStates.get(serviceKey);
                            // The timeout acts only while the entry's state is 3; a missing entry,
                            // or any other state, leaves everything unchanged.
                            if (serviceConnectionState != null && serviceConnectionState.state == 3) {
                                Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(serviceKey)), new Exception());
                                ComponentName componentName = serviceConnectionState.componentName;
                                // With no recorded component, a placeholder named "unknown" under
                                // the key's package is used; checkNotNull throws when that package
                                // is null.
                                if (componentName == null) {
                                    String packageName = serviceKey.packageName;
                                    Preconditions.checkNotNull(packageName);
                                    componentName = new ComponentName(packageName, "unknown");
                                }
                                serviceConnectionState.onServiceDisconnected(componentName);
                            }
                        }
                        // Reported as handled even when no entry matched.
                        return true;
                    case 0:
                        synchronized (((GmsClientSupervisor) this.target).connectionStates) {
                            ServiceKey serviceKey = (ServiceKey) message.obj;
                            ServiceConnectionState serviceConnectionState = (ServiceConnectionState) ((GmsClientSupervisor) this.target).connectionStates.get(serviceKey);
                            // An entry is removed only once its connections are empty; entries
                            // that still have connections are kept.
                            if (serviceConnectionState != null && serviceConnectionState.connections.isEmpty()) {
                                if (serviceConnectionState.bound) {
                                    // Any queued message 1 for this key is cleared before
                                    // unbinding, so no timeout is delivered for a state that has
                                    // already been unbound.
                                    serviceConnectionState.supervisor.handler.removeMessages(1, serviceConnectionState.serviceKey);
                                    GmsClientSupervisor serviceSupervisor = serviceConnectionState.supervisor;
                                    serviceSupervisor.connectionTracker.unbindService(serviceSupervisor.context, serviceConnectionState);
                                    serviceConnectionState.bound = false;
                                    // After unbinding, the entry is marked unbound with state 2,
                                    // and it is then removed from the map whether or not it had
                                    // been bound.
                                    serviceConnectionState.state = 2;
                                }
                                ((GmsClientSupervisor) this.target).connectionStates.remove(serviceKey);
                            }
                        }
                        return true;
                    default:
                        // Supervisor messages other than 0 and 1 are reported as unhandled.
                        return false;
                }
            default:
                // Any type other than 0 or 1 reaches this branch, so target must be a
                // SnackbarManager.
                return handleSnackbarTimeout(message);
        }
    }

    /**
     * type must match target's class as listed on the class.
     */
    public ServiceConnectionHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
