/*
 * Handles the results of Google sign-in tasks for the dashboard. When silent sign-in succeeded,
 * onComplete stores the account and shows its email. Otherwise it builds games sign-in options
 * that request an id token for the app's client id plus the app-folder, games-lite and email
 * scopes. It then launches an interactive sign-in intent with request code 5000, choosing the
 * intent variant from the client's sign-in mode. onSuccess launches the intent it receives with
 * request code 9004, logged as the leaderboard load.
 */
package app.tasks;

import android.content.Intent;
import android.util.Log;

import com.selnozo.tonk.Dashboard;
import com.selnozo.tonk.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInCommon;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class DashboardSignInCallback implements OnCompleteListener, OnSuccessListener {

    public final Dashboard dashboard;

    public DashboardSignInCallback(final Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onComplete(final Task task) {
        Log.e(dashboard.logTag, "signInSilently: signInSilently 1 " + task.isSuccessful());

        if (task.isSuccessful()) {
            Log.e(dashboard.logTag, "signInSilently: Sign In Success");
            // getResult is read only after isSuccessful is true; the cast requires the task to
            // have been a GoogleSignInAccount task.
            dashboard.signedInAccount = (GoogleSignInAccount) task.getResult();
            dashboard.signInEmailText.setText(dashboard.signedInAccount.email);
        } else {
            Log.e(dashboard.logTag, "signInSilently: signInSilently 2 " + task.getException());

            final var builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            final String webClientId = dashboard.getString(R.string.client_id);
            builder.idTokenRequested = true;

            // Sign-in cannot proceed with an empty client_id string resource; checkNotEmpty fails
            // on it.
            Preconditions.checkNotEmpty(webClientId);
            final String serverClientId = builder.serverClientId;

            // The check rejects a different server client id already on the builder before it is
            // overwritten with webClientId.
            Preconditions.checkArgument(serverClientId == null || serverClientId.equals(webClientId), "two different server client ids provided");
            builder.serverClientId = webClientId;
            builder.requestScopes(Drive.SCOPE_APPFOLDER);
            builder.requestScopes(Games.SCOPE_GAMES_LITE);
            builder.scopes.add(GoogleSignInOptions.SCOPE_EMAIL);

            final var signInOptions = builder.build();
            final var signInClient = new GoogleSignInClient(dashboard, signInOptions);

            // pick the sign-in intent for the available implementation
            final int clientMode = signInClient.signInMode();
            // implementation is mode minus 1. Mode 3 (implementation 2) gets the APPAUTH fallback
            // intent, mode 4 (implementation 3) gets the plain sign-in intent, and any other
            // non-zero mode gets the NO_IMPL intent.
            final int implementation = clientMode - 1;
            if (clientMode != 0) {
                if (implementation != 2) {
                    if (implementation != 3) {
                        final Object[] logArgs = new Object[0];
                        SignInCommon.log.d("getNoImplementationSignInIntent()", logArgs);
                        final var clientContext = signInClient.context;
                        final GoogleSignInOptions clientOptions = (GoogleSignInOptions) signInClient.apiOptions;
                        final var noImplIntent = SignInCommon.getSignInIntent(clientContext, clientOptions);

                        noImplIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        // All three branches use request code 5000, so their results cannot be
                        // told apart by request code.
                        dashboard.startActivityForResult(noImplIntent, 5000);
                    } else {
                        final var clientContext = signInClient.context;
                        final GoogleSignInOptions clientOptions = (GoogleSignInOptions) signInClient.apiOptions;
                        final var signInIntent = SignInCommon.getSignInIntent(clientContext, clientOptions);

                        dashboard.startActivityForResult(signInIntent, 5000);
                    }
                } else {
                    final Object[] logArgs = new Object[0];
                    SignInCommon.log.d("getFallbackSignInIntent()", logArgs);
                    final var clientContext = signInClient.context;
                    final var clientOptions = (GoogleSignInOptions) signInClient.apiOptions;
                    final var fallbackIntent = SignInCommon.getSignInIntent(clientContext, clientOptions);

                    fallbackIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    dashboard.startActivityForResult(fallbackIntent, 5000);
                }
            } else {
                // For mode 0, throw null raises a NullPointerException out of onComplete.
                throw null;
            }
        }
    }

    @Override
    public final void onSuccess(final Object result) {
        // The cast requires this listener to be attached to a task whose result is an Intent.
        final var intent = (Intent) result;

        Log.e(dashboard.logTag, "onClick: leader board load on success listener ");
        dashboard.startActivityForResult(intent, 9004);
    }
}
