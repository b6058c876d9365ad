/*
 * Adapts a Result of authors into a nullable list through getOrNull, so a LiveData map can drop
 * the Result wrapper.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.arch.core.util.Function
import ru.torbevik.net.model.Author
import ru.torbevik.result.Result
import ru.torbevik.result.getOrNull

internal class BookAuthorsMapper : Function<Result<List<Author>>, List<Author>?> {
    override fun apply(result: Result<List<Author>>): List<Author>? = result.getOrNull()
}
