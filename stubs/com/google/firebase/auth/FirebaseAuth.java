// Stand-in for Firebase Auth: its id-token listeners; the app registers none.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {
    public final List idTokenListeners = new ArrayList();
}
