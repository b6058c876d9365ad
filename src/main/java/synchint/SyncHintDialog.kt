/*
 * Shows a title, a message and one OK button from string resources. OK sends RESULT_POSITIVE
 * through DialogResults under resultTag. Build the dialog with newInstance, which stores the tag
 * in the arguments under ARG_TAG.
 */
package synchint

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import dialog.ConfirmDialog
import dialogbus.DialogResults
import ru.torbevik.R

/**
 * Explains that the text and the audiobook follow each other; its answer goes to the listener
 * registered under the tag it was made with.
 */
class SyncHintDialog : ConfirmDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sync_hint_title)
            .setMessage(R.string.sync_hint_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> DialogResults.send(resultTag, RESULT_POSITIVE) }
            .create()
    }

    companion object {
        fun newInstance(tag: String): SyncHintDialog = SyncHintDialog().apply {
            // Arguments outlive recreation of the fragment, unlike constructor parameters.
            arguments = Bundle().apply { putString(ARG_TAG, tag) }
        }
    }
}
