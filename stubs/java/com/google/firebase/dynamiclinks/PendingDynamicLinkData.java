// Stand-in for com.google.firebase:firebase-dynamic-links (not served here): only the members this app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import androidx.annotation.Nullable;

public class PendingDynamicLinkData {

    private final Uri link;

    public PendingDynamicLinkData(@Nullable Uri link) {
        this.link = link;
    }

    @Nullable
    public Uri getLink() {
        return link;
    }
}
