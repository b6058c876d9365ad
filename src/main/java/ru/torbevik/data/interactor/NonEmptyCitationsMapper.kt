/*
 * Maps an empty citation list to Maybe.empty and any other list to Maybe.just, so callers treat no
 * citations as absence.
 */
package ru.torbevik.data.interactor

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function
import ru.torbevik.net.model.Citation

internal object NonEmptyCitationsMapper : Function<List<Citation>, MaybeSource<List<Citation>>> {

    override fun apply(list: List<Citation>): MaybeSource<List<Citation>> {
        return if (list.isEmpty()) Maybe.empty() else Maybe.just(list)
    }
}
