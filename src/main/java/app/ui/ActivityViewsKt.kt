/*
 * Finds an Activity's content root or the view with id framecontent.
 */
package app.ui

import android.app.Activity
import android.view.View
import ru.torbevik.R

inline fun Activity.rootView(): View = findViewById(android.R.id.content)
inline fun Activity.viewWithoutBottomBar(): View = findViewById(R.id.framecontent)
