/*
 * Wraps one ForceAlignmentManager that start creates and release drops. The primary constructor
 * takes a factory that receives the readiness callback; the secondary one builds the real manager
 * for a book. A listener set at any time is kept, passed to the current manager and handed to each
 * manager start creates later.
 */
package alignment

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.torbevik.data.ForceAlignmentManager

/**
 * Text/audio alignment of one book for the reader: start() looks up the book's map files, and
 * each time alignment becomes available events() ticks, so the reader reloads its annotations.
 */
class AlignmentSync(private val createManager: ((Boolean) -> Unit) -> ForceAlignmentManager) {

    constructor(locator: ru.torbevik.textbook.files.TextBookFileLocator, context: Context, bookId: Long) :
        this({ onReady -> ForceAlignmentManager(locator, context, bookId, onReady) })

    private var manager: ForceAlignmentManager? = null
    private var listener: ForceAlignmentManager.ForceAlignmentListener? = null
    /**
     * Has no replay, so a tick is lost when nobody collects. The one-slot buffer lets tryEmit
     * succeed without suspending while a collector is one tick behind.
     */
    private val availability = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val isAvailable: Boolean get() = manager?.isAlignmentAvailable == true

    fun start() {
        if (manager != null) return
        manager = createManager { available -> if (available) availability.tryEmit(Unit) }.also {
            it.listener = listener
        }
    }

    fun setListener(listener: ForceAlignmentManager.ForceAlignmentListener?) {
        this.listener = listener
        manager?.listener = listener
    }

    fun events(): Flow<Unit> = availability

    fun loadAudioBookmark(xPath: String?, part: String) {
        manager?.loadAudioBookmark(xPath, part)
    }

    fun release() {
        manager?.release()
        manager = null
    }
}
