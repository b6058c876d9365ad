/*
 * Recolors chosen widgets with a partner colour scheme while layouts are inflated, through a
 * LayoutInflater.Factory2. For each tag, onCreateView(parent, …) gets PartnerThemeSource from Koin
 * and reads the view's branding-style attribute. It then matches the tag name against the
 * class-name strings in the companion object and hands the work to one create* helper. Each helper
 * builds the widget from the same AttributeSet and sets colours taken from the scheme's color1,
 * color2 and optional gradient ends. Returning null at any step lets LayoutInflater build the view
 * itself.
 */
package ru.torbevik.tools

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import lib.drawables.dsl.core.setSolidColor
import lib.drawables.dsl.core.StrokeBuilder
import lib.drawables.dsl.core.setPadding
import org.koin.core.KoinComponent
import ru.torbevik.R
import ru.torbevik.context.dpToPx
import ru.torbevik.context.dpToPxInt
import ru.torbevik.feature.search.presentation.component.BookSearchSummaryView
import ru.torbevik.feature.settings.presentation.component.ButtonStyles
import ru.torbevik.feature.settings.presentation.component.SupportInfoView
import ru.torbevik.feature.settings.presentation.component.UserInfoView
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.partner.PartnerScheme
import ru.torbevik.partner.PartnerThemeSource
import ru.torbevik.ui.component.FlexibleRatingBar
import ru.torbevik.ui.shelves.UserShelvesListView
import ru.torbevik.ui.views.BooksCountView
import ru.torbevik.ui.views.ExpandableTextViewLayout
import ru.torbevik.ui.views.SearchView
import ru.torbevik.ui.views.UserReadingStatisticView
import ru.torbevik.ui.views.book.BookActionsView
import ru.torbevik.ui.views.book.BookAuthorBooksView
import ru.torbevik.ui.views.book.BookAuthorsView
import ru.torbevik.ui.views.book.BookCoverView
import ru.torbevik.ui.views.book.BookFactsView
import ru.torbevik.ui.views.book.BookGenresView
import ru.torbevik.ui.views.book.BookRatingView
import ru.torbevik.ui.views.book.BooksCategoryView
import ru.torbevik.ui.views.book.TranslatorBooksView

/**
 * The factory keeps no state of its own: the theme source and scheme are looked up again on every
 * onCreateView call, so a change to the partner theme affects views inflated after that change.
 */
class BrandingViewFactory : LayoutInflater.Factory2, KoinComponent {
    /**
     * Tag names that onCreateView compares against, worked out once per process from the widget
     * classes.
     */
    companion object {
        /**
         * A literal rather than a class reference, so it matches only layouts whose tag is written
         * out as this exact fully qualified name.
         */
        private val appCompatImageViewClassName: String = "android.support.v7.widget.AppCompatImageView"
        /**
         * simpleName is used for framework widgets because layouts usually write them as bare tags
         * such as ImageView, and LayoutInflater passes that bare name to the factory; custom views
         * are matched by their full name.
         */
        private val imageViewClassName: String = ImageView::class.java.simpleName
        private val textViewClassName: String = TextView::class.java.simpleName
        private val bookRatingViewClassName: String = BookRatingView::class.java.name
        private val flexibleRatingBarClassName: String = FlexibleRatingBar::class.java.name
        private val progressBarClassName: String = ProgressBar::class.java.simpleName
        private val booksCountViewClassName: String = BooksCountView::class.java.name
        private val userReadingStatisticViewClassName: String = UserReadingStatisticView::class.java.name
        private val bottomNavigationViewClassName: String = BottomNavigationView::class.java.name
        private val bookAuthorsViewClassName: String = BookAuthorsView::class.java.name
        private val bookGenresViewClassName: String = BookGenresView::class.java.name
        private val bookSearchSummaryViewClassName: String = BookSearchSummaryView::class.java.name
        private val expandableTextViewLayoutClassName: String = ExpandableTextViewLayout::class.java.name
        private val bookAuthorBooksViewClassName: String = BookAuthorBooksView::class.java.name
        private val translatorBooksViewClassName: String = TranslatorBooksView::class.java.name
        private val booksCategoryViewClassName: String = BooksCategoryView::class.java.name
        private val bookFactsViewClassName: String = BookFactsView::class.java.name
        private val userShelvesListViewClassName: String = UserShelvesListView::class.java.name
        private val userInfoViewClassName: String = UserInfoView::class.java.name
        private val supportInfoViewClassName: String = SupportInfoView::class.java.name
        private val textInputEditTextClassName: String = TextInputEditText::class.java.name
        private val searchViewClassName: String = SearchView::class.java.name
        private val tabLayoutClassName: String = TabLayout::class.java.name
        private val switchCompatClassName: String = SwitchCompat::class.java.name
        private val smoothProgressBarClassName: String = SmoothProgressBar::class.java.name
        private val bookCoverViewClassName: String = BookCoverView::class.java.name
        private val bookActionsViewClassName: String = BookActionsView::class.java.name
    }

