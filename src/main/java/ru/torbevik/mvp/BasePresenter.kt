/*
 * Base presenter that keeps at most one nullable view reference. Calling attachView(null) while a
 * view is attached first calls detachView, which gives subclasses a hook before the reference is
 * cleared.
 */
package ru.torbevik.mvp

abstract class BasePresenter<V : MvpView> {

    private var view: V? = null


    fun getView(): V? {
        return view
    }

    fun hasView(): Boolean {
        return view != null
    }

    fun attachView(view: V?) {
        if (this.view != null && view == null) {
            detachView()
        }
        this.view = view
    }

    open fun detachView() {

    }
}
