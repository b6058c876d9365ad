/*
 * Immutable value holding a base URL and an image path.
 */
package ru.galtezo.audioplayer.config

data class ApiConfig(
        val baseUrl: String,
        val imagePath: String
)