    /**
     * Builds an AppCompatImageView from the same attrs, so any background or src in XML is already
     * set before the branding below changes it.
     */
    private fun createBrandedImageView(
        context: Context,
        attrs: AttributeSet,
        scheme: PartnerScheme,
        brandingStyle: String
    ): AppCompatImageView {
        val view = AppCompatImageView(context, attrs)

        // Branches are string resources, checked in order each call; a style that matches neither
        // gets a color2 SRC_ATOP filter on its current drawable, and nothing happens when there is
        // no drawable.
        when (brandingStyle) {
            context.getString(R.string.branding_background) -> {
                val color = scheme.color1.parseColor()

                // mutate comes first so that tinting with color1 changes only this view's
                // background, not the constant state shared by other drawables loaded from the
                // same resource.
                val drawable = view.background.mutate()
                drawable.tint(color)
            }

            context.getString(R.string.branding_dashboard_book_list) -> {
                // BOTTOM_TOP puts gradientDark at the bottom edge and gradientLight at the top; a
                // missing end becomes Color.TRANSPARENT, so a scheme with only gradientDark fades
                // from that colour to clear going up.
                val gd = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(
                        scheme.gradientDark?.parseColor() ?: Color.TRANSPARENT,
                        scheme.gradientLight?.parseColor() ?: Color.TRANSPARENT
                    )
                )
                // Square corners; the gradient replaces any image from XML.
                gd.cornerRadius = 0f
                view.setImageDrawable(gd)
            }

            else -> view.drawable?.setColorFilter(scheme.color2.parseColor(), PorterDuff.Mode.SRC_ATOP)
        }

