/*
 * Ignores both connection callbacks, so its connected flag changes only when callers set it.
 */
package w.a.a.service

import android.content.ComponentName
import android.os.IBinder

class NoopServiceConnection : BoundServiceConnection() {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {}
    override fun onServiceDisconnected(name: ComponentName?) {}
}
