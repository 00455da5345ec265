// Stand-in for Firebase Auth (not served): the sign-in service is not rebuilt, so nobody is signed in and every sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Null: nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** A failed task: the sign-in service is not available here. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseException(
                "Firebase sign-in is not available: not signed in (" + credential.getProvider() + ")"));
    }
}
