/*
 * The first tour page. After the base class wires the next button, it sets its image, a header
 * that depends on the region, and a body filled with counters.
 */
package ru.torbevik.ui.tour.trial

import android.os.Bundle
import android.view.View
import org.koin.android.ext.android.get
import ru.torbevik.R
import ru.torbevik.ui.tour.screen.text.Tour1HeaderProvider
import ru.torbevik.ui.tour.screen.text.Tour1TextProvider

class Tour1Fragment : TourFragment() {

    /**
     * Both providers are resolved from Koin on first use. NONE skips locking because they are only
     * read in onViewCreated on the main thread.
     */
    private val headerProvider: Tour1HeaderProvider by lazy(LazyThreadSafetyMode.NONE) {
        get()
    }

    private val bodyProvider: Tour1TextProvider by lazy(LazyThreadSafetyMode.NONE) {
        get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setImageRes(R.drawable.ic_tour_1)
        setHeaderTextRes(headerProvider.headerResId)
        setBodyText(bodyProvider.formatText())
    }

    companion object {
        fun newInstance(eventId: Int): Tour1Fragment {
            return Tour1Fragment().apply { setEventId(eventId) }
        }
    }
}
