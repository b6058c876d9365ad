/*
 * Fragment base that registers its presenter on the event bus once the view is created and
 * unregisters it in onDestroy.
 */
package ru.torbevik.mvp

import android.os.Bundle
import android.view.View

abstract class EventBusFragment<V : MvpView, P : EventBusPresenter<V>> : ReaderModeFragment<V, P>() {

    override fun onDestroy() {
        presenter.unregisterEventBus()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter skips registering when it is already registered, so recreating the view
        // during the fragment's life does not register it twice.
        presenter.registerEventBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }


}
