// Stand-in for com.google.android.play:core (not served here): only the members this app calls.
// Here no update is ever available: no update type is allowed and nothing is being installed.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {

    AppUpdateInfo() {
    }

    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }

    public Integer clientVersionStalenessDays() {
        return null;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }
}
