package ru.torbevik.feature.reader.epub.legacy.mvp

import android.os.Bundle

import ru.torbevik.base.AuthStateTrackingActivity

import ru.torbevik.mvp.BasePresenter
import ru.torbevik.mvp.MvpView

/**
 * Subclasses must implement V themselves, because initView casts this to V without checking.
 */
public abstract class BasePresenterActivity<V : MvpView, P : BasePresenter<V>> :
    AuthStateTrackingActivity() {
    public abstract val presenter: P

    /**
     * Whether the screen covers the system bars; a subclass that draws edge to edge says so.
     */
    open fun isFullscreen(): Boolean = false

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
