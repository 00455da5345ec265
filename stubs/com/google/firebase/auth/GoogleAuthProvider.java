// Stand-in for Firebase Auth's Google provider (not served): gives a Google credential.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID);
    }
}
