/*
 * Dialog-capable fragment base that inflates a layout and attaches itself to its presenter as the
 * view, detaching in onDestroyView. It removes the dialog title both through the style and through
 * the window feature. It also offers an optional dismissal callback, which is cleared in
 * onDestroy.
 */
package ru.torbevik.mvp

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment

abstract class PresenterFragment<V : MvpView, P : BasePresenter<V>> : AppCompatDialogFragment() {

    private var callback: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the current theme while setting the no-title style; this runs in onCreate, before
        // the dialog is created.
        setStyle(STYLE_NO_TITLE, theme)
    }

    override fun onDestroy() {
        callback = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Passing null makes the presenter run detachView, provided a view was attached.
        presenter.attachView(null)
        super.onDestroyView()
        releaseViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    protected fun dismissWithCallback() {
        // The callback runs after dismiss, and only if it was set and not yet cleared by
        // onDestroy.
        dismiss()
        callback?.onDismiss()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    protected fun inflatePresenterView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
        @LayoutRes viewId: Int
    ): View {
        return inflater
            .inflate(viewId, parent, false)
            .also {
                // Attaches before the inflated view is returned. The unchecked cast requires the
                // subclass to implement V.
                presenter.attachView(this as V)
            }
    }

    /**
     * Hook for clearing view references; onDestroyView calls it after the presenter is detached.
     */
    open fun releaseViews() {}
    abstract val presenter: P

    interface Callback {
        fun onDismiss()
    }
}
