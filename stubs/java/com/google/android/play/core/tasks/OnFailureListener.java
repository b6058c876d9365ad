// Stand-in for com.google.android.play:core (not served here): only the members this app calls.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
