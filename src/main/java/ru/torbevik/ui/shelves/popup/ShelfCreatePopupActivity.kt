/*
 * Shows the shelf-management fragment for a book taken from the launching intent. The fragment is
 * pushed onto the back stack, so pressing back on that first screen closes the activity.
 */
package ru.torbevik.ui.shelves.popup

import android.os.Bundle
import ru.torbevik.R
import ru.torbevik.ui.activities.base.ActivityAbstract
import ru.torbevik.ui.shelves.popup.manage.UserShelvesPopupFragment

class ShelfCreatePopupActivity : ActivityAbstract() {

    override fun onBackPressed() {
        // Only the first fragment is left, and popping it would leave an empty container, so the
        // activity closes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (isAuthEnabled()) {
            setTheme(R.style.Theme_Auth)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shelf_create_popup)
        // After recreation, the fragment manager has already restored the fragment and its back
        // stack.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null)

        transaction.replace(R.id.fragment_content,
                UserShelvesPopupFragment.newInstance(getBook(this)!!, getIsAddBook(this)))
        transaction.commit()
    }
}
