/*
 * Emits the soft keyboard height for a view on each global layout pass: the gap between the bottom
 * of the visible window frame and the view's bottom.
 */
package app.keyboard

import android.graphics.Rect
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlin.math.abs

inline fun observeKeyboardHeight(view: View): Flowable<Int> {
    // One Rect is reused for every emission; LATEST drops stale layouts under backpressure, and
    // distinctUntilChanged suppresses repeated heights.
    val rect = Rect()
    return RxView.globalLayouts(view)
        .toFlowable(BackpressureStrategy.LATEST)
        .map<Int> {
            view.getWindowVisibleDisplayFrame(rect)
            abs(rect.bottom - view.bottom)
        }
        .distinctUntilChanged()
}
