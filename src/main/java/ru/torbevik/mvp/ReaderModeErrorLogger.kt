package ru.torbevik.mvp

import l.a.a0.g_2

internal object ReaderModeErrorLogger : g_2<Throwable> {
    override fun accept(t: Throwable) {
        // Wraps the throwable so the log has this context message.
        y.a.a.e(Exception("Error watching reader mode", t))
    }
}
