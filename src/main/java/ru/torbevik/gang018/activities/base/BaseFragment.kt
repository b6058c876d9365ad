/*
 * Numbers every fragment instance from one counter shared by the whole process. It logs onCreate
 * and onDestroy under the class name and that number, so log lines from two instances of the same
 * screen can be told apart.
 */
package ru.torbevik.gang018.activities.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

/**
 * Base class of the app's plain (non-dialog) fragments; like [BaseDialogFragment] it numbers its
 * instances and logs their creation and destruction.
 */
abstract class BaseFragment : Fragment() {

    /** Порядковый номер экземпляра фрагмента, выводится в логах жизненного цикла. */
    val instanceId: Int = instanceCounter.incrementAndGet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate: " + this.javaClass.simpleName + " #" + instanceId)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy: " + this.javaClass.simpleName + " #" + instanceId)
    }

    companion object {
        /**
         * Shared by every subclass and starting at 0, so the first fragment created gets 1. Being
         * atomic, fragments built on different threads never get the same number.
         */
        private val instanceCounter = AtomicInteger()
    }
}
