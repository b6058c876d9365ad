/*
 * Serializable record of one audio file, with default values for id, location strings, seconds,
 * bytes, title and order.
 */
package ru.galtezo.audioplayer.data.model

import java.io.Serializable

data class Audiofile(
        val id: Long = 0,
        val uri: String = "",
        val url: String = "",
        val seconds: Long = 0,
        val bytes: Long = 0,
        val title: String = "",
        val order: Int = 0) : Serializable
