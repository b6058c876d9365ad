/*
 * Turns a book or audiobook count into display text. A count of zero maps to a dedicated string
 * unless the caller passes null, and other counts go through plural resources. The Resources
 * extensions build the text, the TextView extensions set it, and CountQuantityStrings forwards to
 * both as static methods.
 */
package ru.torbevik.common.mapping

import android.content.res.Resources
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import ru.torbevik.common.Plurals
import ru.torbevik.common.Strings
import ru.torbevik.model.BooksTypeFilter

fun Resources.getAudiobooksCountQuantityString(
	count: Int,
	@StringRes zeroCountStringResId: Int? = Strings.no_audiobooks
): String {
	return formatCountString(Plurals.n_audiobooks, count, zeroCountStringResId)
}

fun Resources.getBooksCountQuantityString(
	count: Int,
	@StringRes zeroCountStringResId: Int? = Strings.no_books
): String {
	return formatCountString(Plurals.n_books, count, zeroCountStringResId)
}

fun Resources.getBooksCountQuantityString(count: Int, type: BooksTypeFilter): String {
	// Only AUDIOBOOKS picks audiobook wording; ALL, SYNCED and BOOKS use book wording, each with
	// its default zero string.
	return when (type) {
		BooksTypeFilter.AUDIOBOOKS -> getAudiobooksCountQuantityString(count)
		BooksTypeFilter.ALL, BooksTypeFilter.SYNCED, BooksTypeFilter.BOOKS -> getBooksCountQuantityString(count)
	}
}

/**
 * The count is passed twice, once to choose the plural category and once as the format argument,
 * so a count of 3 gives the n_books text formatted with 3.
 */
private fun Resources.formatCountString(@PluralsRes pluralStringResId: Int, count: Int, @StringRes zeroCountStringResId: Int?): String {
	return when {
		// With the default zero string, 0 gives the no_books text; with null, 0 falls through to
		// the plural form instead.
		zeroCountStringResId != null && count == 0 -> getString(zeroCountStringResId)
		else -> getQuantityString(pluralStringResId, count, count)
	}
}

fun TextView.setBooksCountQuantityString(count: Int) {
	text = resources.getBooksCountQuantityString(count)
}

fun TextView.setBooksCountQuantityString(count: Int, type: BooksTypeFilter) {
	text = resources.getBooksCountQuantityString(count, type)
}

/**
 * The same texts for callers that name the helpers through this object (and for Java).
 */
object CountQuantityStrings {

	/**
	 * Each member delegates to the matching extension and keeps its default zero string.
	 */
	@JvmStatic
	fun setBooksCountText(view: TextView, count: Int) = view.setBooksCountQuantityString(count)

	@JvmStatic
	fun setBooksCountTextByType(view: TextView, count: Int, type: BooksTypeFilter) =
		view.setBooksCountQuantityString(count, type)

	@JvmStatic
	fun getBooksCountQuantityString(resources: Resources, count: Int): String =
		resources.getBooksCountQuantityString(count)

	@JvmStatic
	fun getBooksCountQuantityStringByType(resources: Resources, count: Int, type: BooksTypeFilter): String =
		resources.getBooksCountQuantityString(count, type)

	@JvmStatic
	fun getAudiobooksCountQuantityString(resources: Resources, count: Int): String =
		resources.getAudiobooksCountQuantityString(count)
}
