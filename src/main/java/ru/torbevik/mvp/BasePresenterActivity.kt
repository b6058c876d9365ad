/*
 * Activity base that binds a presenter to the activity as its view. setContentAndAttach sets the
 * layout and attaches, and onDestroy passes null, which triggers the presenter's detachView.
 */
package ru.torbevik.mvp

import android.os.Bundle
import androidx.annotation.LayoutRes
import org.koin.androidx.scope.currentScope
import org.koin.core.scope.Scope
import ru.torbevik.ui.activities.base.ActivityAbstract

abstract class BasePresenterActivity<V : MvpView, P : BasePresenter<V>> : ActivityAbstract() {

    /**
     * Defaults to the Koin scope of this activity; subclasses may override it.
     */
    protected open val scope: Scope get() = currentScope

    protected fun setContentAndAttach(savedInstanceState: Bundle?, @LayoutRes layoutId: Int) {
        setContentView(layoutId)
        // This is an unchecked cast, so the concrete activity must implement V.
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.attachView(null)
    }

    abstract val presenter: P
}
