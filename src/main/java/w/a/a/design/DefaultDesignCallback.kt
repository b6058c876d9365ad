/*
 * Supplies a design callback whose three notifications do nothing; it is the fallback when no
 * callback is held.
 */
package w.a.a.design

import android.content.Context
import w.a.a.model.ButtonDesignModel

class DefaultDesignCallback : DesignCallback {
    override fun onDesignUpdated(designModel: ButtonDesignModel) {}

    override fun onSizeChanged(clientId: Int, textSizePixels: Int) {}

    override fun onContextReady(appContext: Context) {}
}
