// Stand-in for com.google.android.play:core (not served here): only the members this app calls.
package com.google.android.play.core.install;

public abstract class InstallState {

    public abstract int installStatus();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();
}
