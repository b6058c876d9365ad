/*
 * Holds a shared design callback, creating a do-nothing default on the first read; reset drops it,
 * so the next read creates a fresh default.
 */
package w.a.a.design

class DesignHolder private constructor() {
    companion object {
        private var designCallback: DesignCallback? = null

        val designCallbackOrDefault: DesignCallback
            get() {
                if (designCallback == null) {
                    designCallback = DefaultDesignCallback()
                }
                return designCallback!!
            }

        fun reset() {
            designCallback = null
        }
    }
}
