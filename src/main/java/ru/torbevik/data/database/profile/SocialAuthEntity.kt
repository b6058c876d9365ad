/*
 * Models one social login entry by its provider string, with value equality on that string, and
 * nests a Gson converter that turns a list of entries into JSON text and back. Through the
 * converter, null, an empty string and an empty list all read back as null.
 */
package ru.torbevik.data.database.profile

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SocialAuthEntity(
    val provider: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialAuthEntity) return false

        if (provider != other.provider) return false

        return true
    }

    override fun hashCode(): Int {
        return provider.hashCode()
    }

    override fun toString(): String {
        return "SocialAuthEntity(provider=$provider)"
    }

    class SocialAuthConverter {
        /**
         * Subclassing TypeToken keeps the List<SocialAuthEntity> element type past erasure, so
         * Gson builds SocialAuthEntity elements.
         */
        private class SocialAuthListTypeToken : TypeToken<List<SocialAuthEntity>>()

        // Empty strings are treated as no list
        fun fromJson(json: String?): List<SocialAuthEntity>? {
            return json?.takeIf(String::isNotEmpty)?.let {
                val type = SocialAuthListTypeToken().type
                Gson().fromJson<List<SocialAuthEntity>>(json, type)
            }
        }

        // Empty lists are stored as null
        fun toJson(options: List<SocialAuthEntity>?): String? {
            return options?.takeIf { it.isNotEmpty() }?.let {
                Gson().toJson(options)
            }
        }
    }
}
