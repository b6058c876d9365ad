/*
 * Converts reading-time entries to and from rows, with dates passed through MybookModel's string
 * conversion and an order value and period name added on write.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

fun Cursor.readStatsByTime(): ReadStatsByTime = ReadStatsByTime().apply {
    duration = getLong(getColumnIndex("duration"))
    // Inside apply, this is the stats object, so the cursor must be named explicitly.
    date = MybookModel.getDate(this@readStatsByTime, "date")
}

fun ReadStatsByTime.toContentValues(orderValue: Int, type: ReadStatisticType) = ContentValues().apply {
    put("duration", duration)
    put("date", MybookModel.dateToString(date))
    put("order_value", orderValue)
    put("period_type_name", type.name)
}
