// Stand-in for com.google.android.gms:play-services-auth (not served here): only the members this app calls.
// (GoogleSignInOptions and GoogleSignInAccount come from the served play-services-base.)
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
