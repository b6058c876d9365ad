/*
 * Turns a product's discount value into a localized books-per-month phrase.
 */
package ru.torbevik.paywall2

import android.content.res.Resources

import ru.torbevik.R
import ru.torbevik.model.Product

class BooksPerMonthFormatter(
        private val resources: Resources
) {

    fun formatBooksPerMonth(product: Product): String {
        val books = product.discount
        // The count both selects the plural form and fills its format argument.
        val booksPerMonth = resources.getQuantityString(R.plurals.text_books_count, books, books)
        return resources.getString(R.string.paywall_subs_book_per_month, booksPerMonth)
    }
}
