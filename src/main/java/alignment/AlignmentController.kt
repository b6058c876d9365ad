/*
 * Collects what the reader pushes in and turns it into one immutable State on demand: the
 * alignment position comes through setPosition, the enabled flag through the NavigationHandler
 * hook, and a reading-position session through bind. Nothing is computed until createState, so its
 * result reflects the latest values set.
 */
package alignment

import android.content.Context
import android.view.View
import navigation.NavigationHandler
import ru.torbevik.webreader.CurrentReadingPositionViewModel

/**
 * Keeps the position the text/audio alignment is available at and hands the navigation menu the
 * state it opens with: the reading position and whether switching to audio is possible there.
 */
class AlignmentController : NavigationHandler {

    /**
     * What the navigation menu shows about alignment when it opens.
     */
    data class State(
        val position: Int,
        val enabled: Boolean,
        val bookPart: String?,
        val nodePath: String?,
        val offset: Int
    )

    private var position = 0
    /**
     * Starts true, so the menu offers the switch until the handler is told otherwise.
     */
    private var enabled = true
    private var bookView: (() -> View)? = null
    private var session: CurrentReadingPositionViewModel? = null

    fun bind(bookView: () -> View, session: CurrentReadingPositionViewModel) {
        this.bookView = bookView
        this.session = session
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Forgets the position the alignment was last available at.
     */
    fun reset() {
        position = 0
    }

    fun createState(context: Context): State {
        val current = session?.getCurrentReadingPosition()
        // Without a bound session or a current position, bookPart and nodePath are null and the
        // offset is 0.
        return State(position, enabled, current?.bookPart, current?.nodePath, current?.nodeCharsOffset ?: 0)
    }
}
