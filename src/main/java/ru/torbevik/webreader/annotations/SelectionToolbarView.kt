/*
 * Floating toolbar that offers actions for a text selection or an existing citation in the reader.
 * show builds the action list from a ToolbarData and binds it to a grid through ActionAdapter. It
 * then clips the selection bounds to the parent, places the view above, below or over the
 * selection by setting RelativeLayout margins, and fades it in. A tap on a grid cell reports the
 * matching TextSelection and the stored ToolbarData to the listener, then asks it to dismiss; hide
 * only fades the view out. The actions list and the selection are shared between show,
 * positionToolbar and the click handler, so taps do nothing until show has filled the list.
 */
package ru.torbevik.webreader.annotations

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import ru.torbevik.R
import ru.torbevik.ViewIds

class SelectionToolbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel margins are read once from dimension resources. screenMargin keeps the toolbar off the
     * screen edges, and the other three set the gap between the selection and the toolbar.
     */
    private val screenMargin: Int
    private val selectionMarginAbove: Int
    private val selectionMarginBelow: Int
    private val annotationMargin: Int
    private val actionGrid: GridView
    var listener: ToolbarListener? = null
    /**
     * Holds the last non-null data given to show and is kept when show gets null; positionToolbar
     * reads its type to pick the gap.
     */
    private var selection: ToolbarData? = null
    /**
     * Actions in grid order, which the click handler indexes by position, so it is replaced
     * together with the adapter in show.
     */
    private var actions: MutableList<TextSelection> = mutableListOf()

    interface ToolbarListener {
        fun onActionSelected(action: TextSelection, data: ToolbarData?)
        fun onDismiss()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.selection_toolbar, this)
        screenMargin = resources.getDimensionPixelOffset(R.dimen.selection_toolbar_screen_margin)
        selectionMarginAbove = resources.getDimensionPixelOffset(R.dimen.selection_toolbar_selection_margin_above)
        selectionMarginBelow = resources.getDimensionPixelOffset(R.dimen.selection_toolbar_selection_margin_below)
        annotationMargin = resources.getDimensionPixelOffset(R.dimen.selection_toolbar_annotation_margin)

        actionGrid = findViewById(R.id.action_container)
        actionGrid.onItemClickListener = AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            if (i < actions.size) {
                listener?.onActionSelected(actions[i], selection)
                listener?.onDismiss()
            }
        }
    }

    fun hide() {
        if (visibility != VISIBLE) {
            return
        }
        // Fades out over 100 ms and only then turns invisible, so the view keeps its layout space;
        // a call while already hidden does nothing.
        animate().alpha(0f).setDuration(100).withEndAction { visibility = INVISIBLE }
    }

    fun show(data: ToolbarData?, bounds: Rect) {
        val actions: MutableList<TextSelection> = mutableListOf()
        if (data?.type == ToolbarData.getTypeExisting()) {
            actions.add(TextSelection.CITATION_REMOVE)
        }
        // A new selection gets the add action only for text of 4 to 4000 characters; a null text
        // counts as out of range.
        if (data?.type == ToolbarData.getTypeNew() && data?.text?.length in 4..4000) {
            actions.add(TextSelection.CITATION_ADD)
        }
        actions.add(TextSelection.CITATION_COPY)
        if (data?.listenable == true) {
            actions.add(TextSelection.CITATION_LISTEN)
        }
        if (data?.text?.length in 4..4000) {
            actions.add(TextSelection.CITATION_NOTE)
        }
        actions.add(TextSelection.CITATION_SHARE)
        this.actions = actions
        // The grid has at most three columns, so six actions form two rows of three.
        actionGrid.numColumns = actions.size.coerceAtMost(3)
        actionGrid.adapter = ActionAdapter(actions)
        val parentBounds = Rect(0, 0, (parent as View).width, (parent as View).height)
        val toolbarBounds = Rect()
        // Clips the selection to the parent. If they do not overlap, nothing is stored, positioned
        // or shown, and the toolbar stays as it was.
        if (toolbarBounds.setIntersect(bounds, parentBounds)) {
            if (data != null) {
                selection = data
            }
            positionToolbar(toolbarBounds)
            visibility = VISIBLE
            alpha = 0f
            animate().alpha(1f).setDuration(150)
        }
    }

    /**
     * Changes the passed rect, shifting both edges down by the reader margin. The horizontal
     * centre is clamped so the toolbar stays inside screenMargin. With width 1080, margin 16 and a
     * 600 px toolbar, a centre of 100 becomes 316, which gives leftMargin 0.
     */
    private fun positionToolbar(bounds: Rect) {
        bounds.top += resources.getDimension(R.dimen.reader_selection_toolbar_margin).toInt()
        bounds.bottom += resources.getDimension(R.dimen.reader_selection_toolbar_margin).toInt()
        val screenWidth = (parent as View).width
        val screenHeight = (parent as View).height
        val centerX = bounds.centerX()
        // Width is capped at the screen minus both margins. A height spec of 0 is unspecified, so
        // the grid takes its natural height.
        measure(MeasureSpec.makeMeasureSpec(screenWidth - 2 * screenMargin, MeasureSpec.AT_MOST), 0)
        val halfWidth = measuredWidth / 2
        var adjustedCenterX = centerX
        if (adjustedCenterX - halfWidth < screenMargin) {
            adjustedCenterX = screenMargin + halfWidth
        }
        if (adjustedCenterX + halfWidth > screenWidth - screenMargin) {
            adjustedCenterX = screenWidth - screenMargin - halfWidth
        }
        val spaceAbove = bounds.top
        val spaceBelow = screenHeight - bounds.bottom
        val placeBelow: Boolean
        // A selection taller than half the screen puts the toolbar over its middle; otherwise it
        // goes on the side with more room. With top 300 and bottom 400 on a 2000 px screen, 1600
        // is free below against 300 above, so it goes below.
        val adjustedCenterY = if (bounds.height() > screenHeight / 2) {
            placeBelow = false
            bounds.centerY()
        } else if (spaceBelow > spaceAbove) {
            placeBelow = true
            // Existing citations use annotationMargin as the gap, while new selections use the
            // below or above margin.
            bounds.bottom + (if (selection!!.type == ToolbarData.getTypeExisting()) annotationMargin else selectionMarginBelow)
        } else {
            placeBelow = false
            bounds.top - (if (selection!!.type == ToolbarData.getTypeExisting()) annotationMargin else selectionMarginAbove)
        }
        // The cast requires the view to sit in a RelativeLayout.
        val params = layoutParams as RelativeLayout.LayoutParams
        params.leftMargin = adjustedCenterX - halfWidth - screenMargin
        val parentHeight = (parent as View).height
        if (placeBelow) {
            // Below the selection, the bottom alignment is removed and the toolbar is pinned by
            // its top margin.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            params.topMargin = adjustedCenterY - screenMargin
            params.bottomMargin = 0
        } else {
            // Above or over the selection, the toolbar is anchored to the parent bottom, so its
            // bottom edge sits near adjustedCenterY.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.topMargin = 0
            params.bottomMargin = parentHeight - adjustedCenterY - screenMargin
        }
        // Setting the params again makes the view lay out at the new margins.
        layoutParams = params
    }

    private class ActionAdapter(private val items: MutableList<TextSelection>) : BaseAdapter() {
        override fun getItem(i: Int): TextSelection {
            return items[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Reuses the recycled cell when one is given and rebinds its icon and label from the
         * action.
         */
        override fun getView(i: Int, _view: View?, parent: ViewGroup): View {
            val view = _view ?: LayoutInflater.from(parent.context).inflate(
                R.layout.reader_selection_action_cell,
                parent,
                false
            )
            val action = getItem(i)
            view.findViewById<AppCompatImageView>(ViewIds.selection_action_icon).setImageResource(action.iconRes)
            view.findViewById<TextView>(ViewIds.selection_action_text).setText(action.labelRes)
            return view
        }
    }

    /**
     * Describes what the toolbar was opened for and is passed back unchanged in onActionSelected.
     */
    class ToolbarData {
        var text: String? = null
        var id = 0L
        /**
         * Compared with getTypeNew and getTypeExisting; the default 0 equals the new type.
         */
        var type = 0
        /**
         * When true, show adds the listen action.
         */
        var listenable = false
        var title: String? = null
        var source: String? = null
        var author: String? = null
        /** Id of the existing citation the toolbar was opened for; 0 for a new selection. */
        var citationId = 0L
        var color = 0
        /** Text of the selection still being made when the toolbar opened. */
        var pendingText: String? = null
        /** XPath of the closest paragraph, and of the selection's start and end. */
        var xpath: String? = null
        var startXpath: String? = null
        var endXpath: String? = null

        // The value is not stored.
        fun setSubtitle(subtitle: String?) {}

        // The value is not stored.
        fun setTypeHint(typeHint: Int) {}
        companion object {
            private val TYPE_NEW = 0
            private val TYPE_EXISTING = 1

            fun getTypeExisting(): Int {
                return TYPE_EXISTING
            }

            fun getTypeNew(): Int {
                return TYPE_NEW
            }
        }
    }
}
