/*
 * Snackbar.make needs a view inside a layout, because it attaches the long snackbar to a suitable
 * ancestor of that view.
 */
package app.snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar
import ru.torbevik.R

/**
 * Snackbars that tell the user why an action failed.
 */
object ErrorSnackbar {

    @JvmStatic
    fun showNoInternetSnackbar(view: View) {
        Snackbar.make(view, R.string.toast_error_internet_connection, Snackbar.LENGTH_LONG).show()
    }
}
