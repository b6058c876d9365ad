// Stand-in for RxActivityResult (rx_activity_result2, not served here): only the members this app calls.
package rx_activity_result2;

import android.app.Application;

public final class RxActivityResult {

    private RxActivityResult() {
    }

    /** The app calls only this; it starts no activity for a result, so nothing needs tracking. */
    public static void register(Application application) {
    }
}
