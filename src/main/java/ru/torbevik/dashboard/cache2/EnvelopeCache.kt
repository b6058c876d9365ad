/*
 * Holds dashboard envelopes in memory by string key; a null key is stored and looked up under the
 * same entry as an empty key.
 */
package ru.torbevik.dashboard.cache2

import ru.torbevik.net.model.Block
import ru.torbevik.net.model.Envelope

abstract class EnvelopeCache {

    private val envelopes = mutableMapOf<String, Envelope<Block>>()

    fun clear() {
        envelopes.clear()
    }

    fun getEnvelope(key: String?): Envelope<Block>? {
        return envelopes[key ?: ""]
    }

    fun putEnvelope(key: String?, envelope: Envelope<Block>) {
        envelopes[key ?: ""] = envelope
    }
}
