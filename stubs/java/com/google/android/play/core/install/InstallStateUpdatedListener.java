// Stand-in for com.google.android.play:core (not served here): only the members this app calls.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
