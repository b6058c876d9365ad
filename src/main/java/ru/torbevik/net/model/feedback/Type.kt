/*
 * Feedback categories that Gson writes and reads as the lowercase strings feature, support and
 * bug.
 */
package ru.torbevik.net.model.feedback

import com.google.gson.annotations.SerializedName

enum class Type {
    @SerializedName("feature")
    FEATURE,
    @SerializedName("support")
    SUPPORT,
    @SerializedName("bug")
    BUG
}
