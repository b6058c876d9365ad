/*
 * Gson body that carries a single niche id under the key "niche".
 */
package ru.torbevik.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class FavoriteNicheDTO(@field:SerializedName("niche") val niche: Long)
