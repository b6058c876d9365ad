/*
 * Holds the five colour strings of a profile colour scheme. Its Gson deserializer accepts a scheme
 * only when all five JSON fields are hex colours, and yields null otherwise. DEFAULT is a fixed
 * ready-made scheme.
 */
package ru.torbevik.net.model.profile

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ColorScheme(
    val gradientDark: String,
    val gradientLight: String,
    val logo: String,
    val color1: String,
    val color2: String,
) {

    class Deserializer: JsonDeserializer<ColorScheme> {
        private fun isColor(string: String) = string.matches(COLOR_REGEX)

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ColorScheme? {
            val jsonObject = json.asJsonObject
            // A missing or non-matching field returns null at once, so one bad colour discards the
            // whole scheme.
            val gradientDark = jsonObject["GradientDark"]?.asString?.takeIf { isColor(it) } ?: return null
            val gradientLight = jsonObject["GradientLight"]?.asString?.takeIf { isColor(it) } ?: return null
            val logo = jsonObject["Logo"]?.asString?.takeIf { isColor(it) } ?: return null
            val color1 = jsonObject["Color1"]?.asString?.takeIf { isColor(it) } ?: return null
            val color2 = jsonObject["Color2"]?.asString?.takeIf { isColor(it) } ?: return null
            return ColorScheme(gradientDark, gradientLight, logo, color1, color2)
        }
    }

    companion object {
        val DEFAULT = ColorScheme(
            gradientDark = "#FB9E4A", gradientLight = "#FAD961",
            logo = "", color1 = "#FEC41F", color2 = "#BE5B04",
        )

        /**
         * Accepts # followed by 3, 5, 6 or 8 hex digits, made of an optional two-digit prefix plus
         * 3 or 6 digits; for example, #FB9E4A or #80FB9E4A.
         */
        val COLOR_REGEX = "^#([0-9a-fA-F]{2})?([0-9a-fA-F]{3}){1,2}$".toRegex()
    }
}
