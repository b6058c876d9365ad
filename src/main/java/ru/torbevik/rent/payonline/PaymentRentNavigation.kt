/*
 * Starts PaymentRentActivity with the book stored under bookInfoKey, the same key getBookInfo
 * reads it back from.
 */
package ru.torbevik.rent.payonline

import android.content.Context
import android.content.Intent
import ru.torbevik.net.model.BookInfo

/**
 * Открыть активность [PaymentRentActivity] с информацией о книге
 */
fun Context.showPaymentRentActivity(book: BookInfo) {
    Intent(this, PaymentRentActivity::class.java)
        .apply { putExtra(PaymentRentActivity.bookInfoKey, book); }
        .also { startActivity(it) }
}
