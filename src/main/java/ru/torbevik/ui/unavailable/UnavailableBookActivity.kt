/*
 * Hosts the unavailable-book screen: it takes a book id from its launch intent and places one
 * UnavailableBookFragment built from that id into the fragment_content container.
 */
package ru.torbevik.ui.unavailable

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.torbevik.R
import ru.torbevik.ui.activities.base.ActivityAbstract

class UnavailableBookActivity : ActivityAbstract() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so that it applies to the views inflated
        // for this activity.
        if (isAuthEnabled()) {
            setTheme(R.style.Theme_Auth)
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_unavailable_book)

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState != null) {
            return
        }

        // This throws only when the intent has no extras bundle; a bundle without the key makes
        // getLong return 0.
        val bookId = intent.extras?.getLong(BOOK_ID) ?: throw RuntimeException("bookId extras is required")

        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.fragment_content, UnavailableBookFragment.newInstance(bookId))
            commit()
        }
    }

    companion object {

        private const val BOOK_ID = "bookId"

        /**
         * Writes the id under the same key that onCreate reads.
         */
        fun newIntent(context: Context, bookId: Long): Intent {
            return Intent(context, UnavailableBookActivity::class.java).also {
                it.putExtra(BOOK_ID, bookId)
            }
        }
    }
}
