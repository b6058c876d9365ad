/*
 * Reads and writes ReadStats rows, storing the streak flag as 1 or 0 and reading any positive
 * value back as true.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor

fun Cursor.readReadStats(): ReadStats = ReadStats(
  MybookModel.getInt(this, "books"),
  MybookModel.getInt(this, "bytes"),
  MybookModel.getDate(this, "date"),
  MybookModel.getInt(this, "sessions")
).apply {
  // The qualified this is the cursor, because apply rebinds this to the new ReadStats.
  isInStreak = MybookModel.getInt(this@readReadStats, "is_in_streak") > 0
}

fun ReadStats.toContentValues() = ContentValues().apply {
  put("bytes", bytes)
  put("books", books)
  put("sessions", sessions)
  put("date", MybookModel.dateToString(date))
  put("is_in_streak", if (isInStreak) 1 else 0)
}
