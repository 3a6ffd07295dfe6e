// Stand-in for Play services' shared sign-in helper: only its logger is used.
package signincore;

import logging.ApiLogger;

public final class SignInShared {
    public static final ApiLogger log = new ApiLogger("GoogleSignInCommon");
}
