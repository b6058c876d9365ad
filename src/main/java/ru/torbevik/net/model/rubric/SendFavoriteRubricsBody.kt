/*
 * Gson body that names one rubric by its id under the key "rubric".
 */
package ru.torbevik.net.model.rubric

import com.google.gson.annotations.SerializedName

data class SendFavoriteRubricsBody(
    @SerializedName("rubric")
    val rubricId: Long
)
