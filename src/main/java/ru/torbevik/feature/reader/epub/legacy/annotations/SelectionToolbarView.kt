/*
 * Floating toolbar of actions for a text selection or an existing citation, placed next to the
 * selection inside a RelativeLayout parent. showFor builds the action list from a SelectionInfo,
 * lays it out in a grid of up to three columns, and fades the toolbar in beside the visible part
 * of the selection. A tap on an action sends it and then a dismiss to listener. setListener and
 * show let callers work with ToolbarItem instead: the item is turned into a SelectionInfo and
 * handed back with the chosen action.
 */
package ru.torbevik.feature.reader.epub.legacy.annotations

import ru.torbevik.webreader.annotations.TextSelection
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import kotlin.math.min
import org.koin.core.KoinComponent
import org.koin.core.get
import ru.torbevik.R
import ru.torbevik.data.lazy.ReaderPreferences
import ru.torbevik.feature.reader.epub.legacy.mode
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.feature.reader.epub.legacy.data.settings.toMode
import ru.torbevik.context.layoutInflater

class SelectionToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Pixel offsets read once from dimension resources in init; horizontalMargin also pads the
     * vertical placement.
     */
    private val horizontalMargin: Int
    private val aboveOffset: Int
    private val belowOffset: Int
    private val arrowOffset: Int

    /**
     * Created on first use without locking; showFor reads the colour mode from it.
     */
    private val readerPreferences: ReaderPreferences by lazy(LazyThreadSafetyMode.NONE) {
        get<ReaderPreferences>()
    }

    private val backgroundView: CardView by lazy {
        findViewById<CardView>(R.id.selection_toolbar_background)
    }
    private val actionGrid: GridView
    var listener: Listener? = null
    /**
     * Selection the toolbar was last placed for; positionAround reads it with !!, so it must be
     * set before placement.
     */
    private var selection: SelectionInfo? = null
    /**
     * Actions currently in the grid, in grid order; the click handler maps a grid position to an
     * action through this list.
     */
    private var items: List<TextSelection> = ArrayList()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_selection_toolbar, this)

        horizontalMargin = resources.getDimensionPixelOffset(R.dimen.selection_toolbar_horizontal_margin)
        aboveOffset = resources.getDimensionPixelOffset(R.dimen.selection_toolbar_offset_above)
        belowOffset = resources.getDimensionPixelOffset(R.dimen.selection_toolbar_offset_below)
        arrowOffset = resources.getDimensionPixelOffset(R.dimen.selection_toolbar_offset_citation)

        actionGrid = findViewById<View>(R.id.action_container) as GridView
        // Positions outside the list are ignored. After an action is sent, a dismiss always
        // follows.
        actionGrid.setOnItemClickListener { parent, view, position, id ->
            if (position < items.size) {
                listener?.onActionSelected(items[position], selection)
                listener?.onDismiss()
            }
        }
    }

    /**
     * Shifts the rect down by the vertical shift resource, then measures the toolbar no wider than
     * the parent minus both margins. It keeps the toolbar horizontally inside those margins, and
     * places it below, above or at the middle of the selection. Requires the layout params to be
     * RelativeLayout.LayoutParams.
     */
    private fun positionAround(rect: Rect) {
        rect.top += resources.getDimension(R.dimen.selection_toolbar_vertical_shift).toInt()
        rect.bottom += resources.getDimension(R.dimen.selection_toolbar_vertical_shift).toInt()

        val parentWidth = (parent as View).width
        val parentHeight = (parent as View).height

        var centerX = rect.centerX()

        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth - 2 * horizontalMargin, MeasureSpec.AT_MOST)
        measure(widthMeasureSpec, 0)
        val hw = measuredWidth / 2
        // Example: in a 1080 px parent with a 16 px margin and a 400 px toolbar (half width 200),
        // a centre at 100 moves to 216, and a centre at 1000 moves to 864.
        if (centerX - hw < horizontalMargin) {
            centerX = hw + horizontalMargin
        }
        if (centerX + hw > parentWidth - horizontalMargin) {
            centerX = parentWidth - horizontalMargin - hw
        }

        val centerY: Int
        val gravity: Int

        val topFree = rect.top
        val bottomFree = parentHeight - rect.bottom
        // A selection taller than half the parent is anchored at its own centre. Otherwise the
        // side with more free room wins: with a parent 2000 px tall and a rect from 300 to 400,
        // there are 1600 px below, so the toolbar goes below.
        if (rect.height() > parentHeight / 2) {
            centerY = rect.centerY()
            gravity = Gravity.TOP
        } else if (bottomFree > topFree) {
            val selection = selection!!
            // Citations use the arrow offset on either side; plain text uses the separate above or
            // below offsets.
            centerY = rect.bottom + if (selection.type == SelectionInfo.TYPE_CITATION) {
                arrowOffset
            } else {
                belowOffset
            }
            gravity = Gravity.BOTTOM
        } else {
            val selection = selection!!
            centerY = rect.top - if (selection.type == SelectionInfo.TYPE_CITATION) {
                arrowOffset
            } else {
                aboveOffset
            }
            gravity = Gravity.TOP
        }

        with(layoutParams as RelativeLayout.LayoutParams) {
            leftMargin = centerX - hw - horizontalMargin

            val parentHeight = (parent as View).height
            when (gravity) {
                // TOP aligns the toolbar to the parent's bottom and sets a bottom margin, so its
                // lower edge ends near centerY.
                Gravity.TOP -> {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bottomMargin = parentHeight - centerY - horizontalMargin
                    topMargin = 0
                }
                // BOTTOM removes that rule and uses a top margin, so the upper edge starts near
                // centerY.
                Gravity.BOTTOM -> {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                    bottomMargin = 0
                    topMargin = centerY - horizontalMargin
                }
            }

            layoutParams = this
        }
    }

    private fun setInvisible(view: View) {
        view.visibility = INVISIBLE
    }

    /**
     * Does nothing unless the toolbar is visible; after a 100 ms fade it becomes INVISIBLE with
     * alpha 0, and showFor later resets the alpha.
     */
    fun fadeOut() {
        if (visibility != VISIBLE) return

        val view = this
        animate().alpha(0f).setDuration(100).withEndAction {
            setInvisible(view)
        }
    }

    /**
     * The grid is rebuilt on every call, but the toolbar is only placed and faded in when the
     * bounds overlap the parent. A null info keeps the earlier selection for placement.
     */
    fun showFor(info: SelectionInfo?, bounds: Rect) {
        val backgroundColorMode: Mode = readerPreferences.mode.get().blockingGet()
        backgroundView.setCardBackgroundColor(backgroundColorMode.toMode(context).settingsBackgroundColor)

        val buttons = ArrayList<TextSelection>()

        if (info?.type == SelectionInfo.TYPE_CITATION) {
            buttons += TextSelection.CITATION_REMOVE
        }
        // Example: a 3 character text selection gets neither Add nor Note, so it shows Copy and
        // Share, and Listen only when it is listenable.
        if (info?.type == SelectionInfo.TYPE_TEXT && info?.text?.length in 4..4000) {
            buttons += TextSelection.CITATION_ADD
        }
        buttons += TextSelection.CITATION_COPY
        if (info?.listenable == true) {
            buttons += TextSelection.CITATION_LISTEN
        }
        if (info?.text?.length in 4..4000) {
            buttons += TextSelection.CITATION_NOTE
        }
        buttons += TextSelection.CITATION_SHARE

        items = buttons

        // At most three actions share a row; two actions give two columns.
        actionGrid.numColumns = min(buttons.size, 3)
        actionGrid.adapter = ActionsAdapter(buttons)

        val parentWidth = (parent as View).width
        val parentHeight = (parent as View).height
        val containerRect = Rect(0, 0, parentWidth, parentHeight)
        val selectionOrigin = Rect()
        if (selectionOrigin.setIntersect(bounds, containerRect)) {
            if (info != null) {
                selection = info
            }

            positionAround(selectionOrigin)
            visibility = VISIBLE
            alpha = 0f

            animate().alpha(1f).setDuration(150)
        }
    }

    private class ActionsAdapter(private val items: List<TextSelection>) : BaseAdapter() {

        override fun getCount() = items.size
        override fun getItem(position: Int) = items[position]
        override fun getItemId(position: Int) = position.toLong()

        /**
         * A recycled view is reused and only its icon and label are replaced.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: parent.context.layoutInflater.inflate(R.layout.item_selection_action, parent, false)
            val item = getItem(position)
            view.findViewById<ImageView>(R.id.action_icon).setImageResource(item.iconRes)
            view.findViewById<TextView>(R.id.action_title).setText(item.labelRes)
            return view
        }
    }

    interface Listener {
        fun onActionSelected(action: TextSelection, info: SelectionInfo?)
        fun onDismiss()
    }

    /**
     * Listener that gets back the item the toolbar was shown for.
     */
    interface ToolbarListener {
        fun onSelectionAction(action: TextSelection, item: ToolbarItem?)
        fun onDismiss()
    }

    /**
     * What the toolbar is shown for: a new selection (type 0) or an existing annotation (type 1),
     * with the selected text and where it starts and ends in the page.
     */
    class ToolbarItem {
        var type = 0
        var annotationId = -1L
        var color = 0
        var selectionText: String? = null
        var menuLabel: String? = null
        var text: String? = null
        var startXPath: String? = null
        var endXPath: String? = null
        private var available: Boolean? = null

        fun setAvailable(available: Boolean?) {
            this.available = available
        }

        /**
         * Type 1 becomes a citation and any other type becomes plain text; the listenable flag is
         * set only when available is true.
         */
        fun toSelectionInfo(): SelectionInfo = SelectionInfo().also {
            it.type = if (type == 1) SelectionInfo.TYPE_CITATION else SelectionInfo.TYPE_TEXT
            it.text = selectionText
            it.title = menuLabel
            it.position = startXPath
            it.listenable = available == true
            it.setReservedText(text)
        }
    }

    /**
     * Last item passed to show; actions report this item, not the SelectionInfo made from it.
     */
    private var shownItem: ToolbarItem? = null

    /**
     * Replaces any earlier listener with an adapter that forwards to the given ToolbarListener.
     */
    fun setListener(toolbarListener: ToolbarListener) {
        listener = object : Listener {
            override fun onActionSelected(action: TextSelection, info: SelectionInfo?) {
                toolbarListener.onSelectionAction(action, shownItem)
            }

            override fun onDismiss() {
                toolbarListener.onDismiss()
            }
        }
    }

    /**
     * A null item shows the toolbar again for the item shown last.
     */
    fun show(item: ToolbarItem?, bounds: Rect) {
        if (item != null) shownItem = item
        showFor(shownItem?.toSelectionInfo(), bounds)
    }

    fun hide() {
        fadeOut()
    }

    /**
     * Class that represents necessary information for selection toolbar.
     */
    class SelectionInfo {

        /**
         * Type of selected text.
         * @see TYPE_TEXT
         * @see TYPE_CITATION
         */
        var type = 0

        /**
         * Text of selected fragment.
         */
        var text: String? = null

        var note: String? = null

        var createdAt: Long = 0

        var title: String? = null

        var position: String? = null

        var listenable: Boolean = false

        private var source: String? = null

        fun setReservedText(text: String?) {
            source = text
        }

        private var reserved = 0

        fun setReserved(value: Int) {
            reserved = value
        }

        companion object {
            /**
             * Value of [type] that denotes that citation is about plain text selection.
             */
            const val TYPE_TEXT = 0

            /**
             * Value of [type] that denotes that citation is about epub citation.
             */
            const val TYPE_CITATION = 1
        }
    }
}
