/*
 * Presenter base that can subscribe itself to the default EventBus and post events to it.
 */
package ru.torbevik.mvp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

abstract class EventBusPresenter<V : MvpView> : BasePresenter<V>() {

    /**
     * Resolved lazily through EventBusProvider, so the default bus is fetched on first use.
     */
    private val eventBus: EventBus by lazy(EventBusProvider)

    protected fun postEvent(event: Any?) {
        eventBus.post(event)
    }

    fun registerEventBus() {
        // Skips a second registration. An EventBusException from register, which EventBus throws
        // when the class has no @Subscribe methods, is swallowed.
        if (eventBus.isRegistered(this)) return
        try {
            eventBus.register(this)
        } catch (ignore: EventBusException) {
            // исключение игнорируется
        }
    }

    fun unregisterEventBus() {
        if (eventBus.isRegistered(this)) eventBus.unregister(this)
    }

}
