/*
 * Enumerates social sign-in providers, each keeping its wire string twice: in key for direct use
 * and in the Gson annotation for JSON mapping.
 */
package ru.torbevik.feature.profile

import com.google.gson.annotations.SerializedName

enum class SocialAuthProviders(val key: String) {
    /**
     * Gson maps this string, not the name VKONTAKTE, to the constant.
     */
    @SerializedName("vkontakte-oauth2")
    VKONTAKTE("vkontakte-oauth2"),

    @SerializedName("facebook")
    FACEBOOK("facebook"),

    @SerializedName("apple")
    APPLE("apple"),

    @SerializedName("google-oauth2")
    GOOGLE("google-oauth2"),

    @SerializedName("litres")
    LITRES("litres"),

    @SerializedName("odnoklassniki")
    ODNOKLASSNIKI("odnoklassniki"),

    @SerializedName("twitter")
    TWITTER("twitter"),

    @SerializedName("yandex")
    YANDEX("yandex")
}
