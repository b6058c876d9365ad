/*
 * Shows a hint dialog with an image, a title, a message and a confirm button, all taken from
 * resource ids that newInstance stores in the arguments. The listener is resolved from Koin under
 * a qualifier named after the instance id, so the caller must register a Listener under that name
 * before the user can confirm or cancel. Confirming calls onConfirmed, then onClosed, then
 * dismisses the dialog. Cancelling calls onCancelled, then onClosed. Views are found once, cached,
 * and the cache is dropped in onDestroyView.
 */
package ru.torbevik.dialog.hint

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import java.util.HashMap

import org.koin.android.ext.android.get

import ru.torbevik.ui.drawable.SelectorDrawables
import ru.torbevik.R

class HintDialogFragment : DialogFragment() {

    init {
        setStyle(DialogFragment.STYLE_NORMAL, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog)
    }

    /**
     * Lazy, so the Koin lookup happens on the first confirm or cancel, not when the fragment is
     * created.
     */
    private val listener: HintDialogFragment.Listener by lazy {
        get<HintDialogFragment.Listener>(Factory.paramsOf(requireInstanceId()))
    }

    /**
     * Throws if the fragment was built without the instance-id argument, for example other than
     * through newInstance.
     */
    private fun requireInstanceId(): String = requireArguments()
        .getString(Factory.INSTANCE_ID_ARG)!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.component_dialog_hint,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val b: Bundle = requireArguments()

        (findViewCached(R.id.imageView) as AppCompatImageView).apply {
            // These keys must match the ones written in newInstance. A missing key reads as 0,
            // which is not a valid resource id.
            this.setImageDrawable(AppCompatResources.getDrawable(requireContext(), b.getInt("image-res-id")))
        }
        (findViewCached(R.id.titleView) as TextView).apply {
            this.text = getString(b.getInt("title-res-id"))
        }
        (findViewCached(R.id.messageView) as TextView).apply {
            this.text = getString(b.getInt("message-res-id"))
        }

        // Throws if the fragment is not being shown as a dialog.
        val dialog = this.dialog!!

        (findViewCached(R.id.confirmButtonView) as TextView).apply {
            this.text = getString(b.getInt("button-res-id"))

            val yellowDark = ContextCompat.getColor(requireContext(), R.color.yellow_dark)

            this.background = SelectorDrawables.createSelector(yellowDark, this.context)
            this.setTextColor(SelectorDrawables.createTextColor(yellowDark))

            this.setOnClickListener {
                listener.onConfirmed()
                listener.onClosed()

                // dismiss does not call onCancel, so onClosed runs only once on this path.
                dismiss()
            }
        }

        // A transparent window leaves only the inflated layout to draw the dialog's background.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        listener.onCancelled()
        listener.onClosed()
    }

    // Caches views looked up in the fragment's root view by id.
    private var viewCache: HashMap<Int, View?>? = null
    fun findViewCached(@IdRes id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }

        // Kotlin's getOrPut treats a stored null as absent, so a lookup that found no view is
        // tried again on the next call.
        return viewCache!!.getOrPut(id) {
            view?.findViewById<View>(id)
        }
    }
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing here keeps views from a destroyed hierarchy from being returned after the view
        // is recreated.
        clearViewCache()
    }

    interface Listener {
        fun onConfirmed()
        /**
         * The empty default means implementers only have to handle confirm and close.
         */
        fun onCancelled() {}
        fun onClosed()
    }

    companion object Factory {
        private const val INSTANCE_ID_ARG = "instance-id"

        fun paramsOf(instanceId: String): org.koin.core.qualifier.StringQualifier =
            org.koin.core.qualifier.named(instanceId)

        fun newInstance(instanceId: String, @DrawableRes imageResId: Int, @StringRes titleResId: Int, @StringRes messageResId: Int, @StringRes buttonResId: Int) = HintDialogFragment().apply {
            arguments = Bundle().apply {
                putString(INSTANCE_ID_ARG, instanceId)
                putInt("image-res-id", imageResId)
                putInt("title-res-id", titleResId)
                putInt("message-res-id", messageResId)
                putInt("button-res-id", buttonResId)
            }
        }
    }
}
