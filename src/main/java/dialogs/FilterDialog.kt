/*
 * Builds a one-button alert from string resources. It takes no arguments and reports nothing back;
 * its OK button only dismisses it.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.torbevik.R

/**
 * The notice the filter screen shows over its list (FilterActivity.showDialogHandler): the
 * filters could not be loaded; the button closes it.
 */
class FilterDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.filters)
            .setMessage(R.string.filters_error_internet_connection)
            .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            .create()
}
