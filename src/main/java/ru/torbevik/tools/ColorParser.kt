/*
 * Builds partner-branded views and drawables by parsing the colour strings of a PartnerScheme. The
 * public create functions only forward to private get builders, which construct the view from the
 * AttributeSet and then recolour its parts. getTintedSelector is the shared state-list background
 * for action buttons, getButtonBackground is the focus-stroked background for buttons and text
 * inputs, and scaleColor derives darker shades. Colour strings go through Color.parseColor, which
 * throws IllegalArgumentException on anything it cannot read, so a malformed scheme fails when the
 * view is created.
 */
package ru.torbevik.tools

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.textfield.TextInputEditText
import lib.drawables.dsl.core.setSolidColor
import lib.drawables.dsl.core.StrokeBuilder
import lib.drawables.dsl.core.ViewStates
import java.lang.reflect.Field
import ru.torbevik.R
import ru.torbevik.context.dpToPxInt
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.partner.PartnerScheme
import ru.torbevik.ui.views.BooksCountView
import ru.torbevik.ui.views.UserReadingStatisticView
import ru.torbevik.ui.views.book.BookActionsView
import ru.torbevik.ui.views.book.BookRatingView
import ru.torbevik.ui.views.book.BooksCategoryView

// Функции для создания элементов с цветами схемы и парсинга цвета

fun createButtonBackground(context: Context, scheme: PartnerScheme): StateListDrawable {
    // All behaviour lives in the private get builders below; these create functions are just the
    // public entry points.
    return getButtonBackground(context, scheme)
}

fun createBookActionsView(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme
): BookActionsView {
    return getBookActionsView(context, attrs, scheme)
}

fun createBookRatingView(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme
): BookRatingView {
    return getBookRatingView(context, attrs, scheme)
}

fun createBooksCategoryView(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme,
    branding: String
): BooksCategoryView {
    return getBooksCategoryView(context, attrs, scheme, branding)
}

fun createBooksCountView(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme
): BooksCountView {
    return getBooksCountView(context, attrs, scheme)
}

fun createProgressBar(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme,
    branding: String
): ProgressBar {
    return getProgressBar(context, attrs, scheme, branding)
}

fun createTextInput(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme,
    branding: String
): TextInputEditText {
    return getTextInput(context, attrs, scheme, branding)
}

fun createReadingStatisticView(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme
): UserReadingStatisticView {
    return getReadingStatisticView(context, attrs, scheme)
}

fun createTintedSelector(color: Int, context: Context): StateListDrawable {
    return getTintedSelector(color, context)
}

/**
 * The focused state gets a white fill with a 2 dp stroke in color1, and every other state gets the
 * inactive search background colour. Both shapes use 8 dp corners.
 */
private fun getButtonBackground(context: Context, scheme: PartnerScheme): StateListDrawable {
    val selectedButtonStrokeDrawable = GradientDrawable().apply {
        this.gradientType = GradientDrawable.LINEAR_GRADIENT
        this.shape = GradientDrawable.RECTANGLE
        this.cornerRadius = context.dpToPxInt(8).toFloat()
        this.setSolidColor(Color.WHITE)
    }
    // The StrokeBuilder only carries width and colour into setStroke. Its dashWidth and dashGap
    // are passed exactly as it holds them.
    StrokeBuilder().apply {
        width = AppUtils.dpToPx(2)
        color = scheme.color1.parseColor()
        selectedButtonStrokeDrawable.setStroke(width, color, dashWidth, dashGap)
    }

    val selectedBackgroundDrawable = GradientDrawable().apply {
        this.gradientType = GradientDrawable.LINEAR_GRADIENT
        this.shape = GradientDrawable.RECTANGLE
        this.cornerRadius = context.dpToPxInt(8).toFloat()
        this.setSolidColor(ContextCompat.getColor(context, R.color.search_background_inactive))
    }
    // The focused entry goes first because the list returns the first matching state, and
    // WILD_CARD matches every state.
    return StateListDrawable().apply {
        addState(
            intArrayOf(android.R.attr.state_focused),
            selectedButtonStrokeDrawable
        )

        addState(StateSet.WILD_CARD, selectedBackgroundDrawable)
    }
}

/**
 * The action button's background, its progress drawable and the add-more button each come from a
 * separate getTintedSelector call. A Drawable tracks only one callback view, so one shared
 * instance would tie their redraws together.
 */
