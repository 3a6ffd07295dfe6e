package app.tasks;

import android.content.Intent;
import android.util.Log;

import com.selnozo.tonk.Dashboard;
import com.selnozo.tonk.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Handles the silent sign-in result and the leaderboard intent for the dashboard.
 */
public final class DashboardSignInCallback implements f3.d_2, f3.f_2 {

    public final Dashboard dashboard;

    public DashboardSignInCallback(final Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void b(final f3.i_2 task) {
        Log.e(dashboard.logTag, "signInSilently: signInSilently 1 " + task.h());

        // On success the account is stored and its email shown. Otherwise an interactive sign-in
        // is started.
        if (task.h()) {
            Log.e(dashboard.logTag, "signInSilently: Sign In Success");
            dashboard.signedInAccount = (GoogleSignInAccount) task.g();
            dashboard.signInEmailText.setText(dashboard.signedInAccount.m);
        } else {
            Log.e(dashboard.logTag, "signInSilently: signInSilently 2 " + task.f());

            final var builder = new b2.b_2(GoogleSignInOptions.t);
            final String webClientId = dashboard.getString(R.string.client_id);
            builder.d = true;

            p2.g_2.e(webClientId);
            final String serverClientId = builder.e;

            // The condition holds only if no server client id was set before, or it equals the one
            // from resources.
            p2.g_2.a("two different server client ids provided", serverClientId == null || serverClientId.equals(webClientId));
            builder.e = webClientId;
            builder.b(q2.e_2.b);
            builder.b(q2.e_2.a);
            builder.a.add(GoogleSignInOptions.u);

            final var signInOptions = builder.a();
            final var signInClient = new b2.a_2(dashboard, signInOptions);

            // pick the sign-in intent for the available implementation
            final int clientMode = signInClient.d();
            // Worked mapping: clientMode 3 gives implementation 2, the fallback intent with the
            // APPAUTH action. clientMode 4 gives 3, the plain sign-in intent. Any other nonzero
            // value gives the NO_IMPL intent.
            final int implementation = clientMode - 1;
            if (clientMode != 0) {
                if (implementation != 2) {
                    if (implementation != 3) {
                        final Object[] logArgs = new Object[0];
                        c2.l_2.a.a("getNoImplementationSignInIntent()", logArgs);
                        final var clientContext = signInClient.a;
                        final GoogleSignInOptions clientOptions = (GoogleSignInOptions) signInClient.d;
                        final var noImplIntent = c2.l_2.a(clientContext, clientOptions);

                        noImplIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        // Every branch uses request code 5000, so the dashboard sees all sign-in
                        // results under that one code.
                        dashboard.startActivityForResult(noImplIntent, 5000);
                    } else {
                        final var clientContext = signInClient.a;
                        final GoogleSignInOptions clientOptions = (GoogleSignInOptions) signInClient.d;
                        final var signInIntent = c2.l_2.a(clientContext, clientOptions);

                        dashboard.startActivityForResult(signInIntent, 5000);
                    }
                } else {
                    final Object[] logArgs = new Object[0];
                    c2.l_2.a.a("getFallbackSignInIntent()", logArgs);
                    final var clientContext = signInClient.a;
                    final var clientOptions = (GoogleSignInOptions) signInClient.d;
                    final var fallbackIntent = c2.l_2.a(clientContext, clientOptions);

                    fallbackIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    dashboard.startActivityForResult(fallbackIntent, 5000);
                }
            } else {
                throw null;
            }
        }
    }

    @Override
    public final void d(final Object result) {
        final var intent = (Intent) result;

        Log.e(dashboard.logTag, "onClick: leader board load on success listener ");
        // The leaderboard result comes back to the dashboard under request code 9004.
        dashboard.startActivityForResult(intent, 9004);
    }
}
