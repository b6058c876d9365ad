/*
 * Passes each Bitmap emitted by a flow straight to showBitmap on the reader activity, one call per
 * emission.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector

internal class BitmapCollector(
    private val activity: WebReaderActivity
) : FlowCollector<Bitmap> {

    override suspend fun emit(value: Bitmap) {
        activity.showBitmap(value)
    }
}
