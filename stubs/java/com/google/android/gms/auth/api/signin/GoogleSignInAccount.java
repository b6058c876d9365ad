// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth, not served here): only the members this app calls.
package com.google.android.gms.auth.api.signin;

/** A signed-in Google account: its id token and e-mail. */
public class GoogleSignInAccount {
    private final String idToken;
    private final String email;

    public GoogleSignInAccount(String idToken, String email) {
        this.idToken = idToken;
        this.email = email;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }
}
