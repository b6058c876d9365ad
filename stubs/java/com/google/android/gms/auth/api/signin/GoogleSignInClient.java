// Stand-in for com.google.android.gms:play-services-auth (not served here): only the members this app calls.
// (GoogleSignInOptions and GoogleSignInAccount come from the served play-services-base.)
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** An intent that names no sign-in screen (there is none here). */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
    }

    public Task<Void> signOut() {
        // Completes at once with a null result; no account state is kept here to clear.
        return Tasks.forResult(null);
    }
}
