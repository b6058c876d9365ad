package ru.torbevik.webreader.data

import java.io.Serializable

/**
 * A footnote read out of the book: the link it was opened from and its text, ready to show in the
 * footnote dialog (it travels in the dialog's arguments).
 */
data class FootnoteParsed(
    val href: String,
    val text: String
) : Serializable
