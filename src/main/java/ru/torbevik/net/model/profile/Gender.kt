/*
 * Gson maps the JSON codes 1, 2 and 3 onto these constants.
 */
package ru.torbevik.net.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Пол пользователя
 */
enum class Gender {

    @SerializedName("1")
    MALE,

    @SerializedName("2")
    FEMALE,

    @SerializedName("3")
    UNKNOWN
}