        return view
    }

    /**
     * Only coverColor is branded, with color1; everything else comes from attrs.
     */
    private fun createBookCoverView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): BookCoverView {
        return BookCoverView(context, attrs).apply {
            coverColor = scheme.color1.parseColor()
        }
    }

    /**
     * Brands the expander of the nested description view, the same way createExpandableTextView
     * brands a standalone one.
     */
    private fun createBookFactsView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): BookFactsView {
        return BookFactsView(context, attrs).apply {
            description.expanderColor = scheme.color2.parseColor()
        }
    }

    /**
     * Genre chips get a color2 outline; createBookSearchSummaryView builds the same drawable, so a
     * change to one should be mirrored in the other.
     */
    private fun createBookGenresView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): BookGenresView {
        return BookGenresView(context, attrs).apply {
            val color = scheme.color2.parseColor()
            nicheColor = color
            val drawable = GradientDrawable()
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            drawable.shape = GradientDrawable.RECTANGLE
            // Solid colour 0 is fully transparent, so only the stroke is visible.
            drawable.setSolidColor(0)
            val stroke = StrokeBuilder()
            // The float pixel value is truncated by toInt before it is used as the stroke width.
            stroke.width = context.dpToPx(1f).toInt()
            stroke.color = color
            // dashWidth and dashGap stay at the StrokeBuilder defaults; only width and colour are
            // set here.
            drawable.setStroke(stroke.width, stroke.color, stroke.dashWidth, stroke.dashGap)
            drawable.cornerRadius = context.dpToPxInt(4).toFloat()
            bgDrawable = drawable
        }
    }

    /**
     * Checked menu items use color1; all other items use the app's bottom_bar_normal colour, for
     * both icons and labels.
     */
    private fun createBottomNavigationView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): BottomNavigationView {
        return BottomNavigationView(context, attrs).apply {
            val color = intArrayOf(
                scheme.color1.parseColor(),
                ContextCompat.getColor(context, R.color.bottom_bar_normal)
            )

            // ColorStateList takes the first state set that matches, so checked must be listed
            // before not-checked, and each entry lines up by index with the colour array above.
            val state = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )

            itemIconTintList = ColorStateList(state, color)
            itemTextColor = ColorStateList(state, color)
        }
    }

    /**
     * Both colours are parsed up front, though each branch uses only one of them.
     */
    private fun createButton(context: Context, attrs: AttributeSet, scheme: PartnerScheme, brandingStyle: String): Button {
        val color2 = scheme.color2.parseColor()
        val color1 = scheme.color1.parseColor()

        // The secondary style gets a color2 state background and color2 text colours; every other
        // style gets a color1 tinted selector and keeps the text colour from XML.
        return if (brandingStyle == context.getString(R.string.branding_button_secondary)) {
            Button(context, attrs).apply {
                background = ButtonStyles.createStateDrawable(color2, context)
                setTextColor(ButtonStyles.createTextColors(color2))
            }
        } else {
            Button(context, attrs).apply {
                background = createTintedSelector(color1, context)
            }
        }
    }

    private fun createExpandableTextView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): ExpandableTextViewLayout {
        return ExpandableTextViewLayout(context, attrs).apply {
            expanderColor = scheme.color2.parseColor()
        }
    }

    /**
     * The filled star is tinted with color1 and the empty star comes from a fixed resource that is
     * not branded.
     */
    private fun createFlexibleRatingBar(context: Context, attrs: AttributeSet, scheme: PartnerScheme): FlexibleRatingBar {
        return FlexibleRatingBar(context, attrs).apply {
            val color = scheme.color1.parseColor()
            fillDrawable.mutate().tint(color)
            emptyDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_star_yellow_gray_empty)
            // The cast assumes the half-empty resource is a LayerDrawable, and it throws if it is
            // not; only layer 1 is tinted, so other layers keep their resource colours.
            halfEmptyDrawable = (AppCompatResources.getDrawable(context, R.drawable.ic_star_yellow_half_empty_layer) as LayerDrawable).apply {
                this.getDrawable(1).mutate().tint(color)
            }
        }
    }

    /**
     * Same branding as createBrandedImageView apart from the branding_background case, which is
     * absent here, so a plain ImageView with that style gets the color2 colour filter instead.
     */
    private fun createImageView(context: Context, attrs: AttributeSet, scheme: PartnerScheme, brandingStyle: String): View {
        return ImageView(context, attrs).apply {
            when (brandingStyle) {
                context.getString(R.string.branding_dashboard_book_list) -> {
                    val gd = GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        intArrayOf(
                            scheme.gradientDark?.parseColor() ?: Color.TRANSPARENT,
                            scheme.gradientLight?.parseColor() ?: Color.TRANSPARENT
                        )
                    )
                    gd.cornerRadius = 0f
                    setImageDrawable(gd)
                }
                else -> drawable?.setColorFilter(scheme.color2.parseColor(), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * The query field gets a scheme background and a color1 cursor; the cancel text and the clear
     * icon use color2.
     */
    private fun createSearchView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): SearchView {
        return SearchView(context, attrs).apply {
            queryEditText.apply {
                background = createButtonBackground(context, scheme)
                setCursorColor(this, scheme.color1.parseColor())
            }
            cancelButton.setTextColor(scheme.color2.parseColor())
            clearButton.apply {
                // mutate keeps the tint off the shared drawable that other clear buttons may load.
                drawable.mutate().tint(scheme.color2.parseColor())
            }
        }
    }

    /**
     * The bar's background is tinted with color1 and the moving segment is drawn in color2.
     */
    private fun createSmoothProgressBar(context: Context, attrs: AttributeSet, scheme: PartnerScheme): SmoothProgressBar {
        return SmoothProgressBar(context, attrs).apply {
            background.mutate().tint(scheme.color1.parseColor())
            setSmoothProgressDrawableColor(scheme.color2.parseColor())
        }
    }

    /**
     * Builds the same transparent 1dp outline with 4dp corners in color2 as createBookGenresView,
     * together with the same nicheColor.
     */
    private fun createBookSearchSummaryView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): BookSearchSummaryView {
        return BookSearchSummaryView(context, attrs).apply {
            val color = scheme.color2.parseColor()
            nicheColor = color
            val drawable = GradientDrawable()
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setSolidColor(0)
            val stroke = StrokeBuilder()
            stroke.width = context.dpToPx(1f).toInt()
            stroke.color = color
            drawable.setStroke(stroke.width, stroke.color, stroke.dashWidth, stroke.dashGap)
            drawable.cornerRadius = context.dpToPxInt(4).toFloat()
            bgDrawable = drawable
        }
    }

    private fun createSupportInfoView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): SupportInfoView {
        return SupportInfoView(context, attrs).apply {
            color = scheme.color2.parseColor()
        }
    }

    /**
     * Tints thumb and track through DrawableCompat so the state lists also work on older API
     * levels.
     */
    private fun createSwitchCompat(context: Context, attrs: AttributeSet, scheme: PartnerScheme): SwitchCompat {
        return SwitchCompat(context, attrs).apply {
            // Index 0 is not-checked and index 1 is checked: unchecked shows a GRAY thumb on an
            // LTGRAY track, and checked shows a color2 thumb on a color1 track.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val thumbColors = intArrayOf(
                Color.GRAY,
                scheme.color2.parseColor()
            )
            val trackColors = intArrayOf(
                Color.LTGRAY,
                scheme.color1.parseColor()
            )
            DrawableCompat.setTintList(
                DrawableCompat.wrap(thumbDrawable),
                ColorStateList(states, thumbColors)
            )
            DrawableCompat.setTintList(
                DrawableCompat.wrap(trackDrawable),
                ColorStateList(states, trackColors)
            )
        }
    }

    /**
     * Unselected tab labels are always black; the selected label uses color2.
     */
    private fun createTabLayout(context: Context, attrs: AttributeSet, scheme: PartnerScheme): TabLayout {
        return TabLayout(context, attrs).apply {
            setTabTextColors(Color.BLACK, scheme.color2.parseColor())
        }
    }

    /**
     * The reading-status style gets an outlined background, and any other style only has its text
     * colour set to color2.
     */
    private fun createTextView(context: Context, attrs: AttributeSet, scheme: PartnerScheme, brandingStyle: String): View {
        return TextView(context, attrs).apply {
            when (brandingStyle) {
                context.getString(R.string.branding_bookcard_reading_status) -> {
                    // A 2dp color1 stroke with 10dp corners and no fill colour set; the 20dp
                    // padding belongs to the drawable, which the TextView takes into account when
                    // it becomes the background.
                    val gd = GradientDrawable().apply {
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                        shape = GradientDrawable.RECTANGLE
                        val stroke = StrokeBuilder()
                        stroke.width = AppUtils.dpToPx(2)
                        stroke.color = scheme.color1.parseColor()
                        setStroke(stroke.width, stroke.color, stroke.dashWidth, stroke.dashGap)
                        cornerRadius = context.dpToPxInt(10).toFloat()
                        setPadding(AppUtils.dpToPx(20))
                    }
                    background = gd
                }
                else -> setTextColor(scheme.color2.parseColor())
            }
        }
    }

    private fun createUserInfoView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): UserInfoView {
        return UserInfoView(context, attrs).apply {
            this.color = scheme.color2.parseColor()
        }
    }

    /**
     * Author names get a single-colour ColorStateList, so pressed and other states show the same
     * color2.
     */
    fun createBookAuthorBooksView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): BookAuthorBooksView {
        return BookAuthorBooksView(context, attrs).apply {
            authorNameColor = ColorStateList.valueOf(scheme.color2.parseColor())
        }
    }

    fun createBookAuthorsView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): BookAuthorsView {
        return BookAuthorsView(context, attrs).apply {
            textColor = scheme.color2.parseColor()
        }
    }

    /**
     * Same single-colour color2 list as the author view, applied to translator names.
     */
    internal fun createTranslatorBooksView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): TranslatorBooksView {
        return TranslatorBooksView(context, attrs).apply {
            nameColors =
                ColorStateList.valueOf(scheme.color2.parseColor())
        }
    }

    /**
     * This overload only builds a plain View with the given attrs; all branding goes through the
     * four-argument overload below.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View {
        return View(context, attrs)
    }

    fun createUserShelvesListView(context: Context, attrs: AttributeSet, scheme: PartnerScheme): UserShelvesListView {
        return UserShelvesListView(context, attrs).apply {
            titleMore.setTextColor(scheme.color2.parseColor())
        }
    }

    /**
     * The parent argument is not used; the result depends only on the tag name, the style
     * attribute and the current scheme.
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        // A local lazy delegate that runs once per call, so no synchronisation is needed; the Koin
        // lookup waits until the first read just below.
        val themeSource: PartnerThemeSource by lazy(LazyThreadSafetyMode.NONE) {
            getKoin().get<PartnerThemeSource>()
        }
        // When the partner theme is off or no scheme is present, null makes LayoutInflater build
        // the view in the usual way.
        if (!themeSource.isPartnerThemeEnabled) {
            return null
        }
        val scheme = themeSource.partnerScheme ?: return null

        // The AttributeSet is read against the app's View styleable so that the custom branding
        // attribute can be found.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            ru.torbevik.R.styleable.View
        )
        // Views without a branding style are left to the default inflation
        val brandingStyle = try {
            // Reads index 2 of that styleable array; the finally block recycles the TypedArray
            // even if reading throws, and it happens before the null check.
            typedArray.getString(2)
        } finally {
            typedArray.recycle()
        } ?: return null

        // Checks run from top to bottom and the first exact match wins; a tag not listed, such as
        // an unrelated custom view, falls through to null and is inflated without branding.
        return when {
            name == appCompatImageViewClassName -> createBrandedImageView(context, attrs, scheme, brandingStyle)
            name == imageViewClassName -> createImageView(context, attrs, scheme, brandingStyle)
            name == textViewClassName -> createTextView(context, attrs, scheme, brandingStyle)
            name == booksCategoryViewClassName -> createBooksCategoryView(context, attrs, scheme, brandingStyle)
            name == textInputEditTextClassName -> createTextInput(context, attrs, scheme, brandingStyle)
            name == bookRatingViewClassName -> createBookRatingView(context, attrs, scheme)
            name == flexibleRatingBarClassName -> createFlexibleRatingBar(context, attrs, scheme)
            name == progressBarClassName -> createProgressBar(context, attrs, scheme, brandingStyle)
            name == userReadingStatisticViewClassName -> createReadingStatisticView(context, attrs, scheme)
            name == booksCountViewClassName -> createBooksCountView(context, attrs, scheme)
            name == bottomNavigationViewClassName -> createBottomNavigationView(context, attrs, scheme)
            name == bookAuthorsViewClassName -> createBookAuthorsView(context, attrs, scheme)
            name == bookGenresViewClassName -> createBookGenresView(context, attrs, scheme)
            name == expandableTextViewLayoutClassName -> createExpandableTextView(context, attrs, scheme)
            name == bookAuthorBooksViewClassName -> createBookAuthorBooksView(context, attrs, scheme)
            name == translatorBooksViewClassName -> createTranslatorBooksView(context, attrs, scheme)
            name == bookFactsViewClassName -> createBookFactsView(context, attrs, scheme)
            name == userShelvesListViewClassName -> createUserShelvesListView(context, attrs, scheme)
            name == userInfoViewClassName -> createUserInfoView(context, attrs, scheme)
            name == supportInfoViewClassName -> createSupportInfoView(context, attrs, scheme)
            // Matched as the bare tag name, the same way the simpleName entries are.
            name == "Button" -> createButton(context, attrs, scheme, brandingStyle)
            name == searchViewClassName -> createSearchView(context, attrs, scheme)
            name == tabLayoutClassName -> createTabLayout(context, attrs, scheme)
            name == switchCompatClassName -> createSwitchCompat(context, attrs, scheme)
            name == smoothProgressBarClassName -> createSmoothProgressBar(context, attrs, scheme)
            name == bookCoverViewClassName -> createBookCoverView(context, attrs, scheme)
            name == bookActionsViewClassName -> createBookActionsView(context, attrs, scheme)
            name == bookSearchSummaryViewClassName -> createBookSearchSummaryView(context, attrs, scheme)
            else -> null
        }
    }
}
