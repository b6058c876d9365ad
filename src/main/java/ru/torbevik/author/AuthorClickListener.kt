/*
 * Declares the callback used when an author row is tapped.
 */
package ru.torbevik.author

import ru.torbevik.net.model.Author

interface AuthorClickListener {

    fun onAuthorClick(author: Author)
}
