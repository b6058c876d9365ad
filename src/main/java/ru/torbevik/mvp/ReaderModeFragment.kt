/*
 * Fragment base that, while started, observes the reader's reading mode and passes each value to
 * onReaderModeChanged. Errors from the stream go to ReaderModeErrorLogger.
 */
package ru.torbevik.mvp

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.koin.java.KoinJavaComponent
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.data.settings.Mode

abstract class ReaderModeFragment<V : MvpView, P : BasePresenter<V>> : PresenterFragment<V, P>() {

    private var subscription: Disposable? = null

    /**
     * Injected through Koin and resolved on the first access of value.
     */
    protected val modeProvider: Lazy<ReaderSettings> = KoinJavaComponent.inject(ReaderSettings::class.java)

    override fun onStart() {
        super.onStart()
        // Subscribed in onStart and disposed in onStop, so mode changes reach the fragment only
        // between those calls; each restart subscribes anew.
        subscription = modeProvider.value.readingMode
            .asFlow()
            .subscribe(Consumer<Mode> { onReaderModeChanged(it) }, ReaderModeErrorLogger)
    }

    override fun onStop() {
        subscription?.dispose()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    protected abstract fun onReaderModeChanged(mode: Mode)
}
