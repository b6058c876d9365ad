/*
 * Declares notifications for a changed button design, a client's new text size in pixels, and a
 * ready application context.
 */
package w.a.a.design

import android.content.Context
import w.a.a.model.ButtonDesignModel

interface DesignCallback {
    fun onDesignUpdated(designModel: ButtonDesignModel)
    fun onSizeChanged(clientId: Int, textSizePixels: Int)
    fun onContextReady(appContext: Context)
}