private fun getBookActionsView(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme
): BookActionsView {
    val bookActionsView = BookActionsView(context, attrs)
    val mBackgroundDrawableColor = scheme.color1.parseColor()
    val btnDrawable = getTintedSelector(mBackgroundDrawableColor, context)
    val progressBackground = getTintedSelector(mBackgroundDrawableColor, context)
    // The progress fill is the base colour at 60 percent. For #be5b04 that is 190*0.6=114,
    // 91*0.6=54.6 rounding to 55, and 4*0.6=2.4 rounding to 2, giving #723702.
    val progressColor = scaleColor(mBackgroundDrawableColor, 0.6f)
    bookActionsView.actionBtn.run {
        background = btnDrawable
        setNormalDrawable(progressBackground)
        setProgressColor(progressColor)
    }

    getTintedSelector(mBackgroundDrawableColor, context).also {
        bookActionsView.addMoreBtn.background = it
    }

    return bookActionsView
}

private fun getBookRatingView(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme
): BookRatingView {
    val bookRatingView = BookRatingView(context, attrs)
    val ratingColor = scheme.color1.parseColor()
    bookRatingView.run {
        // mutate() gives this bar its own drawable state, so the tint does not reach other views
        // that loaded the same resource.
        ratingBar.fillDrawable.mutate().run {
            tint(ratingColor)
        }
        ratingBar.emptyDrawable.mutate().run {
            tint(ratingColor)
        }
    }
    return bookRatingView
}

private fun getBooksCategoryView(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme,
    branding: String
): BooksCategoryView {
    val booksCategoryView = BooksCategoryView(context, attrs)
    val color2 = scheme.color2.parseColor()
    // Userbooks branding replaces the background with a bottom-left to top-right gradient from
    // gradientDark to gradientLight. Because of the !!, both must be set for that branding, or
    // creation throws NullPointerException.
    if (branding == context.getString(R.string.branding_userbooks)) {
        booksCategoryView.background = GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            intArrayOf(
                scheme.gradientDark?.parseColor()!!,
                scheme.gradientLight?.parseColor()!!
            )
        ).apply {
            cornerRadius = 0f
        }
    }
    // Only series branding recolours the title count, while the more label takes color2 for every
    // branding.
    if (branding == context.getString(R.string.branding_series)) {
        booksCategoryView.setTitleCountColor(color2)
    }
    booksCategoryView.setMoreColor(color2)
    return booksCategoryView
}

private fun getBooksCountView(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme
): BooksCountView {
    val booksCountView = BooksCountView(context, attrs)
    booksCountView.setCountTextColor(Color.parseColor(scheme.color2))
    return booksCountView
}

private fun getProgressBar(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme,
    branding: String
): ProgressBar {
    return ProgressBar(context, attrs).apply {
        // SRC_IN keeps the spinner's shape and alpha and replaces its colour with color1.
        this.indeterminateDrawable.setColorFilter(
            scheme.color1.parseColor(),
            PorterDuff.Mode.SRC_IN
        )
    }
}

private fun getTextInput(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme,
    branding: String
): TextInputEditText {
    return TextInputEditText(context, attrs).apply {
        // Text inputs reuse the button background, so a focused field shows the color1 stroke, and
        // the cursor takes color2.
        background = getButtonBackground(context, scheme)
        setCursorColor(this, scheme.color2.parseColor())
    }
}

private fun getReadingStatisticView(
    context: Context,
    attrs: AttributeSet,
    scheme: PartnerScheme
): UserReadingStatisticView {
    return UserReadingStatisticView(context, attrs).apply {
        this.chartBgPaint.color = Color.parseColor(scheme.color1)
    }
}

/**
 * The normal state is a bottom-to-top gradient from an 80 percent shade up to the full colour. The
 * pressed state is flat at that shade, and the disabled state is flat grey; all use 12 dp corners.
 * For #be5b04 the shade is 190*0.8=152, 72.8 rounding to 73 and 3.2 rounding to 3, giving #984903.
 */
