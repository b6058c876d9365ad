package ru.torbevik.mvp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

abstract class EventBusPresenter<V : MvpView> : BasePresenter<V>() {

    private val eventBus: EventBus by lazy(EventBusProvider)

    protected fun postEvent(event: Any?) {
        eventBus.j(event)
    }

    fun registerEventBus() {
        // Skips registration when this object is already registered, so the call is idempotent.
        if (eventBus.h(this)) return
        try {
            eventBus.n(this)
        } catch (ignore: EventBusException) {
            // исключение игнорируется
        }
    }

    fun unregisterEventBus() {
        // Unregisters only when registered, so calling this twice is harmless.
        if (eventBus.h(this)) eventBus.p(this)
    }

}
