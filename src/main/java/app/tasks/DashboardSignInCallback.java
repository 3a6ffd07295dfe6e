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

/**
 * Handles the silent sign-in result and the leaderboard intent for the dashboard.
 */
public final class DashboardSignInCallback implements OnCompleteListener, OnSuccessListener {

    public final Dashboard dashboard;

    public DashboardSignInCallback(final Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onComplete(final Task task) {
        final var playingTaskRunnable = Dashboard.actionHelper;
        dashboard.getClass();
        Log.e(dashboard.logTag, "signInSilently: signInSilently 1 " + task.isSuccessful());

        // On success the account is stored and its email shown. Otherwise an interactive sign-in
        // is started.
        if (task.isSuccessful()) {
            Log.e(dashboard.logTag, "signInSilently: Sign In Success");
            dashboard.signedInAccount = (GoogleSignInAccount) task.getResult();
            dashboard.signInEmailText.setText(dashboard.signedInAccount.email);
        } else {
            Log.e(dashboard.logTag, "signInSilently: signInSilently 2 " + task.getException());

            final var builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            final String web_client_id = dashboard.getString(R.string.client_id);
            builder.idTokenRequested = true;

            Preconditions.checkNotEmpty(web_client_id);
            final String serverClientId = builder.serverClientId;

            // The condition holds only if no server client id was set before, or it equals the one
            // from resources.
            Preconditions.checkArgument(serverClientId == null || serverClientId.equals(web_client_id), "two different server client ids provided");
            builder.serverClientId = web_client_id;
            builder.requestScopes(Drive.SCOPE_APPFOLDER);
            builder.requestScopes(Games.SCOPE_GAMES_LITE);
            builder.scopes.add(GoogleSignInOptions.SCOPE_EMAIL);

            final var mGoogleSignInOptions = builder.build();
            final var mGoogleSignInClient = new GoogleSignInClient(dashboard, mGoogleSignInOptions);

            // pick the sign-in intent for the available implementation
            final int clientMode = mGoogleSignInClient.signInMode();
            // Worked mapping: clientMode 3 gives implementation 2, the fallback intent with the
            // APPAUTH action. clientMode 4 gives 3, the plain sign-in intent. Any other nonzero
            // value gives the NO_IMPL intent.
            final int implementation = clientMode - 1;
            if (clientMode != 0) {
                if (implementation != 2) {
                    if (implementation != 3) {
                        final Object[] logArgs = new Object[0];
                        SignInCommon.log.d("getNoImplementationSignInIntent()", logArgs);
                        final var mGoogleSignInClient2 = mGoogleSignInClient.context;
                        final GoogleSignInOptions mGoogleSignInOptions2 = (GoogleSignInOptions) mGoogleSignInClient.apiOptions;
                        final var noImplIntent = SignInCommon.getSignInIntent(mGoogleSignInClient2, mGoogleSignInOptions2);

                        noImplIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        // Every branch uses request code 5000, so the dashboard sees all sign-in
                        // results under that one code.
                        dashboard.startActivityForResult(noImplIntent, 5000);
                    } else {
                        final var mGoogleSignInClient3 = mGoogleSignInClient.context;
                        final GoogleSignInOptions mGoogleSignInOptions3 = (GoogleSignInOptions) mGoogleSignInClient.apiOptions;
                        final var signInIntent = SignInCommon.getSignInIntent(mGoogleSignInClient3, mGoogleSignInOptions3);

                        dashboard.startActivityForResult(signInIntent, 5000);
                    }
                } else {
                    final Object[] fallbackLogArgs = new Object[0];
                    SignInCommon.log.d("getFallbackSignInIntent()", fallbackLogArgs);
                    final var mGoogleSignInClient4 = mGoogleSignInClient.context;
                    final var option = (GoogleSignInOptions) mGoogleSignInClient.apiOptions;
                    final var fallbackIntent = SignInCommon.getSignInIntent(mGoogleSignInClient4, option);

                    fallbackIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    dashboard.startActivityForResult(fallbackIntent, 5000);
                }
            } else {
                throw null;
            }
        }
    }

    @Override
    public final void onSuccess(final Object obj) {
        final var intent = (Intent) obj;

        Log.e(dashboard.logTag, "onClick: leader board load on success listener ");
        // The leaderboard result comes back to the dashboard under request code 9004.
        dashboard.startActivityForResult(intent, 9004);
    }
}