private fun getTintedSelector(color: Int, context: Context): StateListDrawable {
    val pressedColor = scaleColor(color, 0.8f)
    val checkedPressedDrawable = GradientDrawable(
        GradientDrawable.Orientation.BOTTOM_TOP,
        intArrayOf(scaleColor(color, 0.8f), scaleColor(color, 0.8f))
    ).apply {
        cornerRadius = context.dpToPxInt(12).toFloat()
    }

    val backGroundDrawable = GradientDrawable(
        GradientDrawable.Orientation.BOTTOM_TOP,
        intArrayOf(pressedColor, color)
    ).apply {
        cornerRadius = context.dpToPxInt(12).toFloat()
    }

    val disabledBackGroundDrawable = GradientDrawable().apply {
        this.gradientType = GradientDrawable.LINEAR_GRADIENT
        this.shape = GradientDrawable.RECTANGLE
        this.cornerRadius = context.dpToPxInt(12).toFloat()
        this.setSolidColor("#cecece".parseColor())
    }

    return StateListDrawable().apply {
        // Entries match in insertion order, so the ViewStates.pressed() set wins over the disabled state, and
        // WILD_CARD must stay last.
        addState(ViewStates.pressed(), checkedPressedDrawable)
        addState(intArrayOf(-android.R.attr.state_enabled), disabledBackGroundDrawable)
        addState(StateSet.WILD_CARD, backGroundDrawable)
    }
}

/**
 * Умножает каналы цвета [color] на коэффициент [factor], ограничивая их значением 255.
 * Альфа-канал не меняется.
 */
fun scaleColor(@ColorInt color: Int, factor: Float): Int {
    val a = Color.alpha(color)
    // Math.round on a Float returns an Int rounded half up. A factor above 1 brightens until the
    // 255 cap applies, so 200*1.5=300 becomes 255.
    val r: Int = Math.round(Color.red(color) * factor)
    val g: Int = Math.round(Color.green(color) * factor)
    val b: Int = Math.round(Color.blue(color) * factor)
    return Color.argb(
        a,
        Math.min(r, 255),
        Math.min(g, 255),
        Math.min(b, 255)
    )
}

/**
 * Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names, and throws
 * IllegalArgumentException for anything else.
 */
fun String.parseColor(): Int = Color.parseColor(this)

/**
 * Recolours the text cursor by reaching into private TextView and Editor fields. It reads the
 * cursor resource id, loads that drawable, applies an SRC_IN filter and stores the result in the
 * editor's cursor field.
 */
@Suppress("DEPRECATION")
fun setCursorColor(view: EditText, @ColorInt color: Int) {
    // Any failure, such as a field absent on the running platform or a null drawable, is
    // swallowed, and the cursor keeps its default look.
    try {
        // Get the cursor resource id
        var field: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
        field.isAccessible = true
        val drawableResId: Int = field.getInt(view)

        // Get the editor
        field = TextView::class.java.getDeclaredField("mEditor")
        field.isAccessible = true
        val editor: Any = field.get(view)

        // Get the drawable and set a color filter
        val drawable =
            AppCompatResources.getDrawable(view.context, drawableResId)!!
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        // The field is given a two-slot array, and both slots hold the same filtered drawable.
        val drawables = arrayOfNulls<Drawable>(2)
        drawables[0] = drawable
        drawables[1] = drawable

        // Set the drawables
        field = editor.javaClass.getDeclaredField("mCursorDrawable")
        field.isAccessible = true
        field.set(editor, drawables)
    } catch (ignored: Exception) {
    }
}

/**
 * Tints in place through DrawableCompat. Call mutate() first when the drawable may share state
 * with other views, as getBookRatingView does.
 */
fun Drawable.tint(@ColorInt color: Int) {
    DrawableCompat.setTint(this, color)
}

/**
 * Entry points for callers that name the class: parse a scheme colour string such as "#be5b04"
 * and tint a drawable with it.
 */
object ColorParser {

    /**
     * Throws IllegalArgumentException for an unreadable string, and so does parseColor below for
     * non-null input.
     */
    @JvmStatic
    fun parse(color: String): Int = color.parseColor()

    /** A null string gives null, so callers can fall back to their own colour. */
    @JvmStatic
    fun parseColor(color: String?): Int? = color?.parseColor()

    /**
     * Tints the given drawable itself without calling mutate(), so other users of its shared state
     * see the new colour as well.
     */
    @JvmStatic
    fun setTintColor(drawable: Drawable, @ColorInt color: Int) {
        drawable.tint(color)
    }
}
