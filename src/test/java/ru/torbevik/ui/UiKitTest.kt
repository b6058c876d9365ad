/*
 * Robolectric tests on a bare Application, so no app startup or stub server, with an AppCompat
 * light theme wrapped around it. Each test builds one ui-kit view or value, drives it directly and
 * checks the state it ends in: visibility, parcel contents, line limits, decoration offsets, bound
 * texts and click counts, or rendered text.
 */
package ru.torbevik.ui

import android.app.Application
import android.graphics.Rect
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.ui.common.decoration.GridSpacingItemDecoration
import ru.torbevik.ui.common.goneOrVisibleIf
import ru.torbevik.ui.common.setRichHtml
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.views.ExpandableTextView
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.book.TitleLinkBlockView

/**
 * Rules of the ui-kit pieces that stand on their own: visibility helpers, the status parcel,
 * the expandable text, grid spacing and a view with its view binding.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiKitTest {

    /**
     * Views that inflate AppCompat widgets need an AppCompat theme on their context, which the
     * bare Application does not supply.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
    )

    @Test
    fun visibilityHelpersHideWithGone() {
        val view = View(context)
        // Hiding through setVisible gives GONE, not INVISIBLE.
        view.setVisible(false)
        assertEquals(View.GONE, view.visibility)
        view.visibleOrGoneIf(true)
        assertEquals(View.VISIBLE, view.visibility)
        // goneOrVisibleIf is the inverse of visibleOrGoneIf: true hides the view.
        view.goneOrVisibleIf(true)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun emptyStatusWithoutActionSurvivesTheParcel() {
        val empty = Status.Empty(text = R.string.empty, info = R.string.search_status_info_empty, icon = 7, image = null)
        val parcel = Parcel.obtain()
        empty.writeToParcel(parcel, 0)
        // The position is reset to 0 before reading; otherwise reading would start at the end of
        // the written data.
        parcel.setDataPosition(0)
        val read = Status.Empty.CREATOR.createFromParcel(parcel)
        // Recycled after reading; the values asserted below are held by the created object.
        parcel.recycle()
        assertEquals(empty.text, read.text)
        assertEquals(empty.info, read.info)
        // No action was given, so after the round trip it must be null.
        assertNull(read.action)
        assertEquals(7, read.icon)
        assertNull(read.image)
        // Empty is a JustEmpty, so `is JustEmpty` checks also take it
        assertTrue(read is Status.JustEmpty)
    }

    @Test
    fun expandableTextExpandsAndCollapsesBack() {
        val text = ExpandableTextView(context)
        text.maxLines = 2
        // A second, untouched view checks the starting state, without any expand call on it.
        val fresh = ExpandableTextView(context).apply { maxLines = 2 }
        assertFalse(fresh.isExpanded)
        text.expand()
        assertTrue(text.isExpanded)
        // Expanding lifts the line limit to Int.MAX_VALUE.
        assertEquals(Int.MAX_VALUE, text.maxLines)
        // nothing is hidden any more, so there is nothing left to expand
        assertFalse(text.isExpandable)
        text.collapse()
        assertFalse(text.isExpanded)
    }

    @Test
    fun gridSpacingGivesEdgesFullAndInnerGapsHalfSpacing() {
        val recycler = RecyclerView(context)
        recycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 7
        }
        // Builds a new decoration per call whose getItemPosition returns the requested position,
        // so no layout pass or attached child is needed.
        fun offsets(position: Int): Rect {
            val decoration = object : GridSpacingItemDecoration(3, 5, 5, true) {
                override fun getItemPosition(recyclerView: RecyclerView, view: View) = position
            }
            // getItemOffsets fills the Rect in the order left, top, right, bottom.
            return Rect().also { decoration.getItemOffsets(it, View(context), recycler, RecyclerView.State()) }
        }
        // 7 items in 3 columns: position 0 is top-left, 6 is bottom-left, 4 is in the middle
        assertEquals(Rect(5, 5, 2, 2), offsets(0))
        // Middle item 4 touches no edge, so every side gets 2.
        assertEquals(Rect(2, 2, 2, 2), offsets(4))
        // Bottom-left item 6 gets 5 on its left and bottom.
        assertEquals(Rect(5, 2, 2, 5), offsets(6))
    }

    @Test
    fun titleLinkBlockShowsItsTitleAndReportsClicks() {
        val block = TitleLinkBlockView(context)
        block.setTitleText("Title")
        block.setLinkText("All")
        var clicks = 0
        // The listener counts calls, so the test can check that one click is reported exactly
        // once.
        block.onBlockClickListener = { clicks++ }
        assertEquals("Title", (block.findViewById<TextView>(R.id.title)).text.toString())
        assertEquals("All", (block.findViewById<TextView>(R.id.link)).text.toString())
        // The click goes to the inner container view, not the block itself, so the block must
        // forward it to onBlockClickListener.
        block.findViewById<View>(R.id.container).performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun richHtmlBecomesStyledText() {
        val view = TextView(context)
        view.setRichHtml("<b>bold</b> text")
        // trim drops any whitespace the HTML conversion adds around the text; the tags are gone
        // and only the text remains.
        assertEquals("bold text", view.text.toString().trim())
    }
}
