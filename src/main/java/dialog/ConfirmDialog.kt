/*
 * Shows a title, a message and OK/Cancel buttons, all read from the fragment arguments, and sends
 * each outcome as an int code to DialogResults under the tag argument. ResultListener turns the
 * codes back into Callback calls; any code other than positive or negative, including cancel,
 * becomes onCancel. The arguments must be set before the dialog is created, because
 * requireArguments throws otherwise.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import dialogbus.DialogResults

/**
 * A yes/no dialog whose answer goes through DialogResults to the listener registered under the
 * same tag, so the answer survives the asking screen being recreated.
 */
open class ConfirmDialog : DialogFragment() {

    interface Callback {
        fun onPositive()
        fun onNegative()
        fun onCancel()
    }

    /**
     * Receives the answers sent under [tag] and hands them to [callback].
     */
    class ResultListener(val tag: String, private val callback: Callback) {
        fun onResult(result: Int) {
            when (result) {
                RESULT_POSITIVE -> callback.onPositive()
                RESULT_NEGATIVE -> callback.onNegative()
                else -> callback.onCancel()
            }
        }
    }

    /**
     * A missing tag argument yields an empty tag rather than null.
     */
    protected val resultTag: String get() = requireArguments().getString(ARG_TAG).orEmpty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> DialogResults.send(resultTag, RESULT_POSITIVE) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> DialogResults.send(resultTag, RESULT_NEGATIVE) }
            .create()
    }

    /**
     * Back or a touch outside cancels without a button click, so the cancel code is sent here; the
     * button lambdas above send the other two codes.
     */
    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        DialogResults.send(resultTag, RESULT_CANCEL)
    }

    companion object {
        const val ARG_TAG = "confirm_dialog_tag"
        const val ARG_TITLE = "confirm_dialog_title"
        const val ARG_MESSAGE = "confirm_dialog_message"
        const val RESULT_POSITIVE = 1
        const val RESULT_NEGATIVE = 2
        const val RESULT_CANCEL = 0

        fun createResultListener(tag: String, callback: Callback): ResultListener = ResultListener(tag, callback)
    }
}
