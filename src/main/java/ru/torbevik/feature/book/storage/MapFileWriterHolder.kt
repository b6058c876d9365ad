/*
 * Takes a Context at construction but neither stores it nor declares any members.
 */
package ru.torbevik.feature.book.storage

import android.content.Context

class MapFileWriterHolder(context: Context)
