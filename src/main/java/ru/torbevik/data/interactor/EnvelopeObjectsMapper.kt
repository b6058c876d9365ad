/*
 * Unwraps a citation envelope into its objects list, the first step of the API citation chain.
 */
package ru.torbevik.data.interactor

import io.reactivex.functions.Function
import ru.torbevik.net.model.Citation
import ru.torbevik.net.model.Envelope

internal object EnvelopeObjectsMapper : Function<Envelope<Citation>, List<Citation>> {

    override fun apply(response: Envelope<Citation>): List<Citation> {
        return response.objects
    }
}
