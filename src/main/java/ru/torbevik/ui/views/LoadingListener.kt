package ru.torbevik.ui.views

/**
 * Listener for hiding loader in social buttons.
 */
interface LoadingListener {
    fun onLoadingFinished()

    fun onLoadingStarted()
}
