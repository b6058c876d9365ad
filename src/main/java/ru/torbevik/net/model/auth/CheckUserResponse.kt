/*
 * Gson-read response to a user lookup: whether the user exists, an optional partner with a landing
 * URL and a name, and the kind of identifier.
 */
package ru.torbevik.net.model.auth

import com.google.gson.annotations.SerializedName

class CheckUserResponse {
    @SerializedName("user_exists")
    var isUserExists: Boolean? = null
    @SerializedName("partner")
    var partner: Partner? = null
    @SerializedName("type")
    var type: UserType? = null

    /**
     * Gson maps the JSON strings email, phone and employee_id to these constants.
     */
    enum class UserType {
        @SerializedName("email")
        EMAIL,
        @SerializedName("phone")
        PHONE,
        @SerializedName("employee_id")
        EMPLOYEE_ID
    }

    class Partner {
        @SerializedName("landing_url")
        var landingUrl: String? = null
        @SerializedName("name")
        var name: String? = null
    }
}
