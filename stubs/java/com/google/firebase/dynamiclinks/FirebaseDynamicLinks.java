// Stand-in for com.google.firebase:firebase-dynamic-links (not served here): only the members this app calls.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        // Works without an initialised FirebaseApp, whereas the library throws
        // IllegalStateException then.
        return INSTANCE;
    }

    /** No Firebase project here: no intent carries a dynamic link, so the result is null. */
    public Task<PendingDynamicLinkData> getDynamicLink(@Nullable Intent intent) {
        return Tasks.forResult(null);
    }
}
