/*
 * Adds a mutable connected flag to ServiceConnection; it starts as false.
 */
package w.a.a.service

import android.content.ServiceConnection

abstract class BoundServiceConnection : ServiceConnection {
    var isConnected: Boolean = false
}
