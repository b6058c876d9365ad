/*
 * Holds two integers that Gson fills from the JSON keys case_b and case_c; Serializable.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WebPriceVariants(
        @SerializedName("case_b") val caseB60Percent: Int,
        @SerializedName("case_c") val caseC70Percent: Int
) : Serializable
