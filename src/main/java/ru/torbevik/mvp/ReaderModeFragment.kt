package ru.torbevik.mvp

import l.a.a0.g_2
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.data.settings.Mode

abstract class ReaderModeFragment<V : MvpView, P : BasePresenter<V>> : PresenterFragment<V, P>() {

    /**
     * The subscription is held from Y2 to Z2 only.
     */
    private var subscription: l.a.z.b? = null

    protected val modeProvider: Lazy<ReaderSettings> = t.a.g.a.h(ReaderSettings::class.java)

    override fun Y2() {
        super.Y2()
        subscription = modeProvider.value.readingMode
            .asObservable()
            .m0(g_2<Mode> { onReaderModeChanged(it) }, ReaderModeErrorLogger)
    }

    override fun Z2() {
        // Disposes the subscription so the mode updates stop when Z2 is reached.
        subscription?.m()
        super.Z2()
    }

    override fun I2() {
        super.I2()
        releaseViews()
    }

    protected abstract fun onReaderModeChanged(mode: Mode)
}
