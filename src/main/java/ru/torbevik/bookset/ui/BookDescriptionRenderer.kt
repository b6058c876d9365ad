/*
 * Turns an HTML description into styled text off the main thread and writes it to a view.
 * renderHtml waits until the view has been measured, picks an accent color, parses the HTML at the
 * view's measured width, trims trailing whitespace and delivers the text on the main thread. The
 * two public binders differ only in the kind of view they write to. Each returns the
 * subscription's Disposable, so the caller can cancel a render that is still pending.
 */
package ru.torbevik.bookset.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.gang018.utils.StringUtils
import ru.torbevik.tools.ColorParser
import ru.torbevik.ui.views.ExpandableTextViewLayout
import ru.torbevik.htmlparser.HtmlSpanner2
import ru.torbevik.utils.waitForMeasure

private fun renderHtml(
    context: Context,
    description: String,
    view: View,
    callback: (CharSequence) -> Unit
): Disposable {
    // Created at call time so that an error raised later on a background thread still carries the
    // stack of the code that asked for the render.
    val breadcrumb = BreadcrumbException()

    return view.waitForMeasure()
        .subscribeOn(Schedulers.io())
        .andThen(
            Single.fromCallable {
                // Uses the current profile's color2 when both the profile and the color exist;
                // otherwise it falls back to the yellow_dark resource.
                MyBookApplication.getCurrentProfile()?.colorScheme?.color2
                    ?.let { ColorParser.parse(it) }
                    ?: ContextCompat.getColor(context, R.color.yellow_dark)
            }
        )
        .doOnSubscribe { u.a.a.a.logging.AppLogger.info("Render HTML description") }
        .map { color ->
            HtmlSpanner2(context, view.measuredWidth, color).toSpanned(description)
        }
        .map { text -> StringUtils.trimTrailingWhitespace(text) }
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorResumeNext {
            // The failure is bundled with the breadcrumb so the error handler logs both stacks.
            // The error path only logs and never calls the callback, so the view keeps its
            // previous text.
            throw CompositeException(it, breadcrumb)
        }
        .subscribe({ callback(it) }, {
            u.a.a.a.logging.AppLogger.e(Exception("Can't render HTML description", it))
        })
}

fun bindDescription(
    description: String,
    view: TextView
): Disposable = renderHtml(view.context, description, view) {
    view.text = it
}

fun bindExpandableDescription(
    description: String,
    view: ExpandableTextViewLayout
): Disposable = renderHtml(view.context, description, view) {
    view.text = it
}
