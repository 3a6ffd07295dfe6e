// Stand-in for Firebase Auth: its id-token listeners (renamed d); the app registers none.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {
    public final List d = new ArrayList();
}
