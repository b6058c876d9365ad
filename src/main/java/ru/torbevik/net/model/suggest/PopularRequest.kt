/*
 * Gson model of one popular search phrase, with a sort position and creation and update times kept
 * as raw strings.
 */
package ru.torbevik.net.model.suggest

import com.google.gson.annotations.SerializedName

class PopularRequest {

    @SerializedName("created_at")
    var createdAt: String? = null

    var id: Long = 0

    @SerializedName("order")
    var order: Int = 0

    /**
     * The JSON key is phrase, although the property is named differently.
     */
    @SerializedName("phrase")
    var popularRequest: String? = null

    @SerializedName("resource_uri")
    var resourceUri: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null
}
