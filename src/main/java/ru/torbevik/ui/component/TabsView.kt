/*
 * Draws a row of segmented tabs whose colours come from the partner scheme on the application
 * context. The constructor reads the accent colour and sets a divider between children. setItems
 * then builds one TextView per title string resource, giving each a state-list background and a
 * colour list for its text. Selection is shown only by toggling View.isSelected in selectTab, and
 * every setItems call discards the old tabs, reselects index 0 and notifies onTabSelectedListener.
 */
package ru.torbevik.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import lib.drawables.dsl.core.CornerRadiiBuilder
import lib.drawables.dsl.core.DrawableSizeBuilder
import lib.drawables.dsl.core.StrokeBuilder
import lib.drawables.dsl.core.ViewStates
import lib.drawables.dsl.core.setSolidColor
import lib.drawables.dsl.core.toRadiiArray
import ru.torbevik.context.dpToPx
import ru.torbevik.context.dpToPxInt
import ru.torbevik.context.layoutInflater
import ru.torbevik.partner.PartnerThemeSource
import ru.torbevik.partner.PartnerScheme

class TabsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Eight dp in pixels, shared by the container outline and the outer corners of the first and
     * last tab so their curves line up.
     */
    private val cornerRadius = context.dpToPxInt(8).toFloat()
    private val partnerData: PartnerScheme
    private val containerView: LinearLayout

    /**
     * Called with the tab index from selectTab, both on click and when setItems selects the first
     * tab; assign it before setItems to receive that initial call.
     */
    var onTabSelectedListener: (Int) -> Unit = {}

    @ColorInt
    private val selectedColor: Int

    init {
        // Construction fails unless the application context implements PartnerThemeSource and its
        // partnerScheme is non-null.
        partnerData = (context.applicationContext as PartnerThemeSource).partnerScheme!!

        // Color.parseColor throws IllegalArgumentException if color2 is not a colour string it can
        // parse.
        selectedColor = Color.parseColor(partnerData.color2)

        context.layoutInflater().inflate(R.layout.component_tabs, this, true)
        containerView = findCachedView<LinearLayout>(R.id.containerView)!!.apply {
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val dividerDrawable = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                shape = GradientDrawable.RECTANGLE
                setSolidColor(selectedColor)
                val size = DrawableSizeBuilder().apply {
                    width = context.dpToPxInt(1).toInt()
                    // A height of -1 leaves the divider without an intrinsic height, so only its
                    // 1dp width is fixed.
                    height = -1
                }
                setSize(size.width, size.height)
            }
            this.dividerDrawable = dividerDrawable
        }
    }

    fun setItems(tabTitlesResIds: List<Int>) {
        val inflater = context.layoutInflater()

        containerView.apply {
            // A fresh outline drawable is made on each call and framed around the whole row of
            // tabs.
            background = createBackgroundDrawable()
            removeAllViews()
            // The weight sum equals the tab count, so tabs that each carry weight 1 share the
            // width evenly, e.g. three tabs get a third each.
            weightSum = tabTitlesResIds.size.toFloat()
            val textColor = createTextColorStateList()
            tabTitlesResIds.forEachIndexed { index, textResId ->
                val tabView = (inflater.inflate(
                    R.layout.component_tabs_tab,
                    this,
                    false
                ) as TextView).apply {
                    // The string resource id doubles as the view id, so two tabs with the same
                    // title resource share one id.
                    id = textResId
                    text = context.getString(textResId)
                    setTextColor(textColor)
                    val isFirstTab = index == 0
                    val isLastTab = index == tabTitlesResIds.lastIndex
                    // Only the first tab rounds its left corners and only the last rounds its
                    // right; a single tab is both first and last and gets all four.
                    background = createStateDrawable(isFirstTab, isLastTab)

                    setOnClickListener { selectTab(index) }
                }
                addView(tabView)
                applyTabForeground(tabView, index, tabTitlesResIds)
            }
        }

        // Also runs for an empty list, in which case no child is selected but the listener still
        // receives 0.
        selectTab(0)
    }

    private fun applyTabForeground(tabView: View, index: Int, tabs: List<Int>) {
        // Follows the same corner rule as the background, except that a lone tab matches index 0
        // first and takes the left-corner ripple.
        val foregroundId = when (index) {
            0 -> R.drawable.ripple_corner_left_top_bottom_8
            tabs.lastIndex -> R.drawable.ripple_corner_right_top_bottom_8
            else -> R.drawable.ripple

        }
        tabView.foreground = ContextCompat.getDrawable(tabView.context, foregroundId)
    }

    private fun createTextColorStateList(): ColorStateList {
        // Order matters: the selected state is checked first and the wildcard catches every other
        // state.
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            StateSet.WILD_CARD
        )
        val colors = intArrayOf(
            Color.WHITE,
            selectedColor
        )
        // Selected tabs get white text over the filled accent background, the rest show accent
        // text over a transparent one.
        return ColorStateList(colorStates, colors)
    }

    private fun createStateDrawable(left: Boolean, right: Boolean): StateListDrawable {
        return StateListDrawable().apply {
            addState(ViewStates.selected(), createTabDrawable(left, right, selectedColor))
            addState(StateSet.WILD_CARD, createTabDrawable(left, right, Color.TRANSPARENT))
        }
    }

    private fun createBackgroundDrawable(): Drawable {
        return GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setSolidColor(Color.TRANSPARENT)
            val strokeBuilder = StrokeBuilder()
            strokeBuilder.width = context!!.dpToPx(1f).toInt()
            strokeBuilder.color = selectedColor
            // Qualified because inside apply the bare name would resolve to the drawable's own
            // cornerRadius property.
            cornerRadius = this@TabsView.cornerRadius
            with(strokeBuilder) {
                // Dash width and gap come from the builder's defaults; only width and colour are
                // set here.
                setStroke(width, color, dashWidth, dashGap)
            }
        }
    }

    private fun createTabDrawable(left: Boolean, right: Boolean, @ColorInt color: Int): GradientDrawable {
        return GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setSolidColor(color)
            val radiiBuilder = CornerRadiiBuilder()
            if (left) {
                radiiBuilder.topLeft = this@TabsView.cornerRadius
                radiiBuilder.bottomLeft = this@TabsView.cornerRadius
            }
            if (right) {
                radiiBuilder.topRight = this@TabsView.cornerRadius
                radiiBuilder.bottomRight = this@TabsView.cornerRadius
            }
            // Middle tabs set no corner on the builder and so get its default radii.
            cornerRadii = radiiBuilder.toRadiiArray()
        }
    }

    private fun selectTab(index: Int) {
        // Reads the children at call time, so it reflects whatever setItems last added.
        val tabs = ((0 until containerView.childCount).map { containerView.getChildAt(it) })
        // Exactly one child ends up selected when the index is in range; an out-of-range index
        // clears them all.
        tabs.forEachIndexed { i, tabView -> tabView.isSelected = i == index }
        // Fires even when the tapped tab was already selected.
        onTabSelectedListener(index)
    }

    private var viewCache: MutableMap<Int, View?>? = null
    /**
     * Creates the map on first use. A null result is stored too, but get returns null either way,
     * so findViewById runs again for that id; the cast to T is unchecked.
     */
    fun <T : View> findCachedView(viewId: Int): T? = with(viewCache ?: (mutableMapOf<Int, View?>().apply { viewCache = this })) {
        (get(viewId)
            ?: findViewById<T>(viewId).also { put(viewId, it) }) as T?
    }
}
