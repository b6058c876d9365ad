package ru.torbevik.feature.reader.epub.legacy.mvp

import android.os.Bundle

import ru.torbevik.base.AuthStateTrackingActivity

import di.ContainerProvider
import di.DependencyContainer
import mvp.MvpPresenter
import mvp.MvpView

/**
 * Subclasses must implement V themselves, because initView casts this to V without checking.
 */
public abstract class BasePresenterActivity<V : MvpView, P : MvpPresenter<V>> :
    AuthStateTrackingActivity() {
    public abstract val presenter: P

    /**
     * By default the container comes from ContainerProvider for this activity; override to supply
     * another.
     */
    protected open fun createComponent(): DependencyContainer {
        return ContainerProvider.from(this)
    }

    /**
     * savedState is not used here. Call this once from onCreate, because the presenter only gets
     * its view after the layout is set.
     */
    protected fun initView(savedState: Bundle?, layoutResId: Int) {
        setContentView(layoutResId)
        this.presenter.attachView(this as V)
    }

    /**
     * Detaching here stops the presenter from holding on to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Passing null detaches the view from the presenter
        this.presenter.attachView(null)
    }
}
