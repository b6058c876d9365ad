package ru.torbevik.feature.mindbox.models

import com.google.gson.annotations.SerializedName

/**
 * Тело запроса о клике по нотификации
 */
data class PushClickRequestBody(
    @SerializedName("click") private var click: Click
) {
    /**
     * Клик
     *
     * @param messageUniqueKey Ключ нотификации
     * @param buttonUniqueKey Ключ кнопки нотификации
     */
    data class Click(
        @SerializedName("messageUniqueKey") private var messageUniqueKey: String,
        @SerializedName("buttonUniqueKey") private var buttonUniqueKey: String?
    )
}
