package ru.torbevik.feature.mindbox.models

import com.google.gson.annotations.SerializedName

/**
 * Нотификация Mindbox
 */
data class MindBoxPush(
    val uniqueKey: String,
    val title: String?,
    val message: String,
    val clickUrl: String,
    val buttons: List<Button>?,
    val imageUrl: String?,
    val payload: String?
) {
    /**
     * Кнопка нотификации Mindbox
     */
    data class Button(
        @SerializedName("uniqueKey") val uniqueKey: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("url") val url: String? = null
    )
}
