/*
 * Decides whether the current process is the app's main one by looking for a colon in the process
 * name.
 */
package ru.torbevik

import android.app.Application
import android.os.Build

/**
 * Tells the Application whether it runs in the app's main process: the main process is named
 * after the package, a component declared with android:process=":name" runs in "<package>:name".
 */
class MainProcessCheckProvider {

    companion object {

        /**
         * Application.getProcessName needs API 28, so older devices always count as the main
         * process.
         */
        fun isMainProcess(): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !Application.getProcessName().contains(':')
    }
}
