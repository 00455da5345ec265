/*
 * Exchanges a Google ID token for a Firebase sign-in and hands the user's id, name and anonymity,
 * or the error text, to a LoginCallback. One lazily created shared instance keeps its
 * collaborators in public fields. firebaseAuth and callback must be set before
 * firebaseAuthWithGoogle runs, because it and its completion listener use them directly. The
 * result arrives later, in the task's completion listener.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.regardlessdate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.Objects;

public class GoogleLoginManager {
    @SuppressLint("StaticFieldLeak")
    public static GoogleLoginManager instance;
    public Activity activity;
    public FirebaseAuth firebaseAuth;
    public LoginCallback callback;
    public GoogleSignInClient googleSignInClient;
    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating one.
     */
    public static GoogleLoginManager getInstance() {
        if (instance == null) {
            synchronized (GoogleLoginManager.class) {
                if (instance == null) {
                    instance = new GoogleLoginManager();
                }
            }
        }
        return instance;
    }

    public void firebaseAuthWithGoogle(String idToken){
        Log.e("GoogleLoginManager", "firebaseAuthWithGoogleSuccess");
        // The null second argument means only the ID token is used, with no access token.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, pass the signed-in user's information to the callback
                        Log.e("GoogleLoginManager", "google login signInWithCredential success");
                        FirebaseUser user = firebaseAuth.getCurrentUser();
                        callback.onSuccess(user.getUid(), user.getDisplayName(),user.isAnonymous());
                    } else {
                        // If sign in fails, pass the error to the callback.
                        Log.e("GoogleLoginManager", "loginFail: " + Objects.requireNonNull(task.getException()).toString());
                        callback.onFail(Objects.requireNonNull(task.getException()).toString());
                    }
                });
    }
}
