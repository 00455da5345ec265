// Stand-in for Firebase Auth's credential type (not served): names its provider only, as no sign-in service reads the tokens.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
