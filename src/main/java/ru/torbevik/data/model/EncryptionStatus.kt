/*
 * Gson reads "1" as ENCRYPTED and "2" as NOT_ENCRYPTED, while UNKNOWN has no mapped string.
 */
package ru.torbevik.data.model

import com.google.gson.annotations.SerializedName

enum class EncryptionStatus {
    @SerializedName("1")
    ENCRYPTED,

    @SerializedName("2")
    NOT_ENCRYPTED,

    UNKNOWN;
}
